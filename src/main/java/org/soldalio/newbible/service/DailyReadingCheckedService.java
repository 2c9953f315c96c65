package org.soldalio.newbible.service;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Pending "day checked" actions of started plans. A checked day is acted on after a short delay,
 * so that opening a chapter, stopping the plan or leaving the list can still call it off.
 */
public class DailyReadingCheckedService {

    private static final long DELAY = 1000;

    private final Map<Long, Runnable> pending = new HashMap<>();
    private Timer timer;

    private DailyReadingCheckedService() {
    }

    public static DailyReadingCheckedService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Runs the action on the main thread after the delay; a later put for the same plan replaces
     * it, and each put restarts the delay.
     */
    public synchronized void put(long planId, Runnable action) {
        pending.put(planId, action);
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runPending();
            }
        }, DELAY);
    }

    public synchronized void remove(long planId) {
        pending.remove(planId);
    }

    public synchronized void clear() {
        pending.clear();
        stopTimer();
    }

    /**
     * Holds the pending actions back until the next put.
     */
    public synchronized void stopTimer() {
        if (timer != null) timer.cancel();
        timer = null;
    }

    private void runPending() {
        List<Runnable> actions;
        synchronized (this) {
            actions = new ArrayList<>(pending.values());
            pending.clear();
            timer = null;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable action : actions) handler.post(action);
    }

    private static class SingletonHelper {
        private static final DailyReadingCheckedService INSTANCE = new DailyReadingCheckedService();
    }
}
