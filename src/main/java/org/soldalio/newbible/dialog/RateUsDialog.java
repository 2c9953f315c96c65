/*
 * Shows the rate-us prompt and records the user's answer in the rate-us start counter held by
 * Settings. Rate and Never clear the counter, while Later, Close and cancelling by back or an
 * outside tap restore it. Rate also opens the store page, and every button dismisses the dialog
 * first.
 */
package org.soldalio.newbible.dialog;

import amplified.bible.version.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding2.view.RxView;

import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class RateUsDialog {

    /**
     * Any exception while building or showing is swallowed, so a failure leaves no dialog and no
     * counter change.
     */
    public static void show(Context context) {
        try {
            showDialog(context);
        } catch (Exception e) {
        }
    }

    private static void showDialog(Context context) {
        BaseDialog.initAppShowDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_rate_us_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId());
        builder.setView(view);
        builder.setCancelable(true);
        // Fires only on cancel (back or outside tap), not on the dismiss() calls below, so each
        // button handles the counter itself.
        builder.setOnCancelListener(dialog -> Settings.getInstance().restoreStartAppCountRateUs());
        AlertDialog dialog = builder.create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
        // Rate opens the store page and, like never, clears the counter. Later and close restore
        // it.
        RxView.clicks(view.findViewById(R.id.rateUsView)).subscribe(it -> {
            dialog.dismiss();
            AppUtil.openMarketPage(context);
            Settings.getInstance().clearStartAppCountRateUs();
        });
        RxView.clicks(view.findViewById(R.id.laterView)).subscribe(it -> {
            dialog.dismiss();
            Settings.getInstance().restoreStartAppCountRateUs();
        });
        RxView.clicks(view.findViewById(R.id.closeView)).subscribe(it -> {
            dialog.dismiss();
            Settings.getInstance().restoreStartAppCountRateUs();
        });
        RxView.clicks(view.findViewById(R.id.neverView)).subscribe(it -> {
            dialog.dismiss();
            Settings.getInstance().clearStartAppCountRateUs();
        });
        // Day mode picks the colour of the Never and Later labels.
        final boolean isDay = Settings.getInstance().isDayMode();
        {
            // The message text takes its colour from the user's text settings.
            TextView textView = view.findViewById(R.id.messageTextView);
            SettingsTextStyleUtil.prepareSettingsTextColor(textView);
        }
        TextView tv = view.findViewById(R.id.neverTextView);
        TextView tvLaterTextView = view.findViewById(R.id.laterTextView);
        // Both ternaries resolve the same way: day mode gives colorPrimary to both labels, and
        // night mode gives toolbar_icon_color_n to both.
        ColorUtil.getInstance().setTextColor(tv, isDay ? R.color.colorPrimary : R.color.toolbar_icon_color_n);
        ColorUtil.getInstance().setTextColor(tvLaterTextView, (!isDay) ? R.color.toolbar_icon_color_n : R.color.colorPrimary);
    }
}
