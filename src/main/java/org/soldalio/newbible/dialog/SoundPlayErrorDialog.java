/*
 * Shows a cancelable error dialog whose OK and close buttons only dismiss it; exceptions while
 * showing are swallowed.
 */
package org.soldalio.newbible.dialog;

import amplified.bible.version.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class SoundPlayErrorDialog {

    public static void show(Context context) {
        try {
            showDialog(context);
        } catch (Exception ex) {
        }
    }

    private static void showDialog(Context context) {
        BaseDialog.initAppShowDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_sound_play_error_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId());
        builder.setView(view);
        builder.setCancelable(true);
        // Cancelling by back or an outside tap calls restoreStartAppCountRateUs, the same counter
        // the rate-us prompt uses. OK and close dismiss without touching it, since dismiss() does
        // not fire the cancel listener.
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

        {
            // The message colour comes from the text settings and is set after show().
            TextView textView = view.findViewById(R.id.messageTextView);
            SettingsTextStyleUtil.prepareSettingsTextColor(textView);
        }
    }
}
