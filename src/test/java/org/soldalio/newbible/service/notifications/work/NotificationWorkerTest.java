/*
 * Checks two things. First, a time of day that has already passed moves to the next day, while one
 * still ahead stays on the same day. Second, scheduling the non-usage reminder twice leaves one
 * alarm at least three days out, and firing it posts notification 15000.
 */
package org.soldalio.newbible.service.notifications.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationWorkerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void passedTimeOfDayMovesToTomorrow() {
        // now is 10 March, 10:30 local time.
        long now = new GregorianCalendar(2024, Calendar.MARCH, 10, 10, 30).getTimeInMillis();
        // 09:00 has passed at 10:30, so the next time is 11 March 09:00.
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 11, 9, 0).getTimeInMillis(),
                NotificationWorker.getNextTime(TimeUnit.HOURS.toMillis(9), now));
        // 21:00 is still ahead, so it stays on 10 March.
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 10, 21, 0).getTimeInMillis(),
                NotificationWorker.getNextTime(TimeUnit.HOURS.toMillis(21), now));
    }

    @Test
    public void nonUsageReminderMovesOnAtEachStartAndShowsItsNotification() {
        // now is taken before the calls, so the three-day lower bound holds however long they
        // take.
        long now = System.currentTimeMillis();
        NonUsageNotificationWorker.runAlarm(context);
        // The second call replaces the first alarm instead of adding one, as the size check shows.
        NonUsageNotificationWorker.runAlarm(context);

        List<ShadowAlarmManager.ScheduledAlarm> list = alarms.getScheduledAlarms();
        assertEquals(1, list.size());
        assertTrue(list.get(0).triggerAtTime >= now + TimeUnit.DAYS.toMillis(3));

        alarms.fireAlarm(list.get(0));
        // Idling the main looper runs what the fired alarm posted before the notification is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(15000));
    }
}
