/*
 * Shows a reading plan as an expandable list, with months as parent rows and plan days as child
 * rows, built on the expandable RecyclerView library's adapter. Month rows bind a DailyPlanMonth
 * directly. Every day row also receives the modeId and startDate fixed at construction, so all
 * children are drawn against the same mode and start date.
 */
package org.soldalio.newbible.adapter.recycler;

import amplified.bible.version.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import java.util.List;

import org.soldalio.newbible.adapter.holder.PlanMonthDayViewHolder;
import org.soldalio.newbible.adapter.holder.PlanMonthViewHolder;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.DailyPlanMonth;

public class PlanExpandableAdapter extends ExpandableRecyclerAdapter<DailyPlanMonth, PlanDay, PlanMonthViewHolder, PlanMonthDayViewHolder> {

    private int modeId;
    private long startDate;

    public PlanExpandableAdapter(List<DailyPlanMonth> planMonthList, int modeId, long startDate) {
        // The month list goes to the library adapter, which builds the flat row positions from the
        // parents and their children.
        super(planMonthList);
        this.modeId = modeId;
        this.startDate = startDate;
    }


    @Override
    public PlanMonthViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        // viewType is ignored: every parent row uses item_plan_month, and every child row uses
        // item_plan_month_day.
        View monthView = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.item_plan_month, parentViewGroup, false);
        return new PlanMonthViewHolder(monthView);
    }

    @Override
    public PlanMonthDayViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        View dayView = LayoutInflater.from(childViewGroup.getContext()).inflate(R.layout.item_plan_month_day, childViewGroup, false);
        return new PlanMonthDayViewHolder(dayView);
    }

    @Override
    public void onBindParentViewHolder(PlanMonthViewHolder parentViewHolder, int parentPosition, DailyPlanMonth planMonth) {
        parentViewHolder.bind(planMonth);
    }

    @Override
    public void onBindChildViewHolder(PlanMonthDayViewHolder childViewHolder, int parentPosition, int childPosition, PlanDay planDay) {
        childViewHolder.updateView(planDay, modeId, startDate);
    }


}
