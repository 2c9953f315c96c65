/*
 * Assigns the background, title, count and more-button views of FolderViewHolder by id, checking
 * the two text views against TextView. A missing id fails at bind time with the field named in the
 * error. unbind does nothing, so the references stay set.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FolderViewHolder_ViewBinding implements Unbinder {

    public FolderViewHolder_ViewBinding(FolderViewHolder holder, View view) {
        holder.backgroundView = Utils.findRequiredView(view, R.id.backgroundView, "field 'backgroundView'");
        holder.titleTextView = Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        holder.countTextView = Utils.findRequiredViewAsType(view, R.id.countTextView, "field 'countTextView'", TextView.class);
        holder.moreView = Utils.findRequiredView(view, R.id.moreView, "field 'moreView'");
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
