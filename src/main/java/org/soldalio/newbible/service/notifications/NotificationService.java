package org.soldalio.newbible.service.notifications;

import android.content.Context;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * Re-arms the reminders at start and shows a reminder when its alarm fires.
 */
public class NotificationService {

    /**
     * Alarms do not outlive a reboot, so every start arms them again on a background thread.
     */
    public static void checkAsyncNotifications(Context context) {
        // Uses the application context so the thread holds no activity.
        final Context appContext = context.getApplicationContext();
        new Thread(() -> checkNotifications(appContext)).start();
    }

    private static void checkNotifications(Context context) {
        NotificationDataService dataService = NotificationDataService.getInstance();
        try {
            // Only reminders that are on are touched. runAlarm replaces an alarm already armed, so
            // running this at every start does not arm twice.
            for (Plan plan : DaoServiceFactory.getInstance().getService(PlanDBService.class).readAll()) {
                if (plan.isNotify()) dataService.addOrUpdatePlan(plan, context);
            }
            for (DailyVerse verse : DaoServiceFactory.getInstance().getService(DailyVerseDBService.class).readAllForUpdateNotifications()) {
                if (verse.isNotifyField()) dataService.addOrUpdateVerse(verse, context);
            }
        } catch (Exception ignore) {
            // the next start tries again
        }
    }

    /**
     * Called by AlarmBroadcast on a worker thread; shows nothing when the plan or verse is gone or
     * its reminder was turned off.
     */
    public static void actionTimer(Context context, boolean isPlan, long id) {
        // Runs on a bare thread: a reminder that cannot be read is skipped rather than taking the
        // process down.
        try {
            if (isPlan) {
                Plan plan = DaoServiceFactory.getInstance().getService(PlanDBService.class).getPlanById(id, false);
                if (plan == null || !plan.isNotify()) return;
                NotificationsReadingForegroundUtil.startForeground(context, NotificationMode.PLAN,
                        plan.getTitle(), System.currentTimeMillis(), id);
                return;
            }
            // readAll picks the verse of the day, as the daily-verse screen will show it.
            for (DailyVerse verse : DaoServiceFactory.getInstance().getService(DailyVerseDBService.class).readAll()) {
                // A verse that readAll does not return shows nothing.
                if (verse.getId() != id) continue;
                if (!verse.isNotifyField()) return;
                // The text is HTML and is shown as plain text; a null text shows an empty
                // notification.
                String text = verse.getText() == null ? "" : SpannedUtil.fromHtml(verse.getText()).toString();
                NotificationsReadingForegroundUtil.startForeground(context, NotificationMode.VERSE,
                        text, System.currentTimeMillis(), id);
                return;
            }
        } catch (Exception ignore) {
        }
    }
}
