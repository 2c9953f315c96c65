/*
 * Picks colour, theme and drawable resources by the day or night flag from Settings, and tints
 * views with them. Every helper reads the mode anew on each call and caches nothing, so a view
 * coloured before a mode switch keeps its old colours until it is coloured again. The recursive
 * walkers tintIcons and colorTexts descend through ViewGroups and change only ImageViews or
 * TextViews. The instance methods resolve resource ids through the view's own context, while
 * getColorByRes uses the application context.
 */
package org.soldalio.newbible.util;

import amplified.bible.version.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.soldalio.newbible.BaseApplication;

/**
 * Day and night colouring of views. Every choice follows Settings.isDayMode(): a colour resource
 * "x" has its night twin "x_n".
 */
public class ColorUtil {

    /**
     * Highlight colours; the ordinal is the value stored in Text.highlight.
     */
    public enum ActionColor {
        /**
         * The ordinal is the value saved in highlights, so reordering or inserting constants
         * changes the colour of existing highlights; new colours belong at the end.
         */
        COLOR_1(R.color.action_color_1, R.color.action_color_1_n),
        COLOR_2(R.color.action_color_2, R.color.action_color_2_n),
        COLOR_3(R.color.action_color_3, R.color.action_color_3_n),
        COLOR_4(R.color.action_color_4, R.color.action_color_4_n),
        COLOR_5(R.color.action_color_5, R.color.action_color_5_n),
        COLOR_6(R.color.action_color_6, R.color.action_color_6_n),
        COLOR_7(R.color.action_color_7, R.color.action_color_7_n),
        COLOR_8(R.color.action_color_8, R.color.action_color_8_n),
        COLOR_9(R.color.action_color_9, R.color.action_color_9_n),
        COLOR_10(R.color.action_color_10, R.color.action_color_10_n);

        /**
         * Day colour resource; colorResNight is its night twin, and getColorResId chooses between
         * them.
         */
        private final int colorRes;
        private final int colorResNight;

        ActionColor(int colorRes, int colorResNight) {
            this.colorRes = colorRes;
            this.colorResNight = colorResNight;
        }
    }

    /**
     * Full-alpha ARGB colours used as the seek bar defaults for text and background in each mode.
     */
    private static final int DEFAULT_TEXT_DAY = 0xFF212121;
    private static final int DEFAULT_TEXT_NIGHT = 0xFFE0E0E0;
    private static final int DEFAULT_BG_DAY = 0xFFFFFFFF;
    private static final int DEFAULT_BG_NIGHT = 0xFF212121;

    private static class SingletonHelper {
        private static final ColorUtil INSTANCE = new ColorUtil();
    }

    private ColorUtil() {
    }

    public static ColorUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Read on every call, so each helper follows a mode switch at once.
     */
    private static boolean isDayMode() {
        return Settings.getInstance().isDayMode();
    }

    /**
     * Null for a position outside the palette.
     */
    public static ActionColor getColorByPosition(int position) {
        // position 0 gives COLOR_1 and 9 gives COLOR_10; -1 or 10 gives null, so callers must
        // check the result.
        ActionColor[] colors = ActionColor.values();
        return position >= 0 && position < colors.length ? colors[position] : null;
    }

    public static int getDialogThemeResId() {
        return isDayMode() ? R.style.Theme_AppCompat_Light_Dialog_Alert : R.style.Theme_AppCompat_Dialog_Alert;
    }

    public static int getDialogPageThemeResId() {
        return isDayMode() ? R.style.Theme_AppCompat_Light_Dialog : R.style.Theme_AppCompat_Dialog;
    }

    /**
     * The page background colour the user chose for the current mode.
     */
    public static int getBackgroundColor() {
        // Resolved inside Settings rather than by this class's own mode check.
        return Settings.getInstance().getPageBgColor();
    }

    public static int getToolBarBackgroundResource() {
        // Day gives a drawable and night a colour resource; both can go to setBackgroundResource.
        return isDayMode() ? R.drawable.toolbar_background : R.color.toolbar_color_n;
    }

    public static int getDefaultColorSeekBarTextDay() {
        return DEFAULT_TEXT_DAY;
    }

    public static int getDefaultColorSeekBarTextNight() {
        return DEFAULT_TEXT_NIGHT;
    }

    public static int getDefaultColorSeekBarBgDay() {
        return DEFAULT_BG_DAY;
    }

    public static int getDefaultColorSeekBarBgNight() {
        return DEFAULT_BG_NIGHT;
    }

    @ArrayRes
    public static int getSettingsTextColorsDayRes() {
        return R.array.settings_text_colors_day;
    }

    @ArrayRes
    public static int getSettingsTextColorsNightRes() {
        return R.array.settings_text_colors_night;
    }

    @ArrayRes
    public static int getSettingsBgColorsDayRes() {
        return R.array.settings_bg_colors_day;
    }

    @ArrayRes
    public static int getSettingsBgColorsNightRes() {
        return R.array.settings_bg_colors_night;
    }

    /**
     * Tints the icons in the view with the reading text colour of the current mode.
     */
    public static void prepareIconModeColor(View view) {
        // Settings gives a colour value rather than a resource id, so it goes to tintIcons without
        // being resolved.
        tintIcons(view, Settings.getInstance().getTextColor());
    }

    public static void prepareDividers(View[] dividers) {
        // A null array is ignored, and null entries are skipped by prepareDivider.
        if (dividers == null) return;
        for (View divider : dividers) {
            prepareDivider(divider);
        }
    }

    public static void prepareDivider(View divider) {
        if (divider == null) return;
        divider.setBackgroundResource(isDayMode() ? R.color.content_divider : R.color.divider_n);
    }

    /**
     * Tints the background drawable of the view (a colour swatch or a round avatar).
     */
    public static void prepareColorView(View view, @ColorRes int colorRes) {
        if (view == null || view.getBackground() == null) return;
        int color = ContextCompat.getColor(view.getContext(), colorRes);
        // mutate() gives this view its own drawable state, so the filter does not spread to other
        // views sharing the same background resource.
        view.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public int getColorByRes(@ColorRes int colorRes) {
        // Resolved against the application context from BaseApplication, not against any view's
        // context.
        return ContextCompat.getColor(getContext(), colorRes);
    }

    @ColorRes
    public int getColorResId(ActionColor actionColor) {
        // For example, COLOR_3 gives action_color_3 by day and action_color_3_n by night.
        return isDayMode() ? actionColor.colorRes : actionColor.colorResNight;
    }

    public void prepareFABTint(FloatingActionButton button) {
        if (button == null) return;
        Context context = button.getContext();
        // In night mode the primary colour gives way to the dark primary, and white icons give way
        // to the night toolbar icon colour.
        int background = isDayMode() ? R.color.colorPrimary : R.color.colorPrimaryDarkN;
        int icon = isDayMode() ? R.color.white : R.color.toolbar_icon_color_n;
        button.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, background)));
        // A button with no image keeps only the background tint.
        if (button.getDrawable() != null) {
            button.getDrawable().mutate().setColorFilter(ContextCompat.getColor(context, icon), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Tints every icon in the view (or the view itself) with the toolbar icon colour of the mode.
     */
    public void prepareIconMode(View view) {
        // The toolbar icon colour of the current mode, resolved through the view's context.
        prepareIconMode(view, getIconColorRes());
    }

    public void prepareIconMode(View view, @ColorRes int colorRes) {
        if (view == null) return;
        // Only ImageViews are reached, directly or inside nested ViewGroups; other views stay
        // unchanged.
        tintIcons(view, ContextCompat.getColor(view.getContext(), colorRes));
    }

    /**
     * Colours every text in the view (or the view itself) with the toolbar text colour of the mode.
     */
    public void prepareTextMode(View view) {
        prepareTextMode(view, getIconColorRes());
    }

    public void prepareTextMode(View view, @ColorRes int colorRes) {
        if (view == null) return;
        // Buttons and EditTexts are TextViews, so they take the colour as well.
        colorTexts(view, ContextCompat.getColor(view.getContext(), colorRes));
    }

    public void setColorState(ImageView imageView, @ColorRes int colorRes) {
        if (imageView == null) return;
        // Unlike the Drawable overload, the colour here is resolved through the image view's
        // context.
        imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), colorRes), PorterDuff.Mode.SRC_IN);
    }

    public void setColorState(Drawable drawable, @ColorRes int colorRes) {
        if (drawable == null) return;
        // mutate() keeps the filter from reaching other users of the same drawable resource.
        drawable.mutate().setColorFilter(getColorByRes(colorRes), PorterDuff.Mode.SRC_IN);
    }

    public void setIconColorState(ImageView imageView) {
        setColorState(imageView, getIconColorRes());
    }

    public void setTextColor(TextView textView) {
        setTextColor(textView, getIconColorRes());
    }

    public void setTextColor(TextView textView, @ColorRes int colorRes) {
        if (textView == null) return;
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
    }

    @ColorRes
    private static int getIconColorRes() {
        // Shared by the icon and text helpers, so toolbar icons and toolbar texts always match in
        // a mode.
        return isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
    }

    private static Context getContext() {
        return BaseApplication.getContext();
    }

    private static void tintIcons(View view, int color) {
        // SRC_IN keeps the icon's alpha shape and paints every visible pixel in color.
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Walks every child depth first; a child that is neither an ImageView nor a ViewGroup
            // is left alone.
            for (int i = 0; i < group.getChildCount(); i++) {
                tintIcons(group.getChildAt(i), color);
            }
        }
    }

    private static void colorTexts(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Same walk as tintIcons, but it stops at TextViews and sets their text colour.
                colorTexts(group.getChildAt(i), color);
            }
        }
    }
}
