/*
 * Forwards each plan-row action to every subscribed listener, in the order they subscribed. The
 * single instance is created by the holder class the first time getInstance runs and is shared by
 * all callers. A listener keeps receiving calls until it is passed to remove.
 */
package org.soldalio.newbible.observable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.soldalio.newbible.adapter.recycler.DailyReadingRecyclerViewAdapter.DailyReadingActionListener;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;

/**
 * Hands the actions of the reading plan rows to the subscribed screens; with none subscribed an
 * action is dropped.
 */
public class DailyReadingActionObservable {
    /**
     * The copy-on-write list lets a listener subscribe or remove itself during a dispatch. The
     * running loop keeps iterating the snapshot taken when it began, so a listener removed partway
     * through still gets that action.
     */
    private final List<DailyReadingActionListener> listeners = new CopyOnWriteArrayList<>();

    private DailyReadingActionObservable() {
    }

    private static class SingletonHelper {
        private static final DailyReadingActionObservable INSTANCE = new DailyReadingActionObservable();
    }

    public static DailyReadingActionObservable getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void subscribe(DailyReadingActionListener listener) {
        // Subscribing the same listener twice keeps a single entry (checked with equals), so it is
        // called only once per action.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(DailyReadingActionListener listener) {
        listeners.remove(listener);
    }

    public void onSelectPlan(Plan model, int position, PlanMode mode) {
        // An exception thrown by one listener ends this loop, so the listeners after it do not
        // receive that action.
        for (DailyReadingActionListener listener : listeners) {
            listener.onSelectPlan(model, position, mode);
        }
    }

    public void onStopPlan(long id) {
        for (DailyReadingActionListener listener : listeners) {
            listener.onStopPlan(id);
        }
    }

    public void onViewChapter(PlanChapterDay model) {
        for (DailyReadingActionListener listener : listeners) {
            listener.onViewChapter(model);
        }
    }

    public void onSelectCompleteAll(PlanDay planDay, int position, boolean isComplete, boolean fromPage) {
        for (DailyReadingActionListener listener : listeners) {
            listener.onSelectCompleteAll(planDay, position, isComplete, fromPage);
        }
    }

    public void onShowPlanDescription(long id) {
        for (DailyReadingActionListener listener : listeners) {
            listener.onShowPlanDescription(id);
        }
    }
}
