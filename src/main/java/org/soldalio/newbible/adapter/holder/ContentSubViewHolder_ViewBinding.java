/*
 * Assigns a ContentSubViewHolder's background view and sub-chapter TextView from the source view
 * by id. A missing view, or a text view of another type, throws an exception naming the field.
 * unbind does nothing.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContentSubViewHolder_ViewBinding implements Unbinder {
  public ContentSubViewHolder_ViewBinding(ContentSubViewHolder target, View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.subChapterTextView = Utils.findRequiredViewAsType(source, R.id.subChapterTextView, "field 'subChapterTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
