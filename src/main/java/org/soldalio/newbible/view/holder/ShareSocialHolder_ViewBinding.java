/*
 * Assigns the Twitter share view found by id in the root view. The lookup fails, naming the field,
 * if the view is missing, and unbind does nothing.
 */
package org.soldalio.newbible.view.holder;

import amplified.bible.version.R;

import android.view.View;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShareSocialHolder_ViewBinding implements Unbinder {
    public ShareSocialHolder_ViewBinding(ShareSocialHolder target, View source) {
        target.twitterView = Utils.findRequiredView(source, R.id.twitterView, "field 'twitterView'");
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
