/*
 * Assigns only the backgroundView field of a DailyReadingBaseViewHolder from the source view by
 * id, throwing an exception naming the field if the view is absent; unbind does nothing.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DailyReadingBaseViewHolder_ViewBinding implements Unbinder {
  public DailyReadingBaseViewHolder_ViewBinding(DailyReadingBaseViewHolder target, View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
