package org.soldalio.newbible.service.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import amplified.bible.version.R;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.notifications.work.NotificationWorker;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void planReminderShowsItsNotificationAndIsArmedForTheNextDay() throws InterruptedException {
        PlanDBService planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        Plan plan = planDBService.getPlanById(1, false);
        planDBService.updateNotifyTime(plan, true, TimeUnit.HOURS.toMillis(7));
        NotificationDataService.getInstance().addOrUpdatePlan(plan, context);

        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();

        // AlarmBroadcast does its work on a thread of its own.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 300 && alarms.getScheduledAlarms().isEmpty(); i++) Thread.sleep(10);
        Notification notification = shadowOf(manager).getNotification(10001);
        assertNotNull(notification);
        assertEquals(context.getString(R.string.daily_reading_update_day, "Through the sample books"),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        long next = alarms.getScheduledAlarms().get(0).triggerAtTime;
        assertTrue(next > System.currentTimeMillis() && next <= System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
    }

    @Test
    public void reminderTurnedOffCancelsOnlyItsOwnAlarm() {
        Plan plan = new Plan();
        plan.setId(1L);
        plan.setNotify(true);
        plan.setNotify_time(TimeUnit.HOURS.toMillis(8));
        DailyVerse verse = new DailyVerse();
        verse.setId(1L);
        verse.setNotify(true);
        verse.setNotify_time(TimeUnit.HOURS.toMillis(20));

        NotificationDataService.getInstance().addOrUpdatePlan(plan, context);
        NotificationDataService.getInstance().addOrUpdateVerse(verse, context);
        assertEquals(2, alarms.getScheduledAlarms().size());

        verse.setNotify(false);
        NotificationDataService.getInstance().addOrUpdateVerse(verse, context);
        List<ShadowAlarmManager.ScheduledAlarm> left = alarms.getScheduledAlarms();
        assertEquals(1, left.size());
        assertEquals("PLAN", shadowOf(left.get(0).operation).getSavedIntent().getStringExtra(NotificationWorker.EXTRA_TYPE));
    }
}
