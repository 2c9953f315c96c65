/*
 * After inflation and binding, init colours the views for day or night mode, sets the day picker's
 * range and subscribes to its changes, and setModels then supplies the plan days. A new model list
 * and each picker change both call showChapters. It finds the PlanDay whose day matches the picked
 * one and fills the flow layout with that day's chapters.
 */
package org.soldalio.newbible.view;

import amplified.bible.version.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.observable.RxCustomView;

/**
 * Dialog body for starting a reading plan: a picker of the day to start on, and the chapters of
 * that day.
 */
public class SelectPlanDialogView extends LinearLayout {

    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.topDivider)
    View topDivider;
    @BindView(R.id.dayPicker)
    NumberPicker dayPicker;
    @BindView(R.id.chaptersFlowLayout)
    FlowLayout chaptersFlowLayout;

    /**
     * Never null, because setModels replaces null with an empty list.
     */
    private List<PlanDay> models = new ArrayList<>();

    public SelectPlanDialogView(Context context) {
        super(context);
    }

    public SelectPlanDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectPlanDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fields are bound only here, after inflation, so they are null in the constructors
        // and init must come after this.
        ButterKnife.bind(this, this);
    }

    /**
     * Days run from 1 to dayCount; the picker starts at day 1.
     */
    public void init(int dayCount) {
        boolean isDayMode = Settings.getInstance().isDayMode();
        topDivider.setBackgroundColor(ContextCompat.getColor(getContext(), isDayMode ? R.color.daily_verses_divider : R.color.divider_n));
        ColorUtil.getInstance().setTextColor(textTextView, isDayMode ? R.color.text_secondary : R.color.toolbar_icon_color_n);
        SettingsTextStyleUtil.prepareSettingsTextColor(textTextView);
        dayPicker.setTextColor(Settings.getInstance().getTextColor());
        dayPicker.setMinValue(1);
        // A day count below 1 still gives a one-day range.
        dayPicker.setMaxValue(Math.max(1, dayCount));
        dayPicker.setValue(1);
        // Each picker change rebuilds the chapter buttons for the newly picked day.
        RxCustomView.numberPickerChanged(dayPicker).subscribe(day -> showChapters());
    }

    public int getValue() {
        return dayPicker.getValue();
    }

    public void setModels(List<PlanDay> models) {
        this.models = models == null ? new ArrayList<>() : models;
        showChapters();
    }

    /**
     * One button per chapter of the chosen day; buttons are reused across days.
     */
    private void showChapters() {
        List<PlanChapterDay> chapterDays = null;
        for (PlanDay day : models) {
            // There is no break, so if several entries share a day the last one wins; with no
            // match, the day shows no chapters.
            if (day.getDay() == dayPicker.getValue()) chapterDays = day.getPlanChapterDays();
        }
        int count = chapterDays == null ? 0 : chapterDays.size();
        boolean isDayMode = Settings.getInstance().isDayMode();
        // Buttons are only ever added; surplus ones left from a longer day are set to GONE, so
        // FlowLayout gives them no space.
        while (chaptersFlowLayout.getChildCount() < count) {
            View button = LayoutInflater.from(getContext()).inflate(R.layout.item_plan_chapter_day, chaptersFlowLayout, false);
            button.findViewById(R.id.chapterButton).setBackgroundResource(isDayMode ? R.color.daily_reading_bg : R.color.item_background_last_n);
            chaptersFlowLayout.addView(button);
        }
        List<Chapter> chapterList = ChapterCache.getInstance().getChapterList();
        int color = ContextCompat.getColor(getContext(), isDayMode ? R.color.daily_reading_chapter : R.color.daily_reading_viewed);
        for (int i = 0; i < chaptersFlowLayout.getChildCount(); i++) {
            View button = chaptersFlowLayout.getChildAt(i);
            button.setVisibility(i < count ? VISIBLE : GONE);
            if (i >= count) continue;
            PlanChapterDay chapterDay = chapterDays.get(i);
            // chapter_order is 1-based into the cached chapter list, and an index outside it or a
            // missing list gives an empty title. For example, chapter_order 1 and chapter_num 3
            // show the first cached chapter's title followed by " 3".
            int index = chapterDay.getChapter_order() - 1;
            String title = chapterList != null && index >= 0 && index < chapterList.size() ? chapterList.get(index).getTitle() : "";
            TextView textView = button.findViewById(R.id.chapterText);
            textView.setText(title + " " + chapterDay.getChapter_num());
            textView.setTextColor(color);
        }
    }
}
