/*
 * Connects ContentRootViewHolder's single RecyclerView field to the view with id
 * contentsRootRecyclerView, and clears it again on unbind.
 */
package org.soldalio.newbible.view.content;

import amplified.bible.version.R;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContentRootViewHolder_ViewBinding implements Unbinder {
  private ContentRootViewHolder target;

  public ContentRootViewHolder_ViewBinding(ContentRootViewHolder target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or is
    // not a RecyclerView.
    target.contentsRootRecyclerView = Utils.findRequiredViewAsType(source, R.id.contentsRootRecyclerView, "field 'contentsRootRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentRootViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentsRootRecyclerView = null;
  }
}
