/*
 * Looks up the views of the "other" settings row by id and assigns them to the holder's fields.
 * The two optional row containers are stored as plain views and the three checkboxes are cast to
 * AppCompatCheckBox. The three dividers are collected into one array in the order screen stay, red
 * letters, italic words. A missing id throws with the quoted field name, and unbinding leaves the
 * references in place.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingsOtherViewHolder_ViewBinding implements Unbinder {
  public SettingsOtherViewHolder_ViewBinding(SettingsOtherViewHolder target, View source) {
    target.settingsRedLettersContainer = Utils.findRequiredView(source, R.id.settingsRedLettersContainer, "field 'settingsRedLettersContainer'");
    target.redLettersCheckBox = Utils.findRequiredViewAsType(source, R.id.redLettersCheckBox, "field 'redLettersCheckBox'", AppCompatCheckBox.class);
    target.settingsItalicWordsContainer = Utils.findRequiredView(source, R.id.settingsItalicWordsContainer, "field 'settingsItalicWordsContainer'");
    target.italicWordsCheckBox = Utils.findRequiredViewAsType(source, R.id.italicWordsCheckBox, "field 'italicWordsCheckBox'", AppCompatCheckBox.class);
    target.screenStayCheckBox = Utils.findRequiredViewAsType(source, R.id.screenStayCheckBox, "field 'screenStayCheckBox'", AppCompatCheckBox.class);
    target.dividers = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.dividerScreenStay, "field 'dividers'"), 
        Utils.findRequiredView(source, R.id.dividerRedLetters, "field 'dividers'"), 
        Utils.findRequiredView(source, R.id.dividerItalicWords, "field 'dividers'"));
  }

  @Override
  public void unbind() {
  }
}
