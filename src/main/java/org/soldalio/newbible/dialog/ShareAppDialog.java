/*
 * Shows the share panel in a cancelable dialog with a close button, and hands the panel to
 * ShareViewHolder along with the dialog's dismiss as its callback.
 */
package org.soldalio.newbible.dialog;

import amplified.bible.version.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding2.view.RxView;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.holder.ShareViewHolder;

public class ShareAppDialog {

    public static void show(Activity activity) {
        BaseDialog.initAppShowDialog();
        View view = LayoutInflater.from(activity).inflate(R.layout.panel_share, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId());
        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The close button only dismisses; no counter or setting is touched.
        RxView.clicks(view.findViewById(R.id.closeView)).subscribe(it -> {
            dialog.dismiss();
        });
        ShareViewHolder shareViewHolder = new ShareViewHolder(activity, view, dialog::dismiss);

        // The background colour is applied after show(), as in the other dialogs of this package.
        BaseDialog.prepareBgColor(dialog);
    }

}
