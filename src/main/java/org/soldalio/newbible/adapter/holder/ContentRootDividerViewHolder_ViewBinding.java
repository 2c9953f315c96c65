/*
 * Assigns the holder's divider field from the source view by id, throwing an exception that names
 * the field if the view is missing; unbind does nothing.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContentRootDividerViewHolder_ViewBinding implements Unbinder {
  public ContentRootDividerViewHolder_ViewBinding(ContentRootDividerViewHolder target, View source) {
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
