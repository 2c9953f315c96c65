package org.soldalio.newbible.service.notifications.work;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.AlarmManagerCompat;

import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.service.notifications.AlarmBroadcast;

/**
 * Arms the "not used" reminder a few days ahead; every start of the app moves it on again, so it
 * fires only after that many days without use.
 */
public class NonUsageNotificationWorker {

    /**
     * Alarm id that AlarmBroadcast reserves for this reminder.
     */
    private static final long ALARM_ID = 9449L;
    /**
     * Three days: a start at noon Monday arms it for noon Thursday.
     */
    private static final long DELAY = TimeUnit.DAYS.toMillis(3);

    public static void runAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;
        Intent intent = new Intent(context, AlarmBroadcast.class);
        // Its own action keeps this PendingIntent apart from a plan or verse alarm with request
        // code 9449.
        intent.setAction("org.soldalio.newbible.alarm.nonUsage");
        intent.putExtra(NotificationWorker.EXTRA_ID, ALARM_ID);
        // The same PendingIntent replaces the alarm armed at the previous start.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) ALARM_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Inexact but allowed while idle; the system may deliver it late.
        AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + DELAY, pendingIntent);
    }
}
