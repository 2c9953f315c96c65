package org.soldalio.newbible.model;

/**
 * Sections of the settings screen.
 */
public enum SettingsSection {
    /**
     * Both SettingsTitleItem and SettingsBodyItem name their section by one of these.
     */
    FONT, COLOR, AUDIO, OTHER
}
