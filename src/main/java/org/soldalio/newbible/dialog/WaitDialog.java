/*
 * Holds one reusable, non-cancelable wait dialog whose message can be changed on each show, by
 * resource id or by string. Every method catches its own exceptions, and showing records the last
 * show, hide or dismiss call for isShowing.
 */
package org.soldalio.newbible.dialog;

import amplified.bible.version.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class WaitDialog {

    private AlertDialog alertDialog;
    private TextView messageTextView;
    private boolean showing = false;

    /**
     * If inflation fails, the constructor returns early and leaves alertDialog and messageTextView
     * null. Later calls then throw inside their try blocks and do nothing, and getText returns an
     * empty string.
     */
    public WaitDialog(Context context) {
        View view = null;
        try {
            view = LayoutInflater.from(context).inflate(R.layout.wait_dialog, null, false);
        } catch (Exception ex) {
        }
        if (view == null) {
            return;
        }
        messageTextView = view.findViewById(R.id.messageTextView);
        ProgressBar pr = view.findViewById(R.id.progressBar);

        pr.setScaleY(2f);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId());
        builder.setView(view);
        builder.setCancelable(false);
        alertDialog = builder.create();
    }

    /**
     * The text is set before show() and its colour after, so the colour follows the current
     * settings on every show.
     */
    public void show(int resid) {
        BaseDialog.initAppShowDialog();
        try {
            // showing is set before the dialog call, so it changes even if show() then throws.
            showing = true;
            messageTextView.setText(resid);
            alertDialog.show();
            BaseDialog.prepareBgColor(alertDialog);
            SettingsTextStyleUtil.prepareSettingsTextColor(messageTextView);
        } catch (Exception ex) {
        }
    }

    public void show(String text) {
        BaseDialog.initAppShowDialog();
        try {
            showing = true;
            messageTextView.setText(text);
            alertDialog.show();
            BaseDialog.prepareBgColor(alertDialog);
            SettingsTextStyleUtil.prepareSettingsTextColor(messageTextView);

        } catch (Exception ex) {
        }
    }

    /**
     * hide() keeps the window for reuse, dismiss() closes it, and both clear showing.
     */
    public void hide() {
        try {
            showing = false;
            alertDialog.hide();
        } catch (Exception ex) {
        }
    }

    public void dismiss() {
        try {
            showing = false;
            alertDialog.dismiss();
        } catch (Exception ex) {
        }
    }

    public String getText() {
        try {
            return messageTextView.getText().toString();
        } catch (Exception ex) {
        }
        return "";
    }

    public boolean isShowing() {
        return showing;
    }
}
