package org.soldalio.newbible.adapter.holder;

/**
 * Callbacks from the settings panels to the settings screen.
 */
public interface SettingsHolderListener {
    void onSettingsChange();

    /**
     * A colour change, carrying the day or night mode chosen.
     */
    void onSettingsChange(boolean isDayMode);

    void onTtsDeviceSettingsViewClick();
}
