/*
 * Builds an expandable settings list of four fixed sections (font, color, audio, other), each a
 * title row with one body row, and renders it through an expandable recycler adapter. The static
 * factory assembles the title items and their single children. getChildViewType turns a parent's
 * section into a layout resource id, and onCreateChildViewHolder switches on that same id to pick
 * the holder class, so the two switches must stay in step. Each child holder is given the listener
 * passed to the factory. Two lookups let callers find the audio section and test whether a parent
 * index is the color section.
 */
package org.soldalio.newbible.adapter.recycler;

import static org.soldalio.newbible.model.SettingsSection.AUDIO;
import static org.soldalio.newbible.model.SettingsSection.COLOR;
import static org.soldalio.newbible.model.SettingsSection.FONT;
import static org.soldalio.newbible.model.SettingsSection.OTHER;

import amplified.bible.version.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.SettingsAudioViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsChildViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsColorViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsFontViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsHolderListener;
import org.soldalio.newbible.adapter.holder.SettingsOtherViewHolder;
import org.soldalio.newbible.adapter.holder.SettingsTitleViewHolder;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.model.SettingsSection;
import org.soldalio.newbible.model.SettingsTitleItem;

public class SettingsExpandableAdapter extends ExpandableRecyclerAdapter<SettingsTitleItem, SettingsBodyItem, SettingsTitleViewHolder, SettingsChildViewHolder> {

    /**
     * Handed unchanged to every child holder in onCreateChildViewHolder; title holders never
     * receive it.
     */
    private SettingsHolderListener listener;

    /**
     * The order of the adds fixes the parent indices: font 0, color 1, audio 2, other 3.
     * getSoundPosition and isColorSection search by section instead of assuming these indices.
     */
    public static SettingsExpandableAdapter create(SettingsHolderListener listener) {

        List<SettingsTitleItem> items = new ArrayList<>();
        items.add(createItem(FONT, R.string.settings_font_settings_title));
        items.add(createItem(COLOR, R.string.settings_color_settings_title));
        items.add(createItem(AUDIO, R.string.settings_audio_settings_title));
        items.add(createItem(OTHER, R.string.settings_other_settings_title));


        return new SettingsExpandableAdapter(items, listener);
    }

    private static SettingsTitleItem createItem(SettingsSection settingsSection, int resId) {

        SettingsTitleItem item = new SettingsTitleItem();
        item.setSection(settingsSection);
        item.setTitleResId(resId);
        // Each title gets a new child list holding one body item for its own section, so every
        // section expands to a single panel.
        item.setItems(new ArrayList<>());
        item.getChildList().add(new SettingsBodyItem(settingsSection));
        return item;
    }


    /**
     * Private, so instances come only from create with its four sections.
     */
    private SettingsExpandableAdapter(List<SettingsTitleItem> parentItemList, SettingsHolderListener listener) {
        super(parentItemList);
        this.listener = listener;
    }

    @Override
    public SettingsTitleViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {

        // There is one kind of title row, so viewType is ignored and every title reuses the
        // item_plan_month layout.
        View monthView = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.item_plan_month, parentViewGroup, false);
        return new SettingsTitleViewHolder(monthView);

    }

    @Override
    public SettingsChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {

        // The view type is itself a layout resource id from getChildViewType, so it is inflated
        // directly with no lookup table.
        View itemView = LayoutInflater.from(childViewGroup.getContext()).inflate(viewType, childViewGroup, false);

        SettingsChildViewHolder holder;

        // The cases must match the ids returned by getChildViewType. panel_settings_content_other
        // and any unexpected id fall to the default and get SettingsOtherViewHolder.
        switch (viewType) {
            case R.layout.panel_settings_content_font:
                holder = new SettingsFontViewHolder(itemView);
                break;
            case R.layout.panel_settings_content_color:
                holder = new SettingsColorViewHolder(itemView);
                break;
            case R.layout.panel_settings_content_audio:
                holder = new SettingsAudioViewHolder(itemView);
                break;
            default:
                holder = new SettingsOtherViewHolder(itemView);
                break;
        }

        holder.setListener(listener);

        return holder;
    }

    @Override
    public int getChildViewType(int parentPosition, int childPosition) {

        // The type depends only on the parent's section. childPosition is not read because each
        // parent has one child. Example: parentPosition 2 in the list from create is AUDIO, giving
        // panel_settings_content_audio.
        SettingsSection section = getParentList().get(parentPosition).getSection();

        // OTHER and any section not listed fall to the default, the "other" panel.
        switch (section) {
            case FONT:
                return R.layout.panel_settings_content_font;
            case COLOR:
                return R.layout.panel_settings_content_color;
            case AUDIO:
                return R.layout.panel_settings_content_audio;
            default:
                return R.layout.panel_settings_content_other;
        }
    }

    @Override
    public void onBindParentViewHolder(SettingsTitleViewHolder parentViewHolder, int parentPosition, SettingsTitleItem parentListItem) {

        parentViewHolder.bind(parentListItem);
    }

    @Override
    public void onBindChildViewHolder(SettingsChildViewHolder childViewHolder, int parentPosition, int childPosition, SettingsBodyItem childListItem) {

        childViewHolder.updateView(childListItem);
    }

    /**
     * Returns the index of the first parent whose section is AUDIO, or -1 when the list is empty
     * or holds no audio section. With the list from create the result is 2.
     */
    public int getSoundPosition() {

        if (getParentList().isEmpty()) {
            return -1;
        }

        for (int i = 0; i < getParentList().size(); i++) {
            if (getParentList().get(i).getSection() == AUDIO) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Out-of-range indices return false instead of letting get throw. The index is into the parent
     * list, not an adapter position that counts expanded children. Example: 1 in the default list
     * is COLOR, giving true.
     */
    public boolean isColorSection(int position) {

        if (position < 0 || position >= getParentList().size()) {
            return false;
        }

        return getParentList().get(position).getSection() == COLOR;
    }
}
