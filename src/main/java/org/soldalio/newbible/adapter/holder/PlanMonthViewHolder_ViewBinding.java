/*
 * Assigns the month header's button, title and arrow views from the inflated row to
 * PlanMonthViewHolder by id and type; a missing or mistyped view makes the lookup throw while the
 * holder is being built.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlanMonthViewHolder_ViewBinding implements Unbinder {
  public PlanMonthViewHolder_ViewBinding(PlanMonthViewHolder target, View source) {
    target.monthButton = Utils.findRequiredViewAsType(source, R.id.monthButton, "field 'monthButton'", RelativeLayout.class);
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.monthTextView, "field 'monthTextView'", TextView.class);
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", ImageView.class);
  }

  /**
   * Nothing is released on unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
