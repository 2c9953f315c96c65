/*
 * Assigns the four container fields of ContentViewHolder from the bound view by id.
 * ButterKnife.bind finds this class by the target's class name plus "_ViewBinding".
 */
package org.soldalio.newbible.view.content;

import amplified.bible.version.R;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContentViewHolder_ViewBinding implements Unbinder {
    public ContentViewHolder_ViewBinding(ContentViewHolder target, View source) {
        // findRequiredView throws an exception naming the field if the id is absent, so the view
        // must contain all four containers.
        target.toolbarContainer = Utils.findRequiredView(source, R.id.toolbarContainer, "field 'toolbarContainer'");
        target.contentRootContainer = Utils.findRequiredView(source, R.id.contentRootContainer, "field 'contentRootContainer'");
        target.contentSubChapterContainer = Utils.findRequiredView(source, R.id.contentSubChapterContainer, "field 'contentSubChapterContainer'");
        target.contentTextContainer = Utils.findRequiredView(source, R.id.contentTextContainer, "field 'contentTextContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
