/*
 * Fills the background view and two TextView fields of a CommonNoteViewHolder from the source view
 * by id. It throws an exception naming the field if a view is missing or, for the two text fields,
 * is not a TextView. unbind does nothing.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommonNoteViewHolder_ViewBinding implements Unbinder {
  public CommonNoteViewHolder_ViewBinding(CommonNoteViewHolder target, View source) {
    target.commonBgView = Utils.findRequiredView(source, R.id.commonBgView, "field 'commonBgView'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
