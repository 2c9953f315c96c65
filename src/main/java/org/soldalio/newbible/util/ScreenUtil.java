/*
 * Hides or shows the soft keyboard through the input method service, and reads dimension and
 * screen-width values from the application context's resources. The instance methods are reached
 * through one lazily created instance; the other methods are static.
 */
package org.soldalio.newbible.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.DimenRes;

import org.soldalio.newbible.BaseApplication;

/**
 * Keyboard and screen size helpers.
 */
public class ScreenUtil {

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created then,
     * exactly once, with the JVM's class initialization guarding it across threads.
     */
    private static class SingletonHelper {
        private static final ScreenUtil INSTANCE = new ScreenUtil();
    }

    private ScreenUtil() {
    }

    public static ScreenUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // When nothing has focus, the window's decor view still supplies a window token, so the
        // keyboard can still be hidden.
        if (view == null) view = activity.getWindow().getDecorView();
        hideKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        if (view == null) return;
        // Focus is requested first because showSoftInput works on the view that has input focus.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static int getDimenPixelSize(@DimenRes int dimenRes) {
        return BaseApplication.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public int getPixelSize(@DimenRes int dimenRes) {
        return getDimenPixelSize(dimenRes);
    }

    public int getScreenWidth() {
        return BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
