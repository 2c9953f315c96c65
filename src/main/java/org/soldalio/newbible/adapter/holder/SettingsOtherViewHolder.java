/*
 * Drives the "other" settings group. Each bind restyles the dividers, hides the red-letter and
 * italic-word rows, shows the stored screen-stay choice, then attaches one listener per checkbox.
 * A toggle writes the new value into the shared settings object, saves it and then calls
 * onSettingsChange, so the change is stored before anyone is notified. The screen-stay toggle also
 * pushes its new state to PowerManagerService before saving.
 */
package org.soldalio.newbible.adapter.holder;

import amplified.bible.version.R;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.BindViews;

import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.util.ColorUtil;

/**
 * Holder for the "other" group in the settings list.
 */
public class SettingsOtherViewHolder extends SettingsChildViewHolder {

    @BindViews({R.id.dividerScreenStay,R.id.dividerRedLetters,R.id.dividerItalicWords})
    View[] dividers;
    @BindView(R.id.settingsRedLettersContainer)
    View settingsRedLettersContainer;
    @BindView(R.id.redLettersCheckBox)
    AppCompatCheckBox redLettersCheckBox;
    @BindView(R.id.settingsItalicWordsContainer)
    View settingsItalicWordsContainer;
    @BindView(R.id.italicWordsCheckBox)
    AppCompatCheckBox italicWordsCheckBox;
    @BindView(R.id.screenStayCheckBox)
    AppCompatCheckBox screenStayCheckBox;

    public SettingsOtherViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void updateView(SettingsBodyItem item) {
        // State is applied before the listeners are set, so on the first bind, restoring the
        // screen-stay tick does not itself trigger a save.
        setCurrentState();
        initRedLetterContainer();
        initItalicWordsContainer();
        initScreenStayContainer();
    }


    private void initRedLetterContainer(){
        redLettersCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSettingsRedLetters(isChecked);
            settings.save();
            onSettingsChange();
        });

    }

    private void initItalicWordsContainer(){
        italicWordsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            settings.setSettingsItalicWords(isChecked);
            settings.save();
            onSettingsChange();
        });
    }

    private void initScreenStayContainer(){
        screenStayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The power service is updated first; the other two toggles have no such side effect
            // and only change stored settings.
            PowerManagerService.getInstance().updateState(isChecked);
            settings.setSettingsScreenStay(isChecked);
            settings.save();
            onSettingsChange();
        });
    }

    private void setCurrentState(){
        ColorUtil.prepareDividers(dividers);
        // Both optional rows are hidden on every bind, so their checkboxes stay out of view even
        // though their listeners are still attached.
        settingsRedLettersContainer.setVisibility(View.GONE);
        settingsItalicWordsContainer.setVisibility(View.GONE);
        screenStayCheckBox.setChecked(settings.isSettingsScreenStay());
    }
}
