/*
 * A parent row for the expandable list library, carrying a section, a title resource id and the
 * body rows the library shows as its children. getChildList hands back the same list reference
 * given to setItems. Before setItems is called it returns null.
 */
package org.soldalio.newbible.model;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

/**
 * Title row of a settings section; its child list is the list given to setItems.
 */
public class SettingsTitleItem implements Parent<SettingsBodyItem> {
    private SettingsSection section;
    private int titleResId;
    private List<SettingsBodyItem> items;

    public SettingsSection getSection() {
        return section;
    }

    public void setSection(SettingsSection section) {
        this.section = section;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setItems(List<SettingsBodyItem> items) {
        this.items = items;
    }

    @Override
    public List<SettingsBodyItem> getChildList() {
        return items;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every title row starts collapsed.
        return false;
    }
}
