/*
 * Shows one month header in an expandable reading-plan list and runs its own expand and collapse.
 * A click on the row flips expansion through the parent view holder's methods, then calls bind
 * again with the stored month so the arrow and background match the new state. Colours follow the
 * day or night setting from Settings.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import org.soldalio.newbible.model.DailyPlanMonth;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class PlanMonthViewHolder extends ParentViewHolder {


    @BindView(R.id.monthButton)
    RelativeLayout monthButton;
    @BindView(R.id.monthTextView)
    TextView monthTextView;
    @BindView(R.id.arrowImageView)
    ImageView arrowImageView;

    private DailyPlanMonth model;

    public PlanMonthViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // The rebind uses the month kept from the last bind call; if that was null, only the
        // expansion changes.
        view.setOnClickListener(view1 -> {
            if (isExpanded()) {
                collapseView();
            } else {
                expandView();
            }
            bind(model);
        });
        int textColor = Settings.getInstance().isDayMode() ? R.color.daily_reading_month : R.color.daily_reading_month_n;
        ColorUtil.getInstance().setTextColor(monthTextView, textColor);
        ColorUtil.getInstance().setColorState(arrowImageView, textColor);
    }

    public void bind(DailyPlanMonth model) {
        this.model = model;
        // A null month is still stored, so a later click also skips the refresh.
        if (model == null) return;
        monthTextView.setText(model.getName());
        int bgId;
        int arrowId;

        boolean isDayMode = Settings.getInstance().isDayMode();
        if (isExpanded()) {
            arrowId = R.drawable.ic_arrow_drop_up_white_24dp;
            bgId = (isDayMode) ? R.color.daily_reading_bg_select : R.color.item_background_last_n;
        } else {
            arrowId = R.drawable.ic_arrow_drop_down_white_24dp;
            bgId = (isDayMode) ? R.color.daily_reading_bg : R.color.item_background_n;
        }
        arrowImageView.setImageResource(arrowId);
        monthButton.setBackgroundResource(bgId);
    }

    /**
     * Returning false stops the library from toggling on item clicks, so the listener set in the
     * constructor is the only toggle and one click does not flip twice.
     */
    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return false;
    }

}
