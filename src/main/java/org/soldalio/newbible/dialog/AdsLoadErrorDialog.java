/*
 * Shows a cancelable error dialog from advertising_load_error_dialog, themed by ColorUtil and
 * tinted by BaseDialog; tapping either the ok or the close view dismisses it.
 */
package org.soldalio.newbible.dialog;

import amplified.bible.version.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding2.view.RxView;

import org.soldalio.newbible.util.ColorUtil;

public class AdsLoadErrorDialog {

    public static void show(Activity activity) {
        // Called before the dialog is built, as every dialog in this package does.
        BaseDialog.initAppShowDialog();
        View dialogRoot = LayoutInflater.from(activity).inflate(R.layout.advertising_load_error_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId());
        builder.setView(dialogRoot);
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
        RxView.clicks(dialogRoot.findViewById(R.id.okView)).subscribe(o -> alertDialog.dismiss());
        RxView.clicks(dialogRoot.findViewById(R.id.closeView)).subscribe(o -> alertDialog.dismiss());
    }

}
