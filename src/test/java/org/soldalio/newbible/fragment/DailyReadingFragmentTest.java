/*
 * Drives the reading plan screens through the real MainActivity against the app's sample database,
 * using AppHost to open drawer entries, click views and wait. The first test starts a plan from
 * the mode dialog on the day picked two days ahead, checks the plan's calendar in PlanFragment,
 * reopens the plan from the drawer, and stops it. The second starts a plan through PlanDBService,
 * opens one chapter in the reader, checks the day-complete box, and moves between days. The third
 * sets the plan's reminder, fires the alarm, and follows the notification back to the plan. The
 * small helpers read the first row of the top fragment's list and the chapter buttons in a flow
 * layout.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.notifications.work.NotificationWorker;
import org.soldalio.newbible.util.Settings;

import amplified.bible.version.R;

/**
 * Reading plans: starting one on a chosen day, its calendar, reading it day by day in the reader,
 * its reminder, and stopping it.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyReadingFragmentTest {

    /**
     * Waits until the top fragment's list has an adapter and at least one laid-out child, because
     * rows load asynchronously.
     */
    private static RecyclerView list(MainActivity activity) {
        RecyclerView recyclerView = AppHost.top(activity).getView().findViewById(R.id.recyclerView);
        AppHost.until(() -> recyclerView.getAdapter() != null && recyclerView.getChildCount() > 0);
        return recyclerView;
    }

    /**
     * Views are always taken from the row at adapter position 0, the plan under test.
     */
    private static View row(RecyclerView list, int viewId) {
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(viewId);
    }

    /**
     * The latest dialog shown, cast to the AppCompat AlertDialog the plan screens use.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The chapters a flow of chapter buttons shows. */
    private static String chapters(View flow) {
        // Each visible chapter text is joined with a trailing ';', for example "Genesis 1;Genesis
        // 2;Genesis 3;"; hidden buttons are skipped.
        StringBuilder text = new StringBuilder();
        ViewGroup group = (ViewGroup) flow;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getVisibility() != View.VISIBLE) continue;
            text.append(((TextView) group.getChildAt(i).findViewById(R.id.chapterText)).getText()).append(';');
        }
        return text.toString();
    }

    /** Taps the day picker below its middle: the next day each time. */
    private static void nextDay(View picker, int times) {
        for (int i = 0; i < times; i++) {
            // Each tap is a DOWN and an UP at the same moment and point, one pixel above the
            // picker's bottom edge.
            long now = SystemClock.uptimeMillis();
            picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, picker.getHeight() - 1, 0));
            picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, picker.getHeight() - 1, 0));
        }
    }

    private static void startPlan() {
        // Starts the first stored plan with its first mode without going through the UI, so the
        // test begins on a running plan.
        PlanDBService plans = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        Plan plan = plans.readAllObservable().blockingGet().get(0);
        plans.startPlan(1, plan, plan.getPlanModes().get(0));
    }

    @Test
    public void planIsStartedOnAChosenDayShownInItsCalendarAndStopped() {
        // The first test sets up the plan through the UI.
        MainActivity activity = AppHost.start();
        assertTrue(AppHost.openFromDrawer(activity, R.id.menuReadingPlanView) instanceof DailyReadingFragment);
        RecyclerView list = list(activity);
        // The sample data gives the plan screen two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Through the sample books", ((TextView) row(list, R.id.titleTextView)).getText().toString());

        // "In 5 days": the dialog shows the chapters of the chosen start day
        AppHost.click(row(list, R.id.modeButton));
        // The flow layout in the dialog shows the chapters for the chosen start day and updates as
        // the day changes.
        View flow = dialog().findViewById(R.id.chaptersFlowLayout);
        AppHost.until(() -> chapters(flow).equals("Genesis 1;Genesis 2;Genesis 3;"));
        // Two taps move the start choice two days on, and the chapters shown change to those of
        // day 3.
        nextDay(dialog().findViewById(R.id.dayPicker), 2);
        assertEquals("Psalms 2;Psalms 3;Matthew 1;", chapters(flow));
        AppHost.click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        AppHost.until(() -> row(list, R.id.dayItemView) != null);
        // Starting two days back makes today day 3 of the plan, with day 3's chapters shown and
        // not yet marked read.
        assertEquals(activity.getString(R.string.daily_reading_day, "3"), ((TextView) row(list, R.id.dayTextView)).getText().toString());
        assertEquals("Psalms 2;Psalms 3;Matthew 1;", chapters(row(list, R.id.chapterContainer)));
        assertFalse(((CheckBox) row(list, R.id.completeDayCheckBox)).isChecked());

        // the calendar: one month (or two) whose days 1 and 2 are read
        AppHost.click(row(list, R.id.infoView));
        assertTrue(AppHost.top(activity) instanceof PlanFragment);
        RecyclerView calendar = list(activity);
        assertEquals("Through the sample books", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // The month rows before the first one is opened; opening it adds its days as rows.
        int months = calendar.getAdapter().getItemCount();
        AppHost.click(calendar.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(calendar.getAdapter().getItemCount() > months);
        // Day 1 sits right after the opened month row and is already checked.
        CheckBox day1 = calendar.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.completeDayCheckBox);
        assertTrue(day1.isChecked());
        assertEquals("Genesis 1;Genesis 2;Genesis 3;", chapters(calendar.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chaptersFlowLayout)));

        activity.onBackPressed();
        // Gives the back navigation 500 ms to finish before the next drawer action.
        AppHost.run(500);
        // a drawer entry forgets the day shown: the plan opens at today's day again
        AppHost.openFromDrawer(activity, R.id.menuStatisticsView);
        AppHost.openFromDrawer(activity, R.id.menuReadingPlanView);
        RecyclerView plans = list(activity);
        AppHost.until(() -> row(plans, R.id.dayTextView) != null);
        assertEquals(activity.getString(R.string.daily_reading_day, "3"), ((TextView) row(plans, R.id.dayTextView)).getText().toString());
        AppHost.click(row(plans, R.id.stopView));
        assertEquals(activity.getString(R.string.daily_reading_stop_text),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        AppHost.click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The plan has stopped once its row shows the mode button again and the list is back to
        // two rows.
        AppHost.until(() -> row(plans, R.id.modeButton) != null && plans.getChildCount() == 2);
        // The stop is also saved in the database.
        assertFalse(DaoServiceFactory.getInstance().getService(PlanDBService.class).getPlanById(1, false).isStarted());
    }

    @Test
    public void dailyReadingIsReadInTheReaderAndMarkedDayByDay() {
        startPlan();
        MainActivity activity = AppHost.start();
        AppHost.openFromDrawer(activity, R.id.menuReadingPlanView);
        RecyclerView list = list(activity);
        assertEquals("Genesis 1;Genesis 2;Genesis 3;", chapters(row(list, R.id.chapterContainer)));

        // Opening the second chapter of day 1, Genesis 2, in the reader.
        AppHost.click(((ViewGroup) row(list, R.id.chapterContainer)).getChildAt(1));
        assertTrue(AppHost.top(activity) instanceof PagesFragment);
        // The reader opens at page 1, the page kept in Settings.
        assertEquals(1, Settings.getInstance().getLastPage());
        activity.onBackPressed();
        AppHost.run(500);
        assertTrue(AppHost.top(activity) instanceof DailyReadingFragment);
        RecyclerView back = list(activity);
        TextView genesis2 = ((ViewGroup) row(back, R.id.chapterContainer)).getChildAt(1).findViewById(R.id.chapterText);
        // The plan list shows a read chapter in this color.
        int viewed = ContextCompat.getColor(activity, R.color.daily_reading_viewed);
        assertEquals(viewed, genesis2.getCurrentTextColor());
        // The read chapter is also saved: day 0's second chapter day is marked viewed.
        assertTrue(DaoServiceFactory.getInstance().getService(PlanDBService.class).getPlanById(1, true)
                .getPlanDays().get(0).getPlanChapterDays().get(1).isViewed());

        // Checking the day marks all of its chapters, so Genesis 1 also turns to the viewed color
        // once the day is saved as read.
        row(back, R.id.completeDayCheckBox).performClick();
        TextView genesis1 = ((ViewGroup) row(back, R.id.chapterContainer)).getChildAt(0).findViewById(R.id.chapterText);
        AppHost.until(() -> genesis1.getCurrentTextColor() == viewed && DaoServiceFactory.getInstance()
                .getService(PlanDBService.class).getPlanById(1, true).getPlanDays().get(0).isReaded());

        // The next day shows day 2, whose chapters are not read.
        AppHost.click(row(back, R.id.nextDayView));
        assertEquals(activity.getString(R.string.daily_reading_day, "2"), ((TextView) row(back, R.id.dayTextView)).getText().toString());
        assertEquals("Exodus 1;Exodus 2;Psalms 1;", chapters(row(back, R.id.chapterContainer)));
        assertFalse(((CheckBox) row(back, R.id.completeDayCheckBox)).isChecked());
        // Going back shows day 1 still checked.
        AppHost.click(row(back, R.id.previousDayView));
        assertTrue(((CheckBox) row(back, R.id.completeDayCheckBox)).isChecked());
    }

    @Test
    public void planReminderIsSetAndItsNotificationOpensTheDailyReading() {
        // The third test starts the plan without the UI and keeps the controller so that a new
        // intent can be delivered later.
        startPlan();
        ActivityController<MainActivity> controller = AppHost.start(AppHost.launch());
        MainActivity activity = controller.get();
        AppHost.openFromDrawer(activity, R.id.menuReadingPlanView);
        // The reminder dialog is accepted with its default time, which the saved plan shows as
        // nine hours.
        AppHost.click(row(list(activity), R.id.notifyView));
        AppHost.click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Plan plan = DaoServiceFactory.getInstance().getService(PlanDBService.class).getPlanById(1, false);
        assertTrue(plan.isNotify());
        assertEquals(TimeUnit.HOURS.toMillis(9), plan.getNotifyTime());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        // Picks the alarm whose intent has type "PLAN"; if several match, the last one wins.
        for (ShadowAlarmManager.ScheduledAlarm each : alarms.getScheduledAlarms()) {
            if ("PLAN".equals(shadowOf(each.operation).getSavedIntent().getStringExtra(NotificationWorker.EXTRA_TYPE))) alarm = each;
        }
        assertEquals(1L, shadowOf(alarm.operation).getSavedIntent().getLongExtra(NotificationWorker.EXTRA_ID, 0));
        // Firing the alarm makes the worker post notification 10001 with the plan's title in its
        // text.
        alarms.fireAlarm(alarm);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        AppHost.until(() -> shadowOf(manager).getNotification(10001) != null);
        assertEquals(activity.getString(R.string.daily_reading_update_day, "Through the sample books"),
                shadowOf(manager).getNotification(10001).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // and armed again for the next day
        AppHost.until(() -> alarms.getScheduledAlarms().stream().anyMatch(each ->
                "PLAN".equals(shadowOf(each.operation).getSavedIntent().getStringExtra(NotificationWorker.EXTRA_TYPE))));

        // the app is open at another screen when the notification is tapped
        AppHost.openFromDrawer(activity, R.id.menuDailyVerseView);
        // The notification tapped below is the one posted by the fired alarm.
        Notification notification = shadowOf(manager).getNotification(10001);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The app is already open, so the notification's intent comes to the running activity
        // through newIntent rather than a new launch.
        controller.newIntent(tap);
        AppHost.run(1000);
        assertTrue(AppHost.top(activity) instanceof DailyReadingFragment);
        // The plan screen opens with the plan's id, 1, as its "paramId" argument.
        assertEquals(1L, AppHost.top(activity).getArguments().getLong("paramId"));
        assertEquals(2, list(activity).getAdapter().getItemCount());
    }
}
