package org.soldalio.newbible.model;

/**
 * The panel of one settings section.
 */
public class SettingsBodyItem {
    /**
     * The section whose panel this row shows.
     */
    private SettingsSection section;

    public SettingsBodyItem(SettingsSection section) {
        this.section = section;
    }

    public SettingsSection getSection() {
        return section;
    }
}
