/*
 * Shows a cancelable dialog whose OK and close buttons dismiss it, plus a settings button that
 * opens the device text-to-speech settings while leaving the dialog open. Exceptions while showing
 * are swallowed.
 */
package org.soldalio.newbible.dialog;

import amplified.bible.version.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class WaitAudioDialog {

    public static void show(Context context) {
        try {
            showDialog(context);
        } catch (Exception ex) {
        }
    }

    private static void showDialog(Context context) {
        BaseDialog.initAppShowDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_white_audio_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId());
        builder.setView(view);
        builder.setCancelable(true);
        // Cancelling by back or an outside tap restores the rate-us start counter; the buttons
        // below do not, since dismiss() does not fire this listener.
        builder.setOnCancelListener(dialog -> Settings.getInstance().restoreStartAppCountRateUs());
        AlertDialog dialog = builder.create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);

        view.findViewById(R.id.okView).setOnClickListener(view1 -> {
            dialog.dismiss();
        });

        view.findViewById(R.id.closeView).setOnClickListener(view1 -> {
            dialog.dismiss();
        });

        view.findViewById(R.id.settingsView).setOnClickListener(view1 -> {
            // Does not dismiss, so the dialog is left in place when the settings screen opens.
            AppUtil.onOpenTTSDeviceSettingsScreen(context);
        });

        final boolean isDay = Settings.getInstance().isDayMode();
        {
            TextView textView = view.findViewById(R.id.messageTextView);
            SettingsTextStyleUtil.prepareSettingsTextColor(textView);
        }
        TextView tvLaterTextView = view.findViewById(R.id.laterTextView);
        // The Later label gets colorPrimary in day mode and toolbar_icon_color_n at night.
        ColorUtil.getInstance().setTextColor(tvLaterTextView, isDay ? R.color.colorPrimary : R.color.toolbar_icon_color_n);
    }
}
