/*
 * Binds `SelectPlanDialogView`'s four views by id from a source view into its fields, and clears
 * those fields on `unbind`.
 */
package org.soldalio.newbible.view;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectPlanDialogView_ViewBinding implements Unbinder {
  private SelectPlanDialogView target;

  /**
   * Every lookup is required, so a missing id or a view of the wrong type throws, naming the
   * field. The day picker must be the package's `NumberPicker` and the chapter container its
   * `FlowLayout`.
   */
  public SelectPlanDialogView_ViewBinding(SelectPlanDialogView target, View source) {
    this.target = target;

    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
    target.dayPicker = Utils.findRequiredViewAsType(source, R.id.dayPicker, "field 'dayPicker'", NumberPicker.class);
    target.chaptersFlowLayout = Utils.findRequiredViewAsType(source, R.id.chaptersFlowLayout, "field 'chaptersFlowLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    SelectPlanDialogView target = this.target;
    // Clearing is allowed once; a repeated `unbind` throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the host's references to these views.
    target.textTextView = null;
    target.topDivider = null;
    target.dayPicker = null;
    target.chaptersFlowLayout = null;
  }
}
