/*
 * Builds a centred horizontal row of an hour picker (0 to 23), a colon and a minute picker (0 to
 * 59), all in the text colour from Settings. It converts between the two pickers and a time of day
 * in milliseconds.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.soldalio.newbible.util.Settings;

/**
 * Hours and minutes of a time of day, as milliseconds from midnight.
 */
public class InputTimeView extends LinearLayout {

    private static final long HOUR = 60 * 60 * 1000L;
    private static final long MINUTE = 60 * 1000L;

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public InputTimeView(Context context) {
        super(context);
        init();
    }

    public InputTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InputTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int color = Settings.getInstance().getTextColor();
        hourPicker = createPicker(23, color);
        minutePicker = createPicker(59, color);
        TextView separator = new TextView(getContext());
        separator.setText(":");
        separator.setTextColor(color);
        separator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        addView(hourPicker);
        addView(separator);
        addView(minutePicker);
    }

    private NumberPicker createPicker(int maxValue, int color) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(maxValue);
        picker.setMinDigits(2);
        // With wrapping, minute 59 steps on to 00 and hour 23 to 00; the two pickers are
        // independent, so nothing carries from one to the other.
        picker.setWrapSelectorWheel(true);
        picker.setTextColor(color);
        return picker;
    }

    public void setValue(long timeOfDay) {
        // The % 24 drops whole days. For example, 9 h 30 min is 34,200,000 ms: / HOUR gives 9, and
        // / MINUTE gives 570, which % 60 turns into 30.
        hourPicker.setValue((int) (timeOfDay / HOUR % 24));
        minutePicker.setValue((int) (timeOfDay / MINUTE % 60));
    }

    public long getValue() {
        // Seconds and milliseconds are not kept, so a value set with them reads back rounded down
        // to the minute.
        return hourPicker.getValue() * HOUR + minutePicker.getValue() * MINUTE;
    }
}
