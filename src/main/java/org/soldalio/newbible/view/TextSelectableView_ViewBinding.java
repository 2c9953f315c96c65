/*
 * Fills the TextSelectableView's bound fields with child views looked up by id in source, and the
 * lookups fail if a required view is missing. unbind clears those fields, and it may run only once
 * per binding.
 */
package org.soldalio.newbible.view;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TextSelectableView_ViewBinding implements Unbinder {
  private TextSelectableView target;

  public TextSelectableView_ViewBinding(TextSelectableView target, View source) {
    this.target = target;

    target.bodyView = Utils.findRequiredView(source, R.id.bodyView, "field 'bodyView'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.removeSpanViewPanel = Utils.findRequiredView(source, R.id.removeSpanViewPanel, "field 'removeSpanViewPanel'");
    target.removeSpanView = Utils.findRequiredView(source, R.id.removeSpanView, "field 'removeSpanView'");
    target.removeSpanTextView = Utils.findRequiredViewAsType(source, R.id.removeSpanTextView, "field 'removeSpanTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TextSelectableView target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bodyView = null;
    target.divider = null;
    target.removeSpanViewPanel = null;
    target.removeSpanView = null;
    target.removeSpanTextView = null;
  }
}
