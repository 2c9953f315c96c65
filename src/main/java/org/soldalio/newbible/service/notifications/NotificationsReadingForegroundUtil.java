/*
 * Posts and clears reading-plan and daily-verse notifications. The item number is offset into a
 * per-mode id range: 10000 for PLAN and 11000 for any other mode. That id serves as both the
 * PendingIntent request code and the notification id, so an item replaces only its own earlier
 * notification. Cancelling a mode sweeps its whole range. The app name used as the title is looked
 * up once and cached in a static field.
 */
package org.soldalio.newbible.service.notifications;

import amplified.bible.version.R;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.soldalio.newbible.activity.MainActivity;

@SuppressWarnings("WeakerAccess")
public class NotificationsReadingForegroundUtil {
    /**
     * Holds the app name, filled on the first call that finds it null or empty.
     */
    private static String title = null;


    public static void startForeground(Context context, NotificationMode notificationMode,
                                       String subTitle, long todayTime, final long itemNumber) {

        Intent notificationIntent = new Intent(context, MainActivity.class);

        notificationIntent.setAction("ACTION.MAIN_ACTION");

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        notificationIntent.putExtra("mode", notificationMode.name());
        notificationIntent.putExtra("itemId", itemNumber);

        // The long item number is cast to int before the offset is added. For example, item 5 gets
        // id 10005 in PLAN mode and 11005 in VERSE mode. Item numbers must stay below 1000 to fall
        // inside the range that cancellation clears.
        int id = (int)itemNumber;

        if (notificationMode == NotificationMode.PLAN) {
            id += 10000;
        } else {
            id += 11000;
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, id,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        if (title == null || title.isEmpty()) {
            title = context.getResources().getString(R.string.app_name);
        }
        subTitle = getModePrefix(context, notificationMode, subTitle);
        BaseForegroundUtil.showNotification(context, "bible_reading_notification_channel",
                "BibleReading Notifications", title, subTitle, id, pendingIntent);
    }

    /**
     * Formats the subtitle into the mode's string resource. Modes other than PLAN and VERSE return
     * the subtitle unchanged.
     */
    private static String getModePrefix(Context context, NotificationMode notificationMode, String subTitle) {
        if (notificationMode == NotificationMode.PLAN) {
            return context.getResources().getString(R.string.daily_reading_update_day, subTitle);
        } else if (notificationMode == NotificationMode.VERSE) {
            return context.getResources().getString(R.string.daily_verse_update_verse, subTitle);
        }

        return subTitle;
    }

    @SuppressWarnings("deprecation")
    public static void cancelNotificationsBackground(final Context context,
                                                     NotificationMode mode) {
        // The sweep runs on a new thread, and each id it visits starts a further thread inside
        // BaseForegroundUtil.
        Thread t = new Thread(() -> {
            try {
                NotificationsReadingForegroundUtil.cancelNotifications(context, mode);
            } catch (Exception ignore) {

            }
        });
        t.start();
    }

    private static void cancelNotifications(Context context, NotificationMode mode) {
        int id;

        if (mode == NotificationMode.PLAN) {
            id = 10000;
        } else {
            id = 11000;
        }

        // The loop bound is inclusive, so PLAN clears ids 10000 through 11000, which is 1001 ids.
        int endId = id + 1000;

        while (id <= endId) {
            BaseForegroundUtil.cancelNotifications(context, id);
            id++;
        }
    }
}
