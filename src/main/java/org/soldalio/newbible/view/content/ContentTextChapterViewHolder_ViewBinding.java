/*
 * Connects ContentTextChapterViewHolder's recycler view and title text view to the views with the
 * matching ids. It clears both on unbind.
 */
package org.soldalio.newbible.view.content;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContentTextChapterViewHolder_ViewBinding implements Unbinder {
  private ContentTextChapterViewHolder target;

  public ContentTextChapterViewHolder_ViewBinding(ContentTextChapterViewHolder target, View source) {
    this.target = target;

    // The description string names the field in the error raised when a view is missing or of the
    // wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentTextChapterViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    // After this, setTitle on the holder would fail, since it does not check titleTextView for
    // null.
    target.titleTextView = null;
  }
}
