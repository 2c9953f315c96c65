/*
 * Turns each plan's or daily verse's reminder flag into an alarm that NotificationWorker arms or
 * cancels, keyed by the item's id with the mode name as its type. Removing a reminder also cancels
 * its shown notification, whose id is the item id plus 10000 for plans or 11000 for verses.
 * Callers pass a context, except setNewPlans, which uses the application's.
 */
package org.soldalio.newbible.service.notifications;

import android.content.Context;

import java.util.List;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.service.notifications.work.NotificationWorker;

/**
 * Keeps the reminder alarms in step with the plans and daily verses: armed at the chosen time of
 * day while the reminder is on, cancelled (with any shown notification) otherwise.
 */
public class NotificationDataService {

    private NotificationDataService() {
    }

    public static NotificationDataService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void addOrUpdatePlan(Plan plan, Context context) {
        if (plan.isNotify()) {
            // The alarm's PendingIntent is keyed by id and mode, so calling this again for the
            // same plan replaces its alarm with one at the new time instead of adding a second.
            NotificationWorker.runAlarm(context, plan.getId(), NotificationMode.PLAN.name(), plan.getNotifyTime());
        } else {
            removePlan(plan.getId(), context);
        }
    }

    public void removePlan(long planId, Context context) {
        NotificationWorker.cancelAlarm(context, planId, NotificationMode.PLAN.name());
        // Plan 7, for example, maps to notification id 10007.
        BaseForegroundUtil.cancelNotifications(context, (int) planId + 10000);
    }

    public void addOrUpdateVerse(DailyVerse verse, Context context) {
        if (verse.isNotifyField()) {
            NotificationWorker.runAlarm(context, verse.getId(), NotificationMode.VERSE.name(), verse.getNotifyTime());
        } else {
            removeVerse(verse.getId(), context);
        }
    }

    public void removeVerse(long verseId, Context context) {
        NotificationWorker.cancelAlarm(context, verseId, NotificationMode.VERSE.name());
        // Verse 7, for example, maps to notification id 11007.
        BaseForegroundUtil.cancelNotifications(context, (int) verseId + 11000);
    }

    /**
     * Plans replaced by a sync.
     */
    public void setNewPlans(List<Plan> plans) {
        // Each plan goes through addOrUpdatePlan, so a plan whose reminder is off also has its
        // alarm cancelled; plans absent from the list keep whatever alarm they had.
        for (Plan plan : plans) {
            addOrUpdatePlan(plan, BaseApplication.getContext());
        }
    }

    private static class SingletonHelper {
        private static final NotificationDataService INSTANCE = new NotificationDataService();
    }
}
