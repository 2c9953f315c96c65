/*
 * Binds `SettingsColorSeekBarView`'s five annotated views by id from a source view into its
 * fields, and nulls them again on `unbind`.
 */
package org.soldalio.newbible.view;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class SettingsColorSeekBarView_ViewBinding implements Unbinder {
  private SettingsColorSeekBarView target;

  /**
   * Each required lookup throws if the id is absent or the view has another type. The colour bar
   * must be the library's `ColorSeekBar`.
   */
  public SettingsColorSeekBarView_ViewBinding(SettingsColorSeekBarView target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.colorTextView = Utils.findRequiredViewAsType(source, R.id.colorTextView, "field 'colorTextView'", TextView.class);
    target.colorSeekBar = Utils.findRequiredViewAsType(source, R.id.colorSeekBar, "field 'colorSeekBar'", ColorSeekBar.class);
    target.colorDefaultView = Utils.findRequiredView(source, R.id.colorDefaultView, "field 'colorDefaultView'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    SettingsColorSeekBarView target = this.target;
    // `unbind` succeeds once; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields removes the host's references to its child views.
    target.titleTextView = null;
    target.colorTextView = null;
    target.colorSeekBar = null;
    target.colorDefaultView = null;
    target.divider = null;
  }
}
