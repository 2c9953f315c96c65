/*
 * A list item for one day of a reading plan: it shows that day's date, a day label and one button
 * per chapter in a flow container. setModel works only after inflation, because onFinishInflate
 * looks up the child views it fills. Chapter buttons are pooled in chapterContainer and reused
 * across bindings. Each binding first hides them all, adds more if needed, then shows and labels
 * one per chapter. Tapping a button removes the plan from DailyReadingCheckedService and passes
 * the chapter to DailyReadingActionObservable.
 */
package org.soldalio.newbible.view;

import amplified.bible.version.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.service.DailyReadingCheckedService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.CalendarUtil;
import org.soldalio.newbible.util.PlanChapterUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class DailyReadingDayItemView extends RelativeLayout {

    private TextView dateTextView;
    private TextView dayTextView;
    private FlowLayout chapterContainer;

    /**
     * May be null; completeAll checks it again when its delayed task runs.
     */
    private PlanDay model;

    public DailyReadingDayItemView(Context context) {
        super(context);
    }

    public DailyReadingDayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyReadingDayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dateTextView = findViewById(R.id.dateTextView);
        dayTextView = findViewById(R.id.dayTextView);
        chapterContainer = findViewById(R.id.chapterContainer);
        SettingsTextStyleUtil.prepareSettingsTextColor(dateTextView);
    }

    /**
     * planStartDay is in epoch milliseconds. A null model is stored but the texts and buttons from
     * the previous binding stay as they were.
     */
    public void setModel(PlanDay model, long planStartDay) {
        this.model = model;
        if (model == null) return;
        dateTextView.setText(getDayName(planStartDay));
        dayTextView.setText(getContext().getString(R.string.daily_reading_day, Integer.toString(model.getDay())));

        // completeAll runs its recolouring after a delay, so it can be called before
        // addChapterButtons has created the buttons.
        if (this.model.isCompeteDay()) completeAll();

        addChapterButtons();
    }

    private ViewGroup getContainerView() {
        return chapterContainer;
    }

    public void completeAll() {
        // Assumes the first N children of the container are this day's chapter buttons in order,
        // which addChapterButtons sets up.
        getContainerView().postDelayed(() -> {
            // The view may have been bound to another day, or to none, in the meantime.
            if (getContainerView() == null || getContext() == null || model == null || !model.isCompeteDay()) return;
            for (int i = 0; i < model.getPlanChapterDays().size(); i++) {
                TextView textView = getContainerView().getChildAt(i).findViewById(R.id.chapterText);
                int color = Settings.getInstance().isDayMode() ? R.color.daily_reading_viewed : R.color.daily_reading_viewed_n;
                textView.setTextColor(ContextCompat.getColor(getContext(), color));
            }
        }, 300);
    }

    private String getDayName(long planStartDay) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is the start date itself; day 3 adds 2 × 86,400,000 = 172,800,000 ms.
        planStartDay += ((model.getDay() - 1) * 24L * 60 * 60 * 1000); // + day
        calendar.setTime(new Date(planStartDay));
        // Calendar.MONTH is zero-based, so getMonthName receives 0–11.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return day + " " + CalendarUtil.getInstance().getMonthName(getContext(), month) + ", " + CalendarUtil.getInstance().getDayOfWeek(getContext(), dayOfWeek);
    }

    private void addChapterButtons() {
        // Hides every pooled button first so that extra buttons from a day with more chapters do
        // not stay visible. With no chapters, all stay hidden.
        for (int i = 0; i < getContainerView().getChildCount(); i++) {
            getContainerView().getChildAt(i).setVisibility(GONE);
        }
        if (model.getPlanChapterDays() == null || model.getPlanChapterDays().isEmpty()) return;
        int lineItemCount = PlanChapterUtil.getLineItemCount(getContext());
        int lineCount = PlanChapterUtil.getLineCount(getContext(), model.getPlanChapterDays().size());
        // Grows the pool to lineItemCount × lineCount cells. For example, 4 per line over 2 lines
        // gives 8.
        addButtons(lineItemCount, lineCount);
        List<Chapter> chapterList = ChapterCache.getInstance().getChapterList();
        for (int i = 0; i < model.getPlanChapterDays().size(); i++) {
            PlanChapterDay planChapterDay = model.getPlanChapterDays().get(i);
            LinearLayout button = (LinearLayout) getContainerView().getChildAt(i);
            button.setVisibility(VISIBLE);

            prepareButtonText(chapterList, planChapterDay, button);

            // Each listener holds its own planChapterDay and is replaced when the button is bound
            // again.
            button.setOnClickListener(v -> {
                DailyReadingCheckedService.getInstance().remove(model.getPlan_id());
                DailyReadingActionObservable.getInstance().onViewChapter(planChapterDay);
            });
        }
        prepareLastLine(lineItemCount, lineCount);
    }

    private void prepareButtonText(List<Chapter> chapterList, PlanChapterDay planChapterDay, LinearLayout button) {
        String title;
        // chapter_order is 1-based. An order outside the cached list gives an empty title, so the
        // label becomes " 5".
        int chapterIndex = planChapterDay.getChapter_order() - 1;
        boolean isDayMode = Settings.getInstance().isDayMode();
        int color = isDayMode ? R.color.daily_reading_chapter : R.color.daily_reading_viewed;
        if (chapterIndex >= 0 && chapterIndex <= chapterList.size() - 1) {
            title = chapterList.get(chapterIndex).getTitle();
            // Chapters whose mode is 2 use red_text instead of the day or night colour.
            color = chapterList.get(chapterIndex).getMode() == 2 ? R.color.red_text : color;
        } else {
            title = "";
        }
        String num = String.valueOf(planChapterDay.getChapter_num());
        String chapter = title + " " + num;
        TextView textView = button.findViewById(R.id.chapterText);
        textView.setText(chapter);
        // A viewed chapter, or a day marked as read, overrides any earlier colour with the viewed
        // colour for the current mode.
        color = planChapterDay.isViewed() || model.isReaded() ? (isDayMode ? R.color.daily_reading_viewed : R.color.daily_reading_viewed_n) : color;
        if (color > 0)
            textView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    private void addButtons(int lineItemCount, int lineCount) {
        // Only adds buttons and never removes any. If the pool already holds enough, nothing is
        // inflated.
        int currentItemCount = getContainerView().getChildCount();
        int count = lineItemCount * lineCount;
        for (int i = currentItemCount; i < count; i++) {
            LinearLayout button = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_plan_chapter_day, getContainerView(), false);
            button.setVisibility(GONE);
            // The background is chosen only when a button is inflated, so buttons reused later
            // keep the mode they were created in.
            button.findViewById(R.id.chapterButton).setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.daily_reading_bg : R.color.item_background_last_n);
            getContainerView().addView(button);
        }
    }

    private void prepareLastLine(int lineItemCount, int lineCount) {
        int chapterCount = model.getPlanChapterDays().size();
        int maxCount = lineItemCount * lineCount;
        // Spare cells on the last line become INVISIBLE rather than GONE, so they still take space
        // in the line. With 7 chapters in 8 cells, only index 7 is affected. Cells past maxCount
        // stay GONE.
        for (int i = chapterCount; i < maxCount; i++) {
            LinearLayout button = (LinearLayout) getContainerView().getChildAt(i);
            button.setVisibility(INVISIBLE);
        }
    }

}
