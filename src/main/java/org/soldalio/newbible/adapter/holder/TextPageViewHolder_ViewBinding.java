/*
 * Fills each view field of TextPageViewHolder from the item view by resource id, and casts typed
 * fields to their expected class. The findRequired lookups fail when an id is absent, so the row
 * layout must contain all thirteen views before the holder's code touches them. unbind has an
 * empty body, so the fields keep their view references after it is called.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.soldalio.newbible.view.MarkerSpanTextView;

public class TextPageViewHolder_ViewBinding implements Unbinder {
    public TextPageViewHolder_ViewBinding(TextPageViewHolder target, View source) {
        // textTextView must be a MarkerSpanTextView, because the holder calls its marker,
        // highlight and offset methods.
        target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", MarkerSpanTextView.class);
        target.headerTextView = Utils.findRequiredViewAsType(source, R.id.headerTextView, "field 'headerTextView'", TextView.class);
        target.bookmarkView = Utils.findRequiredViewAsType(source, R.id.bookmarkView, "field 'bookmarkView'", ImageView.class);
        target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
        target.noteImageView = Utils.findRequiredViewAsType(source, R.id.noteImageView, "field 'noteImageView'", ImageView.class);
        target.noteTextView = Utils.findRequiredViewAsType(source, R.id.noteTextView, "field 'noteTextView'", TextView.class);
        target.foldersView = Utils.findRequiredView(source, R.id.foldersView, "field 'foldersView'");
        target.folderImageView = Utils.findRequiredViewAsType(source, R.id.folderImageView, "field 'folderImageView'", ImageView.class);
        target.foldersTextView = Utils.findRequiredViewAsType(source, R.id.foldersTextView, "field 'foldersTextView'", TextView.class);
        target.spaceView = Utils.findRequiredView(source, R.id.spaceView, "field 'spaceView'");
        target.contentRelativeLayout = Utils.findRequiredView(source, R.id.contentRelativeLayout, "field 'contentRelativeLayout'");
        target.clickableContainer = Utils.findRequiredView(source, R.id.clickableContainer, "field 'clickableContainer'");
        target.clickableBgContainer = Utils.findRequiredView(source, R.id.clickableBgContainer, "field 'clickableBgContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
