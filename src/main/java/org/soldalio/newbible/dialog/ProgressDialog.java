/*
 * Wraps one non-cancelable AlertDialog built around a progress layout so callers can show, hide
 * and dismiss it repeatedly. Each call swallows any exception, so failures leave no trace.
 */
package org.soldalio.newbible.dialog;

import amplified.bible.version.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class ProgressDialog {

    /**
     * Created once in the constructor and reused by every show, hide and dismiss.
     */
    private AlertDialog progressAlertDialog;

    public ProgressDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null, false);
        {
            TextView textView = view.findViewById(R.id.textTextView);
            // The message colour is applied once when the dialog is built, not on each show.
            SettingsTextStyleUtil.prepareSettingsTextColor(textView);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId());
        builder.setView(view);
        builder.setCancelable(false);
        progressAlertDialog = builder.create();
    }

    public void show() {

        try {
            BaseDialog.initAppShowDialog();
            progressAlertDialog.show();
            BaseDialog.prepareBgColor(progressAlertDialog);

        } catch (Exception ex) {
        }
    }

    /**
     * hide() only hides the window and keeps the dialog for a later show(); dismiss() below closes
     * it.
     */
    public void hide() {
        try {
            progressAlertDialog.hide();
        } catch (Exception ex) {
        }
    }

    public void dismiss() {
        try {
            progressAlertDialog.dismiss();
        } catch (Exception ex) {
        }
    }
}
