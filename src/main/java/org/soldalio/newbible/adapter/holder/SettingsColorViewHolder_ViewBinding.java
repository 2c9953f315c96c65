/*
 * Fills the color holder's day and night view fields from the item view by resource id, one
 * required lookup per field. A missing id throws, and the four picker fields and two titles also
 * fail when the view found is of another class.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.soldalio.newbible.view.SettingsColorSeekBarView;

public class SettingsColorViewHolder_ViewBinding implements Unbinder {
  public SettingsColorViewHolder_ViewBinding(SettingsColorViewHolder target, View source) {
    // The picker lookups are typed as SettingsColorSeekBarView, so the layout must use that class
    // for these four ids.
    target.settingsTextColorContainerDay = Utils.findRequiredViewAsType(source, R.id.settingsTextColorContainerDay, "field 'settingsTextColorContainerDay'", SettingsColorSeekBarView.class);
    target.settingsBgColorContainerDay = Utils.findRequiredViewAsType(source, R.id.settingsBgColorContainerDay, "field 'settingsBgColorContainerDay'", SettingsColorSeekBarView.class);
    target.settingsTextColorContainerNight = Utils.findRequiredViewAsType(source, R.id.settingsTextColorContainerNight, "field 'settingsTextColorContainerNight'", SettingsColorSeekBarView.class);
    target.settingsBgColorContainerNight = Utils.findRequiredViewAsType(source, R.id.settingsBgColorContainerNight, "field 'settingsBgColorContainerNight'", SettingsColorSeekBarView.class);
    // Containers, indicators and content views are looked up untyped, so any View class is
    // accepted for them.
    target.dayContainer = Utils.findRequiredView(source, R.id.dayContainer, "field 'dayContainer'");
    target.dayTitle = Utils.findRequiredViewAsType(source, R.id.dayTitle, "field 'dayTitle'", TextView.class);
    target.dayIndicator = Utils.findRequiredView(source, R.id.dayIndicator, "field 'dayIndicator'");
    target.dayView = Utils.findRequiredView(source, R.id.dayView, "field 'dayView'");
    target.nightContainer = Utils.findRequiredView(source, R.id.nightContainer, "field 'nightContainer'");
    target.nightTitle = Utils.findRequiredViewAsType(source, R.id.nightTitle, "field 'nightTitle'", TextView.class);
    target.nightIndicator = Utils.findRequiredView(source, R.id.nightIndicator, "field 'nightIndicator'");
    target.nightView = Utils.findRequiredView(source, R.id.nightView, "field 'nightView'");
  }

  /**
   * Empty, so no field is cleared and no listener is removed on unbind.
   */
  @Override
  public void unbind() {
  }
}
