/*
 * Renders a reading plan that has not been started: title, description and up to two rows of mode
 * buttons, one per plan mode. The constructor tags every mode button in both rows with a running
 * index and maps that index to the button. updateView fills button i with the plan's mode i and
 * its colour. A click reads the tag back and reports the plan, the holder's position and the
 * chosen mode to DailyReadingActionObservable, so updateView must have set the plan before any
 * click.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;

import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.PlanModeColor;
import org.soldalio.newbible.observable.DailyReadingActionObservable;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class PlanNotStartedViewHolder extends DailyReadingBaseViewHolder {

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.modeLevel1LinearLayout)
    LinearLayout modeLevel1LinearLayout;
    @BindView(R.id.modeLevel2LinearLayout)
    LinearLayout modeLevel2LinearLayout;

    private Plan plan;
    private Map<Integer, RelativeLayout> modeViewMap;

    public PlanNotStartedViewHolder(View view) {
        super(view);
        initActions();
    }

    /**
     * This reads the bound views at once, so they must already be set when super(view) returns.
     * The second row's offset is the map size after the first row: three buttons in row one give
     * row two the indices 3, 4, 5.
     */
    protected void initActions() {
        this.modeViewMap = new HashMap<>();
        prepareSettingsTextColor(descriptionTextView);
        addParseModeButtons(modeLevel1LinearLayout, 0);
        addParseModeButtons(modeLevel2LinearLayout, modeViewMap.size());
    }

    private void addParseModeButtons(LinearLayout layout, int offset) {
        View child;
        RelativeLayout modeButton;
        for (int i = 0; i < layout.getChildCount(); i++) {
            child = layout.getChildAt(i);
            // Each child must contain a view with id modeButton; that inner button, not the child,
            // is what gets tagged, shown and hidden.
            modeButton = child.findViewById(R.id.modeButton);
            modeViewMap.put(offset + i, modeButton);
            modeButton.setTag(offset + i);
            modeButton.setOnClickListener(view -> onModeClick(view));
        }
    }

    private void onModeClick(View view) {
        // The tag is the same index used as the key in modeViewMap, so it picks the mode that
        // updateView wrote onto this button.
        int modeIndex = (int) view.getTag();
        if (modeIndex >= 0) {
            DailyReadingActionObservable.getInstance().onSelectPlan(plan, getLayoutPosition(), plan.getPlanModes().get(modeIndex));
        }
    }

    public void updateView(Object object) {
        this.plan = (Plan) object;
        titleTextView.setText(plan.getTitle());
        descriptionTextView.setText(plan.getDescription());
        // A recycled holder may still show buttons from a plan with more modes, so everything is
        // hidden first. Buttons go INVISIBLE and keep their space, while whole rows go GONE.
        hideAllModeView();
        prepareLevelView();

        TextView textView;
        for (int i = 0; i < plan.getPlanModes().size(); i++) {
            // Modes beyond the number of mapped buttons have no view and are skipped. An exception
            // while filling one button is caught, so the following buttons are still filled.
            if (modeViewMap.get(i) != null) {
                try {
                    modeViewMap.get(i).setVisibility(View.VISIBLE);
                    textView = modeViewMap.get(i).findViewById(R.id.modeText);
                    textView.setText(plan.getPlanModes().get(i).getNameString());
                    int resId = Settings.getInstance().isDayMode() ? R.color.daily_reading_mode_text : R.color.label_text_n;
                    ColorUtil.getInstance().setTextColor(textView, resId);
                    modeViewMap.get(i).setBackgroundResource(getBackgroundResId(plan.getPlanModes().get(i).getPlanModeColor()));
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Maps each mode colour to its day or night colour resource; a value outside the three cases
     * returns 0.
     */
    private int getBackgroundResId(PlanModeColor mode) {
        int id = 0;
        boolean isDayMode = Settings.getInstance().isDayMode();
        switch (mode) {
            case COLOR_1:
                id = (isDayMode) ? R.color.daily_reading_mode_color_1 : R.color.daily_reading_mode_color_1_n;
                break;
            case COLOR_2:
                id = (isDayMode) ? R.color.daily_reading_mode_color_2 : R.color.daily_reading_mode_color_2_n;
                break;
            case COLOR_3:
                id = (isDayMode) ? R.color.daily_reading_mode_color_3 : R.color.daily_reading_mode_color_3_n;
                break;
        }
        return id;
    }

    private void prepareLevelView() {
        if (!plan.getPlanModes().isEmpty()) {
            modeLevel1LinearLayout.setVisibility(View.VISIBLE);
        }
        if (plan.getPlanModes().size() > 3) {
            modeLevel2LinearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideAllModeView() {
        for (Map.Entry<Integer, RelativeLayout> entry : modeViewMap.entrySet()) {
            entry.getValue().setVisibility(View.INVISIBLE);
        }
        modeLevel1LinearLayout.setVisibility(View.GONE);
        modeLevel2LinearLayout.setVisibility(View.GONE);
    }


}
