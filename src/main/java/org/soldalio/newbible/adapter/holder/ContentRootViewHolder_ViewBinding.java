/*
 * Assigns the holder's background view and chapter TextView from the source view by id. A missing
 * view, or a chapter view that is not a TextView, throws an exception naming the field. unbind
 * does nothing.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContentRootViewHolder_ViewBinding implements Unbinder {
  public ContentRootViewHolder_ViewBinding(ContentRootViewHolder target, View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.chapterTextView = Utils.findRequiredViewAsType(source, R.id.chapterTextView, "field 'chapterTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
