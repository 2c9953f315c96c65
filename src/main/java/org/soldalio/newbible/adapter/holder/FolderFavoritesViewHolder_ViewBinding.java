/*
 * Fills the view fields of FolderFavoritesViewHolder by looking up each id in the given item view.
 * The plain View fields are found by id only, while the typed ones are also checked against the
 * expected class. ButterKnife's Utils throws if a required id is absent or of the wrong type,
 * naming the field in the message. unbind does nothing, so the holder keeps its references.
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

public class FolderFavoritesViewHolder_ViewBinding implements Unbinder {

    /**
     * Assigns the holder's fields directly, which needs them to be non-private and in this
     * package.
     */
    public FolderFavoritesViewHolder_ViewBinding(FolderFavoritesViewHolder holder, View view) {
        holder.iconView = Utils.findRequiredView(view, R.id.iconView, "field 'iconView'");
        holder.bookmarkView = Utils.findRequiredView(view, R.id.bookmarkView, "field 'bookmarkView'");
        holder.noteView = Utils.findRequiredView(view, R.id.noteView, "field 'noteView'");
        holder.noteTextView = Utils.findRequiredViewAsType(view, R.id.noteTextView, "field 'noteTextView'", TextView.class);
        holder.chapterTextView = Utils.findRequiredViewAsType(view, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
        holder.dateTextView = Utils.findRequiredViewAsType(view, R.id.dateTextView, "field 'dateTextView'", TextView.class);
        holder.textTextView = Utils.findRequiredViewAsType(view, R.id.textTextView, "field 'textTextView'", MarkerSpanTextView.class);
        holder.foldersView = Utils.findRequiredView(view, R.id.foldersView, "field 'foldersView'");
        holder.folderImageView = Utils.findRequiredViewAsType(view, R.id.folderImageView, "field 'folderImageView'", ImageView.class);
        holder.foldersTextView = Utils.findRequiredViewAsType(view, R.id.foldersTextView, "field 'foldersTextView'", TextView.class);
        holder.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
