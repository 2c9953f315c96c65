/*
 * Binds the feedback screen's views onto the fragment. The three action rows are plain Views, the
 * privacy link is a TextView, and the five labels go into one array in the same order as the
 * BindViews annotation. A missing view or a wrong view type makes the lookup throw instead of
 * leaving a field null.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FeedbackFragment_ViewBinding implements Unbinder {
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    target.rateAppView = Utils.findRequiredView(source, R.id.rateAppView, "field 'rateAppView'");
    target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
    target.contactView = Utils.findRequiredView(source, R.id.contactView, "field 'contactView'");
    target.privacyPolicyTextView = Utils.findRequiredViewAsType(source, R.id.privacyPolicyTextView, "field 'privacyPolicyTextView'", TextView.class);
    // arrayFilteringNull drops null entries. Each required lookup throws rather than returning
    // null, so the array normally holds all five views in order.
    target.textViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.rateAppTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.shareTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.contactTextView, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
