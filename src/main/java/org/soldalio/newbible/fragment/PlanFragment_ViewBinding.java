/*
 * Assigns PlanFragment's four view fields (both labels, the recycler view and the divider) from
 * the inflated view. Utils.findRequiredView and findRequiredViewAsType throw with the quoted field
 * name if an id is missing; the typed lookups also throw on a wrong view type. unbind does
 * nothing.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlanFragment_ViewBinding implements Unbinder {
  public PlanFragment_ViewBinding(PlanFragment target, View source) {
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.modeTextView = Utils.findRequiredViewAsType(source, R.id.modeTextView, "field 'modeTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
