package org.soldalio.newbible.service;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Pending "day checked" actions of started plans, called off when a chapter is opened, the plan is
 * stopped or the list is left. The started-plan row saves a checked day at once, so none waits.
 */
public class DailyReadingCheckedService {

    /**
     * Keyed by plan id, so at most one pending action per plan.
     */
    private final Map<Long, Runnable> pending = new HashMap<>();
    private Timer timer;

    private DailyReadingCheckedService() {
    }

    public static DailyReadingCheckedService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public synchronized void remove(long planId) {
        pending.remove(planId);
    }

    public synchronized void clear() {
        pending.clear();
        // Clearing also cancels the timer, so nothing fires after the list is left.
        stopTimer();
    }

    public synchronized void stopTimer() {
        // A cancelled Timer cannot be reused, so the field is dropped and a later use needs a new
        // Timer.
        if (timer != null) timer.cancel();
        timer = null;
    }

    private static class SingletonHelper {
        private static final DailyReadingCheckedService INSTANCE = new DailyReadingCheckedService();
    }
}
