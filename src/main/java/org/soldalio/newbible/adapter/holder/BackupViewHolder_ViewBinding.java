/*
 * Binds the five view fields of a BackupViewHolder by looking up each id in the source view.
 * findRequiredView throws an exception naming the field when an id is absent, and
 * findRequiredViewAsType also throws when the view is not a TextView. unbind leaves the fields
 * set.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BackupViewHolder_ViewBinding implements Unbinder {
  public BackupViewHolder_ViewBinding(BackupViewHolder target, View source) {
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.sizeTextView = Utils.findRequiredViewAsType(source, R.id.sizeTextView, "field 'sizeTextView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.shareView = Utils.findRequiredView(source, R.id.shareView, "field 'shareView'");
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
