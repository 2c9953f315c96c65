/*
 * Schedules reminders for a plan at 08:00 and a daily verse at 20:00, each with notify on. It then
 * turns the verse's reminder off and checks that only the plan's alarm stays, recognised by the
 * type extra in its pending intent.
 */
package org.soldalio.newbible.service.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.service.notifications.work.NotificationWorker;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The shadow lists every alarm set through the application's AlarmManager.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void reminderTurnedOffCancelsOnlyItsOwnAlarm() {
        Plan plan = new Plan();
        plan.setId(1L);
        plan.setNotify(true);
        // Notify times are milliseconds from midnight: 8 hours is 28,800,000.
        plan.setNotify_time(TimeUnit.HOURS.toMillis(8));
        DailyVerse verse = new DailyVerse();
        // Plan and verse share id 1, so their alarms have to be kept apart by something other than
        // the id.
        verse.setId(1L);
        verse.setNotify(true);
        verse.setNotify_time(TimeUnit.HOURS.toMillis(20));

        NotificationDataService.getInstance().addOrUpdatePlan(plan, context);
        NotificationDataService.getInstance().addOrUpdateVerse(verse, context);
        assertEquals(2, alarms.getScheduledAlarms().size());

        verse.setNotify(false);
        // The same update call, now with notify off, is what removes the verse's alarm.
        NotificationDataService.getInstance().addOrUpdateVerse(verse, context);
        List<ShadowAlarmManager.ScheduledAlarm> left = alarms.getScheduledAlarms();
        assertEquals(1, left.size());
        // The remaining alarm's saved intent carries "PLAN" under the worker's type key.
        assertEquals("PLAN", shadowOf(left.get(0).operation).getSavedIntent().getStringExtra(NotificationWorker.EXTRA_TYPE));
    }
}
