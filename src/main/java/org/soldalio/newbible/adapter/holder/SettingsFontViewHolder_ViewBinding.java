/*
 * Wires the font settings row to its layout. The constructor looks up each required view in the
 * inflated row by id, casts it to the declared widget type and stores it on the holder. It also
 * gathers the three divider views into one array. Unbinding releases nothing, so the holder keeps
 * its view references.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingsFontViewHolder_ViewBinding implements Unbinder {
  public SettingsFontViewHolder_ViewBinding(SettingsFontViewHolder target, View source) {
    // Butter Knife's required lookup throws if the id is absent from the row, and the quoted field
    // name appears in that error message.
    target.fontSpinner = Utils.findRequiredViewAsType(source, R.id.fontSpinner, "field 'fontSpinner'", Spinner.class);
    target.fontSizeTextView = Utils.findRequiredViewAsType(source, R.id.fontSizeTextView, "field 'fontSizeTextView'", TextView.class);
    target.fontSizeSeekBar = Utils.findRequiredViewAsType(source, R.id.fontSizeSeekBar, "field 'fontSizeSeekBar'", SeekBar.class);
    target.lineSpacingTextView = Utils.findRequiredViewAsType(source, R.id.lineSpacingTextView, "field 'lineSpacingTextView'", TextView.class);
    target.lineSpacingSeekBar = Utils.findRequiredViewAsType(source, R.id.lineSpacingSeekBar, "field 'lineSpacingSeekBar'", SeekBar.class);
    target.dividers = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.dividerFont, "field 'dividers'"), 
        Utils.findRequiredView(source, R.id.dividerFontSize, "field 'dividers'"), 
        Utils.findRequiredView(source, R.id.dividerLineSpacing, "field 'dividers'"));
  }

  @Override
  public void unbind() {
  }
}
