/*
 * Assigns the holder's background view, chapter title TextView and count TextView from the source
 * view by id. A missing view, or a text view of another type, throws an exception naming the
 * field. unbind does nothing and leaves the fields set.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FavoritesBookViewHolder_ViewBinding implements Unbinder {
  public FavoritesBookViewHolder_ViewBinding(FavoritesBookViewHolder target, View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
