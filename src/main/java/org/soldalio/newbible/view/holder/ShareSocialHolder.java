/*
 * Wires up a Twitter share button. Each click first tells the listener that a share was chosen,
 * then opens a tweet-composer web link carrying the share message, the app's store link and three
 * hashtags. The constructor binds the views and then calls the overridable initActions, where
 * subclasses add their own buttons.
 */
package org.soldalio.newbible.view.holder;

import amplified.bible.version.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;

public class ShareSocialHolder {

    @BindView(R.id.twitterView)
    View twitterView;
    private Activity activity;

    public ShareSocialHolder(Activity activity, View contentView, SelectShareListener selectShareListener) {
        this.activity = activity;
        ButterKnife.bind(this, contentView);
        initActions(selectShareListener);
    }

    protected void initActions(SelectShareListener listener) {
        // doOnNext runs before the subscriber, so the listener is notified ahead of the share
        // itself.
        RxView.clicks(twitterView)
                .doOnNext(aVoid -> listener.onSelectShare())
                .subscribe(aVoid -> {
                    twitterShare();
                });
    }

    private void twitterShare() {
        String message = getString(R.string.share_app_text_message);

        // The hashtags are joined with commas into a single parameter.
        String sharingText = "https://twitter.com/intent/tweet?text=" +
                message
                + "&url=" + getAppLink()
                + "&hashtags=" + getString(R.string.share_hashtag_1)
                + "," + getString(R.string.share_hashtag_2)
                + "," + getString(R.string.share_hashtag_3);
        Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharingText));
        getContext().startActivity(twitterIntent);
    }

    private String getString(int stringId) {
        return getContext().getString(stringId);
    }

    protected Context getContext() {
        return activity;
    }

    private String getAppLink() {
        // Builds the store link from the base URL string followed by this app's package name.
        return getString(R.string.base_play_market_app_url) + getContext().getPackageName();
    }

    public interface SelectShareListener {
        void onSelectShare();
    }
}
