/*
 * Binds `NotifyDialogView`'s five annotated views by id from a source view into its fields, and
 * nulls them again on `unbind`.
 */
package org.soldalio.newbible.view;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotifyDialogView_ViewBinding implements Unbinder {
  private NotifyDialogView target;

  /**
   * Each lookup throws if its id is missing from `source` or the found view is not the expected
   * type, naming the field in the message.
   */
  public NotifyDialogView_ViewBinding(NotifyDialogView target, View source) {
    this.target = target;

    target.timeDivider = Utils.findRequiredViewAsType(source, R.id.timeDivider, "field 'timeDivider'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.textTextView, "field 'textTextView'", TextView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.topDivider, "field 'topDivider'");
    target.inputTimeView = Utils.findRequiredViewAsType(source, R.id.inputTimeView, "field 'inputTimeView'", InputTimeView.class);
    target.notifySwitchCompat = Utils.findRequiredViewAsType(source, R.id.notifySwitchCompat, "field 'notifySwitchCompat'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    NotifyDialogView target = this.target;
    // `unbind` works once; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the host drop its references to the child views.
    target.timeDivider = null;
    target.textTextView = null;
    target.topDivider = null;
    target.inputTimeView = null;
    target.notifySwitchCompat = null;
  }
}
