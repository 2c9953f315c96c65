/*
 * Shows one reading plan, chosen by the "planId" argument: a header with the plan's mode and date
 * range, and a RecyclerView of plan days grouped by month through PlanExpandableAdapter.
 * initActions sets up the list and colours, then loads the plan asynchronously. loadPlanComplete
 * fills the header, builds the month groups with getModels and restores the scroll and expansion
 * state that onSaveInstanceState wrote. The saved bundle is kept from onCreate because restoring
 * can only happen after that load.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.PlanExpandableAdapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.DailyPlanMonth;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.comparator.DailyPlanMonthComparator;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.CalendarUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class PlanFragment extends BaseFragment {
    @BindView(R.id.dateTextView)
    TextView dateTextView;

    @BindView(R.id.modeTextView)
    TextView modeTextView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.divider)
    View divider;

    /**
     * dateFormat formats the header date range; monthFormat's month/year string is the key for
     * grouping days into months.
     */
    private DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private DateFormat monthFormat = new SimpleDateFormat("MM/yy");

    private Plan plan;
    private LinearLayoutManager layoutManager;
    private Parcelable layoutManagerState;
    /**
     * Held because the adapter state can only be restored in loadPlanComplete, after the
     * asynchronous load.
     */
    private Bundle savedInstanceState;
    private PlanExpandableAdapter planExpandableAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        if (savedInstanceState != null) layoutManagerState = savedInstanceState.getParcelable("layoutManagerState");
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_plan;
    }


    @Override
    protected void initActions() {
        mToolbar.setTitle("");
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        divider.setBackgroundResource(settings.isDayMode() ? R.color.content_divider : R.color.divider_n);
        modeTextView.setBackgroundResource(settings.isDayMode() ? R.color.daily_reading_mode_label : R.color.daily_reading_mode_label_n);
        ColorUtil.getInstance().setTextColor(modeTextView, settings.isDayMode() ? R.color.text_title : R.color.toolbar_color_n);
        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        PlanDBService planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        long id = 0;
        if (getArguments() != null)
            id = getArguments().getLong("planId", 0);
        // Without a positive planId nothing is loaded and the views stay empty; load errors are
        // ignored in the empty handler.
        if (id < 1) return;
        addDisposable(planDBService.getPlanByIdObservable(id, true)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(this::loadPlanComplete, throwable -> {
                }));
    }

    private void loadPlanComplete(Plan result) {
        plan = result;
        mToolbar.setTitle(plan.getTitle());
        PlanMode planMode = plan.getPlanMode();
        if (planMode != null) modeTextView.setText(planMode.getNameString());
        dateTextView.setText(getDate(plan));
        planExpandableAdapter = new PlanExpandableAdapter(getModels(), plan.getMode_id(), plan.getStart_date());
        recyclerView.setAdapter(planExpandableAdapter);
        // The scroll state is applied after the adapter is set, so it acts on the plan's items.
        if (layoutManagerState != null) layoutManager.onRestoreInstanceState(layoutManagerState);
        if (savedInstanceState != null) planExpandableAdapter.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The end date is the start date plus (day count − 1) × 86,400,000 ms; a 365-day plan ends 364
     * days after its start.
     */
    private String getDate(Plan plan) {
        StringBuilder builder = new StringBuilder();
        builder
                .append(getDateFormat(plan.getStart_date()))
                .append(" - ")
                .append(getDateFormat(plan.getStart_date() + (plan.getPlanDays().size() - 1) * 86400000L));
        return builder.toString();
    }

    private String getDateFormat(long timeInMillis) {
        return dateFormat.format(new Date(timeInMillis));
    }

    /**
     * Hides progress, then shows it again when the number of loaded days differs from the mode's
     * day count. Day n falls at start + (n − 1) days; for example, day 32 of a plan starting on
     * the 1st of a 31-day month lands in the next month's group.
     */
    private List<DailyPlanMonth> getModels() {
        mNavigationHandler.hideProgress();
        if (plan == null || plan.getPlanDays() == null || plan.getPlanMode() == null) return new ArrayList<>();
        Map<String, DailyPlanMonth> monthModelMap = new HashMap<>();
        long timeStartPlan = plan.getStart_date();
        if (plan.getPlanDays().size() != plan.getPlanMode().getDayCount())
            mNavigationHandler.showProgress();
        for (PlanDay planDay : plan.getPlanDays()) {
            long timeInMillis = timeStartPlan + (86400000L * (planDay.getDay() - 1L));
            String key = monthFormat.format(new Date(timeInMillis));
            // A month is created from the first day seen in it, taking that day's name and time;
            // days are then added only if their id is positive, so a month can have no children.
            if (!monthModelMap.containsKey(key)) {
                DailyPlanMonth dailyPlanMonth = new DailyPlanMonth();
                dailyPlanMonth.setName(getMonthName(timeInMillis));
                dailyPlanMonth.setPlanDays(new ArrayList<>());
                dailyPlanMonth.setTime(timeInMillis);
                monthModelMap.put(key, dailyPlanMonth);
            }

            if (planDay.getId() > 0)
                monthModelMap.get(key).getChildList().add(planDay);
        }
        List<DailyPlanMonth> result = new ArrayList<>();
        result.addAll(monthModelMap.values());
        // HashMap values come in no set order, so the months are sorted with
        // DailyPlanMonthComparator.
        Collections.sort(result, new DailyPlanMonthComparator());
        return result;
    }

    private String getMonthName(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeInMillis));
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        CalendarUtil util = CalendarUtil.getInstance();
        // Gives the month name from CalendarUtil, a comma and space, then the year.
        return util.getMonthName(getActivity(), currentMonth) + ", " + currentYear;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) outState = new Bundle();
        outState.putParcelable("layoutManagerState", layoutManager.onSaveInstanceState());
        super.onSaveInstanceState(outState);
        // The adapter writes its expansion state into the same bundle, which loadPlanComplete
        // passes back to it.
        if (planExpandableAdapter != null) planExpandableAdapter.onSaveInstanceState(outState);
    }


}
