package org.soldalio.newbible.service.notifications.work;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.AlarmManagerCompat;

import java.util.Calendar;

import org.soldalio.newbible.service.notifications.AlarmBroadcast;
import org.soldalio.newbible.service.notifications.NotificationMode;

/**
 * Arms the daily alarm of one plan or daily-verse reminder; AlarmBroadcast shows the
 * notification and arms the next day's alarm.
 */
public class NotificationWorker {

    public static final String EXTRA_ID = "notification_id";
    public static final String EXTRA_TYPE = "notification_type";
    public static final String EXTRA_TIME = "notification_time";
    public static final String EXTRA_TYPE_PLAN = NotificationMode.PLAN.name();

    /**
     * @param time time of day in milliseconds from midnight
     */
    public static void runAlarm(Context context, long id, String type, long time) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;
        // FLAG_UPDATE_CURRENT reuses a PendingIntent with the same action and request code, so
        // arming again replaces the alarm and refreshes the time extra.
        PendingIntent pendingIntent = getPendingIntent(context, id, type, time, PendingIntent.FLAG_UPDATE_CURRENT);
        // Exact, so the reminder fires at the chosen minute even while idle. Only the next
        // occurrence is armed.
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP,
                getNextTime(time, System.currentTimeMillis()), pendingIntent);
    }

    public static void cancelAlarm(Context context, long id, String type) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_NO_CREATE returns null when none is armed. Extras play no part in the match, so a
        // time of 0 still finds it.
        PendingIntent pendingIntent = getPendingIntent(context, id, type, 0, PendingIntent.FLAG_NO_CREATE);
        if (alarmManager == null || pendingIntent == null) return;
        alarmManager.cancel(pendingIntent);
        // Cancelling the PendingIntent as well makes a later FLAG_NO_CREATE lookup return null.
        pendingIntent.cancel();
    }

    /**
     * The next moment after now at that time of day: today, or tomorrow once it has passed.
     */
    static long getNextTime(long time, long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        // time 27000000 gives hour 7 and minute 30; seconds within time are dropped.
        calendar.set(Calendar.HOUR_OF_DAY, (int) (time / 3600000));
        calendar.set(Calendar.MINUTE, (int) (time / 60000 % 60));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time equal to now moves to tomorrow. At now 08:00, 07:30 gives tomorrow 07:30 and
        // 09:00 gives today 09:00.
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    private static PendingIntent getPendingIntent(Context context, long id, String type, long time, int flags) {
        Intent intent = new Intent(context, AlarmBroadcast.class);
        // The action keeps the alarms of a plan and a verse with the same id apart.
        intent.setAction("org.soldalio.newbible.alarm." + type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TIME, time);
        // The request code is the id cast to int; together with the action it tells alarms apart.
        return PendingIntent.getBroadcast(context, (int) id, intent, flags);
    }
}
