/*
 * Offers every FontTypeface value in a spinner, in enum declaration order, each labelled with a
 * string resource.
 */
package org.soldalio.newbible.adapter.spinner;

import amplified.bible.version.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.soldalio.newbible.model.FontTypeface;

public class FontSpinnerAdapter extends BaseSpinnerAdapter<FontTypeface> {


    /**
     * Because the list comes from values(), spinner positions equal enum ordinals.
     */
    public static FontSpinnerAdapter create(Context context) {
        return new FontSpinnerAdapter(context, FontTypeface.values());
    }

    /**
     * Arrays.asList gives a fixed-size list, so adding or removing items through the adapter
     * throws UnsupportedOperationException.
     */
    private FontSpinnerAdapter(Context context, FontTypeface[] models) {
        super(context, Arrays.asList(models));
    }

    @Override
    protected void onBindView(int position, View view) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(getTitleResId(getItem(position)));
    }

    @Override
    protected void onBindDropDownView(int position, View view) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(getTitleResId(getItem(position)));
    }

    /**
     * SERIF and MONOSPACE have their own labels. Every other typeface falls to settings_font_sans.
     */
    private int getTitleResId(FontTypeface model) {
        switch (model) {
            case SERIF:
                return R.string.settings_font_serif;
            case MONOSPACE:
                return R.string.settings_font_monospace;
            default:
                return R.string.settings_font_sans;
        }
    }
}
