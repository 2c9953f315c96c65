/*
 * Applies the typeface, size, line spacing and text colour from Settings to TextViews, walking
 * whole view trees when only the colour is needed, and adds a case-insensitive substring test.
 */
package org.soldalio.newbible.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SettingsTextStyleUtil {
    /**
     * Size is set in sp, and line spacing adds 0 while using the stored value as the multiplier.
     */
    public static void prepareSettingsTextWithoutTextColor(TextView view) {
        Settings settings = Settings.getInstance();
        view.setTypeface(TypefaceUtil.getInstance().getTypeface());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getSettingsFontSize());
        view.setLineSpacing(0, settings.getSettingsLineSpacing());
    }

    public static void prepareSettingsText(TextView view) {
        prepareSettingsText(view, Settings.getInstance().isDayMode());
    }

    /**
     * Lets the caller force the day or night colour whatever mode is current.
     */
    public static void prepareSettingsText(TextView view, boolean isDayModeColor) {
        Settings settings = Settings.getInstance();
        view.setTextColor(isDayModeColor ? settings.getTextColorDay() : settings.getTextColorNight());
        prepareSettingsTextWithoutTextColor(view);
    }

    /**
     * Works recursively: a TextView, including any subclass, gets the current mode's colour, each
     * ViewGroup child is walked, and any other view is skipped.
     */
    public static void prepareSettingsTextColor(View item) {
        if (item == null) return;
        if (item instanceof TextView) {
            prepareSettingsTextColor((TextView) item);
            return;
        }
        if (!(item instanceof ViewGroup)) return;

        for (int i = 0; i < ((ViewGroup) item).getChildCount(); i++) {
            if (((ViewGroup) item).getChildAt(i) instanceof ViewGroup)
                prepareSettingsTextColor(((ViewGroup) item).getChildAt(i));
            else if (((ViewGroup) item).getChildAt(i) instanceof TextView) {
                prepareSettingsTextColor((TextView) ((ViewGroup) item).getChildAt(i));
            }
        }
    }

    public static void prepareSettingsTextViewsColor(TextView... viewsText) {
        prepareSettingsTextColor(viewsText);
    }

    public static void prepareSettingsTextColor(TextView[] viewsText) {
        if (viewsText == null) return;
        for (int i = 0; i < viewsText.length; i++)
            prepareSettingsTextColor(viewsText[i]);
    }

    /**
     * Uses getTextColor, so the colour follows the current day or night mode.
     */
    public static void prepareSettingsTextColor(TextView viewText) {
        if (viewText == null) return;
        viewText.setTextColor(Settings.getInstance().getTextColor());
    }

    /**
     * Returns false for a null input and true for an empty word.
     */
    public static boolean containsIgnoreCase(String str, String word) {
        if (str == null || word == null) {
            return false;
        }
        final int length = word.length();
        if (length == 0) {
            return true;
        }

        // Tries start offsets from the last possible one down to 0, so "men" in "Amen" matches at
        // 1. A word longer than str gives a negative start, and the method returns false.
        for (int i = str.length() - length; i >= 0; i--) {
            if (str.regionMatches(true, i, word, 0, length)) {
                return true;
            }
        }
        return false;
    }
}
