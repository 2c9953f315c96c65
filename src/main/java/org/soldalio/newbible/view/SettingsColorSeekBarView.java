/*
 * Provides a settings row for choosing a colour, with a title, a colour seek bar, a preview swatch
 * and a control that restores a default. After inflation the views are bound and the divider is
 * styled. `init` sets up the bar, then after a 500 ms delay attaches the change listener and
 * applies the starting colour. Each reported colour paints the swatch and goes to the caller's
 * listener. The default control sets the bar back to the given default colour.
 */
package org.soldalio.newbible.view;

import amplified.bible.version.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.soldalio.newbible.util.ColorUtil;

public class SettingsColorSeekBarView extends LinearLayout {

    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.colorTextView)
    TextView colorTextView;
    @BindView(R.id.colorSeekBar)
    ColorSeekBar colorSeekBar;
    @BindView(R.id.colorDefaultView)
    View colorDefaultView;
    @BindView(R.id.divider)
    View divider;

    public SettingsColorSeekBarView(Context context) {
        super(context);
    }

    public SettingsColorSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsColorSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
        updateModeState();
    }

    private void updateModeState() {
        ColorUtil.prepareDivider(divider);
    }


    public void setTitle(int stringRes) {
        titleTextView.setText(stringRes);
    }


    public void init(int defaultColor, int color, int colorSeedsId, OnColorChangeListener onColorChangeListener) {
        // The bar height and colour seeds are applied straight away; only the listener and
        // starting colour wait.
        colorSeekBar.setBarHeight(8);
        colorSeekBar.setColorSeeds(colorSeedsId);
        // Until this delayed block runs, no change listener is attached, so a tap on the default
        // control before then moves the bar without updating the swatch or the caller.
        colorSeekBar.postDelayed(() -> {
            // Only the third lambda argument, the current colour, is used.
            colorSeekBar.setOnColorChangeListener((a, b, currentColor) -> {
                colorTextView.setBackgroundColor(currentColor);
                // The caller's listener may be null; the swatch is still updated.
                if (onColorChangeListener != null) {
                    onColorChangeListener.onColorChange(currentColor);
                }
            });
            colorSeekBar.setColor(color);
        }, 500);

        // Resets through the bar itself, so once the listener is attached the swatch and callback
        // follow as for a drag.
        colorDefaultView.setOnClickListener(view -> colorSeekBar.setColor(defaultColor));


    }


    /**
     * Receives each colour the bar reports after `init`'s delay has passed.
     */
    public interface OnColorChangeListener {
        void onColorChange(int newColor);
    }
}
