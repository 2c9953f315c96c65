package org.soldalio.newbible.dialog;

import amplified.bible.version.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * A message with ok and close, both of which only dismiss it.
 */
public class InfoDialog {

    public static void show(Context context, @StringRes int message) {
        try {
            showDialog(context, message);
        } catch (Exception ex) {
        }
    }

    private static void showDialog(Context context, @StringRes int message) {
        BaseDialog.initAppShowDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.info_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId());
        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);

        view.findViewById(R.id.okView).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.closeView).setOnClickListener(v -> dialog.dismiss());

        TextView textView = (TextView) view.findViewById(R.id.messageTextView);
        textView.setText(message);
        SettingsTextStyleUtil.prepareSettingsTextColor(textView);
    }
}
