/*
 * Shows the share-the-app prompt and records the answer in the share start counter held by
 * Settings, mirroring the rate-us prompt. Share, Never and a share from the social holder clear
 * the counter, while Later, Close and cancelling restore it. The Share button also launches the
 * app share, after dismissing and clearing.
 */
package org.soldalio.newbible.dialog;

import amplified.bible.version.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding2.view.RxView;

import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.holder.ShareSocialHolder;

public class ShareDialog {

    public static void show(Activity activity) {
        BaseDialog.initAppShowDialog();
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_share_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId());
        builder.setView(view);
        builder.setCancelable(true);
        // Runs only when the dialog is cancelled by back or an outside tap, not on dismiss(), so
        // each button sets the counter itself.
        builder.setOnCancelListener(dialog -> Settings.getInstance().restoreStartAppShareCount());

        AlertDialog dialog = builder.create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);

        RxView.clicks(view.findViewById(R.id.shareView)).subscribe(it -> {
            dialog.dismiss();
            // The counter is cleared before shareApp runs, so the prompt counts as answered even
            // if sharing throws or is abandoned.
            Settings.getInstance().clearStartAppShareCount();
            AppUtil.shareApp(activity);
        });
        RxView.clicks(view.findViewById(R.id.laterView)).subscribe(it -> {
            dialog.dismiss();
            Settings.getInstance().restoreStartAppShareCount();
        });
        RxView.clicks(view.findViewById(R.id.closeView)).subscribe(it -> {
            dialog.dismiss();
            Settings.getInstance().restoreStartAppShareCount();
        });
        RxView.clicks(view.findViewById(R.id.neverView)).subscribe(it -> {
            dialog.dismiss();
            Settings.getInstance().clearStartAppShareCount();
        });
        final boolean isDay = Settings.getInstance().isDayMode();
        {
            TextView textView = view.findViewById(R.id.messageTextView);
            SettingsTextStyleUtil.prepareSettingsTextColor(textView);
        }
        TextView tv = view.findViewById(R.id.neverTextView);
        TextView tvLaterTextView = view.findViewById(R.id.laterTextView);
        // Both ternaries give the same colour for each mode: colorPrimary in day mode and
        // toolbar_icon_color_n otherwise.
        ColorUtil.getInstance().setTextColor(tv, isDay ? R.color.colorPrimary : R.color.toolbar_icon_color_n);
        ColorUtil.getInstance().setTextColor(tvLaterTextView, (!isDay) ? R.color.toolbar_icon_color_n : R.color.colorPrimary);

        // The social holder's callback closes the dialog and clears the counter, the same as the
        // Share button but without calling shareApp.
        new ShareSocialHolder(activity, view, () -> {
            dialog.dismiss();
            Settings.getInstance().clearStartAppShareCount();
        });
    }
}
