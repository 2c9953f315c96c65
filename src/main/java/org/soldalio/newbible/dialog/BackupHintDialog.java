/*
 * Shows a cancelable backup hint dialog whose message text follows the settings text style, and
 * calls Settings.restoreStartAppCountRateUs only when the user cancels it.
 */
package org.soldalio.newbible.dialog;

import amplified.bible.version.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class BackupHintDialog {

    public static void show(Context context) {
        // Any exception while building or showing the dialog is swallowed, so the caller never
        // sees a failure and simply no dialog appears.
        try {
            showDialog(context);
        } catch (Exception ignored) {
        }
    }

    @SuppressLint("CheckResult")
    private static void showDialog(Context context){
        BaseDialog.initAppShowDialog();
        View dialogRoot = LayoutInflater.from(context).inflate(R.layout.fragment_backup_hint_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId());
        builder.setView(dialogRoot);
        builder.setCancelable(true);
        // Runs on back press or an outside tap; dismissing through the ok or close view is not a
        // cancel, so those taps skip it.
        builder.setOnCancelListener(di -> Settings.getInstance().restoreStartAppCountRateUs());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
        dialogRoot.findViewById(R.id.okView).setOnClickListener(v -> alertDialog.dismiss());
        dialogRoot.findViewById(R.id.closeView).setOnClickListener(v -> alertDialog.dismiss());
        SettingsTextStyleUtil.prepareSettingsTextColor((TextView) dialogRoot.findViewById(R.id.messageTextView));
    }

}
