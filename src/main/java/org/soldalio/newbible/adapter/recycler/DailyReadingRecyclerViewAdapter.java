/*
 * Holds the reading plans for the daily reading list and picks a row layout by whether each plan
 * is started. updatePlan swaps in a changed plan and sorts the list again with PlanComparator. The
 * id lookups search the list in order. setModels and updatePlan only change the list, so the
 * caller must redraw it. No row click listener is attached; the holders handle their own actions.
 */
package org.soldalio.newbible.adapter.recycler;

import amplified.bible.version.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.adapter.holder.DailyReadingBaseViewHolder;
import org.soldalio.newbible.adapter.holder.PlanNotStartedViewHolder;
import org.soldalio.newbible.adapter.holder.PlanStartedViewHolder;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.comparator.PlanComparator;

/**
 * Reading plans, the started ones first. A started plan shows its days, a plan not started the
 * modes it can be started in. Row actions go through DailyReadingActionObservable.
 */
public class DailyReadingRecyclerViewAdapter extends BaseRecyclerViewAdapter<DailyReadingBaseViewHolder> {

    /**
     * Starts empty, so counts and lookups work before setModels is called.
     */
    private List<Plan> models = new ArrayList<>();

    public DailyReadingRecyclerViewAdapter() {
        // With a null listener the base adapter attaches no row click at all.
        super(null);
    }

    public void setModels(List<Plan> models) {
        this.models = models == null ? new ArrayList<>() : models;
    }

    public List<Plan> getModels() {
        return models;
    }

    /**
     * Replaces the plan with the same id and sorts again, so a plan just started moves to the top.
     */
    public void updatePlan(Plan plan) {
        for (int i = 0; i < models.size(); i++) {
            // Compares the long values, since == on two Long objects would compare identity.
            if (models.get(i).getId().longValue() == plan.getId().longValue()) {
                models.set(i, plan);
                break;
            }
        }
        // Sorts even when no plan matched the id; the new plan is then not added to the list.
        Collections.sort(models, new PlanComparator());
    }

    public Plan getPlanById(long id) {
        int position = getPlanPosition(id);
        // A position of -1 means the id is not in the list, which gives null.
        return position < 0 ? null : models.get(position);
    }

    public int getPlanPosition(long id) {
        for (int i = 0; i < models.size(); i++) {
            // The stored Long is unboxed to compare with the long id.
            if (models.get(i).getId() == id) return i;
        }
        return -1;
    }

    /**
     * Redraws the started plans, whose chapters may have been read meanwhile.
     */
    public void notifyStartedItems() {
        for (int i = 0; i < models.size(); i++) {
            // Redraws only the started rows, by position in the current order.
            if (models.get(i).isStarted()) notifyItemChanged(i);
        }
    }

    @Override
    protected DailyReadingBaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_plan_started) return new PlanStartedViewHolder(v);
        return new PlanNotStartedViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows isStarted, so a plan that starts or stops needs a rebind to get
        // the other layout.
        return models.get(position).isStarted() ? R.layout.item_plan_started : R.layout.item_plan_not_started;
    }

    @Override
    public Plan getModel(int position) {
        // Positions outside the list give null.
        return position >= 0 && position < models.size() ? models.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public interface DailyReadingActionListener {
        void onSelectPlan(Plan model, int position, PlanMode mode);

        void onStopPlan(long id);

        void onViewChapter(PlanChapterDay model);

        void onSelectCompleteAll(PlanDay planDay, int position, boolean isComplete, boolean fromPage);

        void onShowPlanDescription(long id);
    }
}
