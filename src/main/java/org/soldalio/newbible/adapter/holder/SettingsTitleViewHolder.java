/*
 * Renders a collapsible section header in the settings list and toggles it by hand. A click flips
 * the expanded state, then calls bind with the stored model, which reads the new state to choose
 * the arrow and the header background. Day or night mode picks each colour. Title text colour and
 * arrow tint are set once in the constructor from the mode current at that time.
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

import org.soldalio.newbible.model.SettingsTitleItem;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class SettingsTitleViewHolder extends ParentViewHolder {


    @BindView(R.id.monthTextView)
    TextView monthTextView;
    @BindView(R.id.monthButton)
    RelativeLayout monthButton;
    @BindView(R.id.arrowImageView)
    ImageView arrowImageView;

    private SettingsTitleItem model;

    public SettingsTitleViewHolder(View theView) {
        super(theView);
        ButterKnife.bind(this,theView);
        theView.setOnClickListener((view) -> {
            if (isExpanded()) {
                collapseView();
            } else {
                expandView();
            }
            bind(model);
        });
        int monthRes = Settings.getInstance().isDayMode()?R.color.daily_reading_month : R.color.daily_reading_month_n;
        ColorUtil.getInstance().setTextColor(monthTextView,monthRes);
        ColorUtil.getInstance().setColorState(arrowImageView,monthRes);
    }

    /**
     * Returning false leaves expansion to the click listener set in the constructor, which also
     * refreshes the arrow and background after toggling.
     */
    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return false;
    }

    public void bind(SettingsTitleItem model) {
        this.model = model;
        // A null model is stored and nothing is redrawn; a later click then passes null again and
        // still leaves the views untouched.
        if (this.model == null){
            return;
        }
        int bgRes = Settings.getInstance().isDayMode()?R.color.daily_reading_bg : R.color.item_background_n;
        int arrRes;
        monthTextView.setText(model.getTitleResId());
        // Example: expanded in day mode gives the up arrow on daily_reading_bg_select; collapsed
        // in night mode gives the down arrow on item_background_n.
        if (isExpanded()) {
            arrRes = R.drawable.ic_arrow_drop_up_white_24dp;
            bgRes = Settings.getInstance().isDayMode()?R.color.daily_reading_bg_select : R.color.item_background_last_n;
        } else {
            arrRes = R.drawable.ic_arrow_drop_down_white_24dp;
        }
        arrowImageView.setImageResource(arrRes);
        monthButton.setBackgroundResource(bgRes);
    }

}
