/*
 * Child row of an expandable plan calendar, bound by updateView to one PlanDay. updateView stores
 * the day, writes its number and date, sets the check box and draws the chapters through
 * showChapters, which reuses the buttons already in the flow layout. Ticking the box runs
 * PlanDBService.completeAllObservable on the RxUtil schedulers and redraws the chapters only if
 * the holder still shows that day. Chapter titles come from ChapterCache by each chapter's order.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;
import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.FlowLayout;

/**
 * One day of the plan calendar: its number and date, its chapters (read ones greyed) and a check
 * box that marks the whole day read or unread.
 */
public class PlanMonthDayViewHolder extends ChildViewHolder<PlanDay> {

    @BindView(R.id.chaptersFlowLayout)
    FlowLayout chaptersFlowLayout;
    @BindView(R.id.completeDayCheckBox)
    AppCompatCheckBox completeDayCheckBox;
    @BindView(R.id.dayTextView)
    TextView dayTextView;

    /**
     * The day bound now; the completion callback compares against it because a recycled holder may
     * be showing another day by then.
     */
    private PlanDay planDay;

    public PlanMonthDayViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        SettingsTextStyleUtil.prepareSettingsTextColor(dayTextView);
    }

    public void updateView(PlanDay planDay, int modeId, long startDate) {
        this.planDay = planDay;
        if (planDay == null) return;
        // day 1 is the start date itself
        Date date = new Date(startDate + (planDay.getDay() - 1) * 86400000L);
        // For example, day 3 is dated two days, 172800000 ms, after startDate, and is shown beside
        // its number in the locale's medium date format.
        dayTextView.setText(itemView.getContext().getString(R.string.daily_reading_day, Integer.toString(planDay.getDay()))
                + ", " + DateFormat.getMediumDateFormat(itemView.getContext()).format(date));
        // Detached so that binding a completed day does not write completion back to the database.
        completeDayCheckBox.setOnCheckedChangeListener(null);
        completeDayCheckBox.setChecked(planDay.isCompeteDay());
        completeDayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCompleteDay(isChecked));
        showChapters();
    }

    private void onCompleteDay(boolean isComplete) {
        // The day is captured at tap time, so the update targets the day the user ticked even if
        // the holder is rebound before it finishes.
        PlanDay day = planDay;
        DaoServiceFactory.getInstance().getService(PlanDBService.class).completeAllObservable(day, isComplete)
                .compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(result -> {
                    if (day == planDay) showChapters();
                });
    }

    private void showChapters() {
        List<PlanChapterDay> chapterDays = planDay.getPlanChapterDays();
        int count = chapterDays == null ? 0 : chapterDays.size();
        boolean isDayMode = Settings.getInstance().isDayMode();
        // Buttons are only ever added; surplus ones are hidden in the loop below, so a recycled
        // holder keeps as many as its largest day needed.
        while (chaptersFlowLayout.getChildCount() < count) {
            View button = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_plan_chapter_day, chaptersFlowLayout, false);
            button.findViewById(R.id.chapterButton).setBackgroundResource(isDayMode ? R.color.daily_reading_bg : R.color.item_background_last_n);
            chaptersFlowLayout.addView(button);
        }
        List<Chapter> chapterList = ChapterCache.getInstance().getChapterList();
        for (int i = 0; i < chaptersFlowLayout.getChildCount(); i++) {
            View button = chaptersFlowLayout.getChildAt(i);
            button.setVisibility(i < count ? View.VISIBLE : View.GONE);
            if (i >= count) continue;
            PlanChapterDay chapterDay = chapterDays.get(i);
            // chapter_order is 1-based into the cached list, so order 1 is index 0. With no cache
            // or an index out of range, the title is blank but the chapter number still shows.
            int index = chapterDay.getChapter_order() - 1;
            Chapter chapter = chapterList != null && index >= 0 && index < chapterList.size() ? chapterList.get(index) : null;
            TextView textView = button.findViewById(R.id.chapterText);
            textView.setText((chapter == null ? "" : chapter.getTitle()) + " " + chapterDay.getChapter_num());
            int color;
            // Grey if the chapter or the whole day is read. Otherwise chapters whose mode is 2 get
            // red_text, and those two unread colors are the same in day and night mode.
            if (chapterDay.isViewed() || planDay.isReaded()) {
                color = isDayMode ? R.color.daily_reading_viewed : R.color.daily_reading_viewed_n;
            } else {
                color = chapter != null && chapter.getMode() == 2 ? R.color.red_text : R.color.daily_reading_chapter;
            }
            textView.setTextColor(ContextCompat.getColor(itemView.getContext(), color));
        }
    }
}
