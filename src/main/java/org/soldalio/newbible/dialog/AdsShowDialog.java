/*
 * Shows a non-cancelable ad offer dialog that switches between a loading panel and a show panel,
 * and reports taps to an OnAdsDialogClickListener. show binds the views and opens the dialog;
 * setLoadingMode and hide are later called on the same instance.
 */
package org.soldalio.newbible.dialog;

import amplified.bible.version.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;

import org.soldalio.newbible.util.ColorUtil;

public class AdsShowDialog {

    private AlertDialog alertDialog;

    @BindView(R.id.closeView)
    View closeView;
    @BindView(R.id.cancelView)
    View cancelView;
    @BindView(R.id.showView)
    View showView;
    @BindView(R.id.loadContainerView)
    View loadContainerView;
    @BindView(R.id.showContainerView)
    View showContainerView;

    public void show(Activity activity, OnAdsDialogClickListener clickListener, boolean isLoadingMode) {
        BaseDialog.initAppShowDialog();
        View dialogRoot = LayoutInflater.from(activity).inflate(R.layout.advertising_show_dialog, null, false);
        // Fills the @BindView fields from dialogRoot. setLoadingMode and the click subscriptions
        // need them, so calling setLoadingMode before show() would hit null fields.
        ButterKnife.bind(this, dialogRoot);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId());
        builder.setView(dialogRoot);
        // Back press and outside taps do nothing; only cancel, close or hide() close the dialog.
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();
        setLoadingMode(isLoadingMode);
        BaseDialog.prepareBgColor(alertDialog);
        // A show tap leaves the dialog open; the caller closes it with hide().
        RxView.clicks(showView).subscribe(o -> clickListener.show());
        RxView.clicks(cancelView).subscribe(o -> {
            clickListener.cancel();
            alertDialog.dismiss();
        });
        RxView.clicks(closeView).subscribe(o -> {
            clickListener.cancel();
            alertDialog.dismiss();
        });
    }

    public void setLoadingMode(boolean isLoadingMode) {
        // The containers are always opposite: true shows the loading panel and hides the show
        // panel, false the reverse.
        showContainerView.setVisibility(isLoadingMode ? View.GONE : View.VISIBLE);
        loadContainerView.setVisibility(isLoadingMode ? View.VISIBLE : View.GONE);
    }

    public void hide() {
        // Does nothing if show() was never called or the dialog is already closed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public interface OnAdsDialogClickListener {
        void show();
        void cancel();
    }

}
