/*
 * Connects ContentSubChapterViewHolder's divider, recycler view and title text view to the views
 * with the matching ids. It clears all three on unbind.
 */
package org.soldalio.newbible.view.content;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContentSubChapterViewHolder_ViewBinding implements Unbinder {
  private ContentSubChapterViewHolder target;

  public ContentSubChapterViewHolder_ViewBinding(ContentSubChapterViewHolder target, View source) {
    this.target = target;

    // findRequiredView returns a plain View, so the divider needs no type check, unlike the two
    // typed fields below.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentSubChapterViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.recyclerView = null;
    // Once these are null, any later call into the holder that touches these views fails, except
    // setTitle, which checks for null.
    target.titleTextView = null;
  }
}
