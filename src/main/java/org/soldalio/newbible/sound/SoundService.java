/*
 * Puts the service in the foreground under one ongoing notification whose text comes from the
 * EXTRA_TEXT extra of each start intent. Every later start rebuilds the notification under the
 * same id, so it is replaced rather than stacked. Tapping it brings MainActivity forward, and
 * destroying the service removes it.
 */
package org.soldalio.newbible.sound;

import amplified.bible.version.R;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import org.soldalio.newbible.activity.MainActivity;

/**
 * Foreground service that keeps the process alive while SoundHelper reads aloud; it only holds
 * the notification, the speech itself runs in SoundHelper.
 */
public class SoundService extends Service {

    public static final String EXTRA_TEXT = "text";
    private static final String CHANNEL_ID = "bible_sound_notification_channel";
    /**
     * Serves both as the foreground notification id and as the PendingIntent request code, so each
     * start replaces the same notification.
     */
    private static final int NOTIFICATION_ID = 16000;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A quiet channel: the reading notification must not ring over the voice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            // Runs on every start; creating a channel whose id already exists does not add a
            // second one.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "BibleSound Notifications", NotificationManager.IMPORTANCE_LOW));
        }

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already at the top of its task instead
        // of stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, notificationIntent, 0);

        // Guarded because onStartCommand may be handed a null intent.
        String text = intent != null ? intent.getStringExtra(EXTRA_TEXT) : null;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        startForeground(NOTIFICATION_ID, builder.build());
        // The system does not recreate the service after killing its process, so a new start is
        // needed to show the notification again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
