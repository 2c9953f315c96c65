/*
 * Shows a non-cancelable dialog around a NotifyDialogView initialised from a NotifyModel, and
 * reports Done or Cancel to an optional NotifyTimeListener. Calls that arrive within 500 ms of the
 * previous accepted call are dropped.
 */
package org.soldalio.newbible.dialog;

import amplified.bible.version.R;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.NotifyDialogView;

public class NotifyDialog {

    /**
     * Time in milliseconds of the last call that got past the 500 ms check; it is shared by every
     * call in the process.
     */
    private static long lastOpen;

    public static void show(Context context, NotifyModel notifyModel, NotifyDialog.NotifyTimeListener notifyDialogListener) {
        BaseDialog.initAppShowDialog();
        // Example: with lastOpen at 10000, a call at 10300 gives 10500 > 10300, so it returns; a
        // call at 10600 opens the dialog. initAppShowDialog still runs for dropped calls.
        if (lastOpen + 500 > System.currentTimeMillis()) {
            return;
        }
        lastOpen = System.currentTimeMillis();

        NotifyDialogView notifyDialogView = (NotifyDialogView) LayoutInflater.from(context).inflate(R.layout.notify_dialog, null, false);
        notifyDialogView.init(notifyModel);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId());
        builder.setView(notifyDialogView);
        // Done passes whatever getModel returns from the view, not the notifyModel argument.
        builder.setPositiveButton(R.string.done, (dialog, which) -> {
            if (notifyDialogListener != null) {
                notifyDialogListener.selectNotifyTime(notifyDialogView.getModel());
            }
        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            if (notifyDialogListener != null) {
                notifyDialogListener.cancelNotifyDialog();
            }
        });
        // With cancel disabled, back and outside taps do nothing, so the dialog closes only
        // through Done or Cancel.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
    }

    public interface NotifyTimeListener {
        void selectNotifyTime(NotifyModel model);

        void cancelNotifyDialog();
    }
}
