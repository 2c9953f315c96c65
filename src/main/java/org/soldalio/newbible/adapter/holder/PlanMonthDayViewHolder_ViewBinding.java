/*
 * Wires the three views of a plan month-day row into PlanMonthDayViewHolder, looking each one up
 * by id under the given root and casting it to its field type; a missing or mistyped view makes
 * the lookup throw during construction.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.soldalio.newbible.view.FlowLayout;

public class PlanMonthDayViewHolder_ViewBinding implements Unbinder {
  public PlanMonthDayViewHolder_ViewBinding(PlanMonthDayViewHolder target, View source) {
    target.chaptersFlowLayout = Utils.findRequiredViewAsType(source, R.id.chaptersFlowLayout, "field 'chaptersFlowLayout'", FlowLayout.class);
    target.completeDayCheckBox = Utils.findRequiredViewAsType(source, R.id.completeDayCheckBox, "field 'completeDayCheckBox'", AppCompatCheckBox.class);
    target.dayTextView = Utils.findRequiredViewAsType(source, R.id.dayTextView, "field 'dayTextView'", TextView.class);
  }

  /**
   * Unbinding releases nothing, so the target keeps its view references.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
