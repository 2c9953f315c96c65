/*
 * Lets the user pick a start day for a reading plan. The picker is set up from the plan mode's day
 * count, filled asynchronously from PlanDBService, and Done reports the picked value to an
 * optional StartPlanListener. Calls within 500 ms of the last accepted one are ignored, and back
 * or outside taps cannot close the dialog.
 */
package org.soldalio.newbible.dialog;

import amplified.bible.version.R;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.SelectPlanDialogView;

public class StartPlanDialog {

    public static void show(Context context, StartPlanListener listener, long uid, PlanMode planMode) {
        BaseDialog.initAppShowDialog();
        // Same 500 ms guard as NotifyDialog, but with its own lastOpen declared at the bottom of
        // this class, so the two dialogs do not block each other.
        if (lastOpen + 500 > System.currentTimeMillis()) {
            return;
        }
        lastOpen = System.currentTimeMillis();

        SelectPlanDialogView selectPlanDialogView = (SelectPlanDialogView) LayoutInflater.from(context).inflate(R.layout.start_plan_dialog, null, false);
        // init receives only the mode's day count; the models from the database arrive later
        // through setModels.
        selectPlanDialogView.init(planMode.getDayCount());
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId());
        builder.setView(selectPlanDialogView);
        builder.setPositiveButton(R.string.done, (dialog, which) -> {
            if (listener != null) {
                listener.onSelectStartDay(selectPlanDialogView.getValue());
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Button colours are set after show() because the buttons exist only then.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        // The query runs on RxUtil's network schedulers after the dialog is showing. Results go to
        // setModels, and errors are ignored, leaving the view as init left it.
        DaoServiceFactory.getInstance().getService(PlanDBService.class).getDaysStartPlanObservable(uid, planMode.getId())
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(selectPlanDialogView::setModels, throwable -> {
                });
        BaseDialog.prepareBgColor(dialog);
    }


    private static long lastOpen;

    public interface StartPlanListener {
        void onSelectStartDay(int startDay);
    }
}
