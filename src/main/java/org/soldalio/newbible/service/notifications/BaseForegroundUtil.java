/*
 * Builds and posts notifications that use the launcher icon, the default notification sound,
 * vibrate defaults, auto-cancel on tap and an optional expanded text style. On Android O and later
 * it first registers the channel the notification is posted to. It also cancels notifications by
 * id on a background thread. Failures from the notification manager are ignored.
 */
package org.soldalio.newbible.service.notifications;

import amplified.bible.version.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

@SuppressWarnings("WeakerAccess")
public class BaseForegroundUtil {

    /**
     * Shows the notification without the big text style.
     */
    public static void showNotification(Context context, String channelId, String channelTitle,
                                        String title, String subTitle, int id, PendingIntent pendingIntent) {
        showNotification(context, channelId, channelTitle, title, subTitle, id, pendingIntent, false);
    }

    public static void showNotification(Context context, String channelId, String channelTitle,
                                        String title, String subTitle, int id, PendingIntent pendingIntent, boolean bigText) {

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);

        // This Notification is used only to build the defaults bit mask (DEFAULT_VIBRATE), which
        // is copied onto the builder.
        Notification n = new Notification();
        n.defaults |= Notification.DEFAULT_VIBRATE;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On API 26 and later a notification is shown only on a registered channel, so the channel
        // is created before posting.
        createChanel(notificationManager, channelId, channelTitle);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        builder.setDefaults(n.defaults);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setContentText(subTitle);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // The large icon is scaled to 128 by 128 pixels without filtering.
        builder.setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false));
        builder.setAutoCancel(true);
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        // The big text style lets a long subtitle expand beyond the single collapsed line.
        if (bigText) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(subTitle);
            builder.setStyle(bigTextStyle);
        }
        // A missing manager skips posting silently, and any exception from notify is ignored as
        // well.
        if (notificationManager == null) return;
        try {
            notificationManager.notify(id, builder.build());
        } catch (Exception ignore) {

        }

    }

    /**
     * Does nothing below API 26. Otherwise it registers a default-importance channel that plays
     * the default notification sound with sonification attributes and has vibration disabled.
     */
    public static void createChanel(NotificationManager mn, String channelId, String channelTitle) {if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelTitle, importance);

            mChannel.setDescription("Channel description");
            AudioAttributes att = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();

            mChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), att);

            mChannel.enableLights(true);
            mChannel.enableVibration(false);
            mChannel.enableLights(false);
            mChannel.setVibrationPattern(new long[]{0});

            if (mn != null) {
                mn.createNotificationChannel(mChannel);
            }
        }}

    /**
     * Cancels on a new thread so the caller returns immediately. Nothing happens if the manager is
     * unavailable.
     */
    @SuppressWarnings("deprecation")
    public static void cancelNotifications(final Context context, int id) {
        Thread t = new Thread(() -> {
            try {
                NotificationManager notificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(id);
                }
            } catch (Exception ignore) {

            }
        });
        t.start();
    }
}
