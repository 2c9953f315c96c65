/*
 * Binds the parent's Twitter view through the super constructor, then the two extra share views by
 * id. ButterKnife.bind on a ShareViewHolder picks this binding, which is why its fields are
 * already set when initActions runs.
 */
package org.soldalio.newbible.view.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

public class ShareViewHolder_ViewBinding extends ShareSocialHolder_ViewBinding {
    public ShareViewHolder_ViewBinding(ShareViewHolder target, View source) {
        super(target, source);

        target.otherShareView = Utils.findRequiredView(source, R.id.otherShareView, "field 'otherShareView'");
        target.otherShareTextView = Utils.findRequiredViewAsType(source, R.id.otherShareTextView, "field 'otherShareTextView'", TextView.class);
    }
}
