/*
 * Shows the reminder for a user who has not opened the app. It logs an analytics event, then posts
 * a big-text notification on its own channel. Tapping the notification opens LaunchActivity with a
 * nonUsage extra set to true. The value 15000 serves as both the PendingIntent request code and
 * the notification id.
 */
package org.soldalio.newbible.service.notifications;

import amplified.bible.version.R;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;

public class NonUsageNotificationsForegroundUtil {

    public static void startForeground(Context context) {

        Intent notificationIntent = new Intent(context, LaunchActivity.class);

        notificationIntent.setAction("ACTION.MAIN_ACTION");
        notificationIntent.putExtra("nonUsage", true);
        // CLEAR_TOP together with SINGLE_TOP brings an existing LaunchActivity forward instead of
        // stacking a new one. FLAG_ONE_SHOT lets the pending intent fire only once.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 15000,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        String title = context.getResources().getString(R.string.app_name);
        String subTitle = context.getResources().getString(R.string.non_usage_notification_content);

        AnalyticsModule.logger().logEvent(AnalyticsEvent.SHOW_NOT_USED_NOTIFICATION);

        BaseForegroundUtil.showNotification(context, "bible_non_usage_notification_channel", "BibleNonUsage Notifications",
                title, subTitle, 15000, pendingIntent, true);
    }
}
