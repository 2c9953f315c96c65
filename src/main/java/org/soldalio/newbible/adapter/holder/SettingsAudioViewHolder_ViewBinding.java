/*
 * Fills the audio holder's view fields from the item view by resource id. Each lookup is required,
 * so a missing id throws, and a typed lookup also fails when the view has a different class than
 * the field expects.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingsAudioViewHolder_ViewBinding implements Unbinder {
  /**
   * Each field is assigned straight from the source view, so every id listed here must exist
   * somewhere in the item layout.
   */
  public SettingsAudioViewHolder_ViewBinding(SettingsAudioViewHolder target, View source) {
    target.settingsHideAudioContainer = Utils.findRequiredView(source, R.id.settingsHideAudioContainer, "field 'settingsHideAudioContainer'");
    target.hideAudioCheckBox = Utils.findRequiredViewAsType(source, R.id.hideAudioCheckBox, "field 'hideAudioCheckBox'", AppCompatCheckBox.class);
    target.languageAudioSpinner = Utils.findRequiredViewAsType(source, R.id.languageAudioSpinner, "field 'languageAudioSpinner'", Spinner.class);
    target.settingsAudioContainer = Utils.findRequiredView(source, R.id.settingsAudioContainer, "field 'settingsAudioContainer'");
    target.readingSpeedTextView = Utils.findRequiredViewAsType(source, R.id.readingSpeedTextView, "field 'readingSpeedTextView'", TextView.class);
    target.readingSpeedSeekBar = Utils.findRequiredViewAsType(source, R.id.readingSpeedSeekBar, "field 'readingSpeedSeekBar'", SeekBar.class);
    target.speechPitchTextView = Utils.findRequiredViewAsType(source, R.id.speechPitchTextView, "field 'speechPitchTextView'", TextView.class);
    target.speechPitchSeekBar = Utils.findRequiredViewAsType(source, R.id.speechPitchSeekBar, "field 'speechPitchSeekBar'", SeekBar.class);
    target.ttsDeviceSettingsView = Utils.findRequiredView(source, R.id.ttsDeviceSettingsView, "field 'ttsDeviceSettingsView'");
    // The five dividers are looked up in the order listed on the holder's field, and the array
    // keeps that order; the filter drops nulls, but required lookups throw instead of returning
    // null, so the array always has five entries.
    target.dividers = Utils.arrayFilteringNull(Utils.findRequiredView(source, R.id.dividerHideAudio, "field 'dividers'"), Utils.findRequiredView(source, R.id.dividerLanguageAudio, "field 'dividers'"), Utils.findRequiredView(source, R.id.dividerReadingSpeed, "field 'dividers'"), Utils.findRequiredView(source, R.id.dividerTTSDeviceSettings, "field 'dividers'"), Utils.findRequiredView(source, R.id.dividerSound, "field 'dividers'"));
  }

  /**
   * Nothing is cleared here, so the holder keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
