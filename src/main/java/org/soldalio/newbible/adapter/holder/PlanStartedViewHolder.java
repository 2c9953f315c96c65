/*
 * Shows a started Plan one day at a time. updateView picks the starting position, and showDay
 * clamps it, saves it in DailyReadingCache so a rebind returns to the same day, fills the day view
 * and check box, and shows or hides the arrows. Stopping, the description and marking a day read
 * are passed to DailyReadingActionObservable, while a chosen reminder time is posted as
 * SelectNotifyTimeEvent on EventBus. The click listeners are created once and read plan and
 * dayPosition when tapped.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dialog.NotifyDialog;
import org.soldalio.newbible.event.SelectNotifyTimeEvent;
import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.service.db.cache.DailyReadingCache;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.view.DailyReadingDayItemView;

/**
 * A started plan: one day of it with its chapters, starting at the day kept in
 * DailyReadingCache, or at today's day when the cache does not hold the plan; buttons step through the days, mark the shown day read, set the reminder,
 * open the plan calendar or stop the plan.
 */
public class PlanStartedViewHolder extends DailyReadingBaseViewHolder {

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.dayItemView)
    DailyReadingDayItemView dayItemView;
    @BindView(R.id.completeDayCheckBox)
    AppCompatCheckBox completeDayCheckBox;
    @BindView(R.id.previousDayView)
    View previousDayView;
    @BindView(R.id.nextDayView)
    View nextDayView;
    @BindView(R.id.notifyView)
    View notifyView;
    @BindView(R.id.infoView)
    View infoView;
    @BindView(R.id.stopView)
    View stopView;

    private Plan plan;
    private int dayPosition;
    /**
     * One instance, so showDay can detach it and then attach it again.
     */
    private final CompoundButton.OnCheckedChangeListener completeListener = (buttonView, isChecked) -> onCompleteDay(isChecked);

    public PlanStartedViewHolder(View itemView) {
        super(itemView);
        prepareSettingsTextColor(titleTextView);
        // The arrows may pass -1 or one past the end; showDay clamps both.
        previousDayView.setOnClickListener(v -> showDay(dayPosition - 1));
        nextDayView.setOnClickListener(v -> showDay(dayPosition + 1));
        stopView.setOnClickListener(v -> DailyReadingActionObservable.getInstance().onStopPlan(plan.getId()));
        infoView.setOnClickListener(v -> DailyReadingActionObservable.getInstance().onShowPlanDescription(plan.getId()));
        notifyView.setOnClickListener(v -> showNotifyDialog());
    }

    @Override
    public void updateView(Object object) {
        plan = (Plan) object;
        if (plan == null) return;
        titleTextView.setText(plan.getTitle());
        showDay(DailyReadingCache.contains(plan.getId()) ? DailyReadingCache.getDayPosition(plan.getId()) : getTodayPosition());
    }

    /** Whole days from the plan's start to today's start; showDay keeps it within the days. */
    private int getTodayPosition() {
        if (plan.getStart_date() == null) return 0;
        // A plan started two midnights ago gives 2.0 days, so position 2, the third day; rounding
        // turns a 47-hour gap into 2 as well. A start date after today gives a negative value.
        return (int) Math.round((DateUtil.getStartDayTime() - plan.getStart_date()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    private List<PlanDay> getDays() {
        return plan.getPlanDays();
    }

    private void showDay(int position) {
        List<PlanDay> days = getDays();
        // With no days nothing is redrawn and dayPosition keeps its old value.
        if (days == null || days.isEmpty()) return;
        // For 30 days, 45 becomes 29 and -1 becomes 0.
        dayPosition = Math.max(0, Math.min(position, days.size() - 1));
        // Saved on every change, so arrow steps survive rebinding.
        DailyReadingCache.put(plan.getId(), dayPosition);
        PlanDay day = days.get(dayPosition);
        dayItemView.setModel(day, plan.getStart_date() == null ? 0 : plan.getStart_date());
        // Detached so showing a completed day does not report completion again.
        completeDayCheckBox.setOnCheckedChangeListener(null);
        completeDayCheckBox.setChecked(day.isCompeteDay());
        completeDayCheckBox.setOnCheckedChangeListener(completeListener);
        // INVISIBLE rather than GONE keeps the arrows' space, so the layout does not shift at the
        // first or last day.
        previousDayView.setVisibility(dayPosition > 0 ? View.VISIBLE : View.INVISIBLE);
        nextDayView.setVisibility(dayPosition < days.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private void onCompleteDay(boolean isComplete) {
        List<PlanDay> days = getDays();
        if (days == null || days.isEmpty()) return;
        // Reports the day at the current position together with this row's adapter position.
        DailyReadingActionObservable.getInstance().onSelectCompleteAll(days.get(dayPosition), getAdapterPosition(), isComplete, false);
        // Only completion is drawn here at once; when the box is unticked, the day view is left
        // for the action's handler to refresh.
        if (isComplete) dayItemView.completeAll();
    }

    private void showNotifyDialog() {
        // Starts from the plan's saved reminder. The result is posted rather than applied, and
        // cancelling changes nothing.
        NotifyModel model = new NotifyModel(plan.getId(), plan.isNotify(), plan.getNotifyTime());
        NotifyDialog.show(itemView.getContext(), model, new NotifyDialog.NotifyTimeListener() {
            @Override
            public void selectNotifyTime(NotifyModel result) {
                EventBus.getDefault().post(new SelectNotifyTimeEvent(result));
            }

            @Override
            public void cancelNotifyDialog() {
            }
        });
    }
}
