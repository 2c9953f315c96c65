/*
 * Assigns AdsShowDialog's five view fields by id from the inflated source view when
 * ButterKnife.bind runs. findRequiredView throws if an id is missing from the layout, so the
 * layout must hold all five.
 */
package org.soldalio.newbible.dialog;

import amplified.bible.version.R;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AdsShowDialog_ViewBinding implements Unbinder {
  public AdsShowDialog_ViewBinding(AdsShowDialog target, View source) {
    target.closeView = Utils.findRequiredView(source, R.id.closeView, "field 'closeView'");
    target.cancelView = Utils.findRequiredView(source, R.id.cancelView, "field 'cancelView'");
    target.showView = Utils.findRequiredView(source, R.id.showView, "field 'showView'");
    target.loadContainerView = Utils.findRequiredView(source, R.id.loadContainerView, "field 'loadContainerView'");
    target.showContainerView = Utils.findRequiredView(source, R.id.showContainerView, "field 'showContainerView'");
  }

  public void unbind() {
  }
}
