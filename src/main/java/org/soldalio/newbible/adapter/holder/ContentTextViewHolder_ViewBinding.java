/*
 * Assigns a ContentTextViewHolder's background view and subChapterTextView from the source view by
 * id, so its layout needs both ids. A missing view or wrong type throws an exception naming the
 * field. unbind does nothing.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContentTextViewHolder_ViewBinding implements Unbinder {
  public ContentTextViewHolder_ViewBinding(ContentTextViewHolder target, View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.subChapterTextView = Utils.findRequiredViewAsType(source, R.id.subChapterTextView, "field 'subChapterTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
