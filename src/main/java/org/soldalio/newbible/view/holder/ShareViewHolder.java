/*
 * Extends the Twitter share holder with a second button that opens the general app-sharing flow
 * through AppUtil, notifying the same listener first.
 */
package org.soldalio.newbible.view.holder;

import amplified.bible.version.R;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import org.soldalio.newbible.util.AppUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ShareViewHolder extends ShareSocialHolder {

    /**
     * These fields have no initializers because they are bound during the super constructor. An
     * initializer would run after it and overwrite them with null.
     */
    @BindView(R.id.otherShareView)
    View otherShareView;
    @BindView(R.id.otherShareTextView)
    TextView otherShareTextView;

    public ShareViewHolder(Activity activity, View contentView, SelectShareListener selectShareListener) {
        super(activity, contentView, selectShareListener);
    }

    @Override
    protected void initActions(SelectShareListener listener) {
        super.initActions(listener);
        RxView.clicks(otherShareView)
                .doOnNext(aVoid -> listener.onSelectShare())
                .subscribe(aVoid -> {
                    otherShare();
                });
        // The text color is picked once, from day mode at construction time.
        ColorUtil.getInstance().setTextColor(otherShareTextView,
                Settings.getInstance().isDayMode() ? R.color.colorPrimary : R.color.toolbar_icon_color_n);
    }

    private void otherShare() {
        AppUtil.shareApp(getContext());
    }
}
