package org.soldalio.newbible.adapter.holder;

import android.content.Context;
import android.view.View;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.util.Settings;

/**
 * Base of the settings panels. A change is reported to the listener and posted as a
 * SettingsChangeEvent, so open pages redraw with the new settings.
 */
public abstract class SettingsChildViewHolder extends ChildViewHolder<SettingsBodyItem> {

    /**
     * This is taken once per holder from the shared instance.
     */
    protected Settings settings = Settings.getInstance();
    private SettingsHolderListener listener;

    public SettingsChildViewHolder(View itemView) {
        super(itemView);
        // Subclasses use the bound views in their constructors
        ButterKnife.bind(this, itemView);
    }

    public abstract void updateView(SettingsBodyItem item);

    public void setListener(SettingsHolderListener listener) {
        this.listener = listener;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * The listener hears of the change first, then every subscriber gets the event.
     */
    protected void onSettingsChange() {
        if (listener != null) listener.onSettingsChange();
        EventBus.getDefault().post(new SettingsChangeEvent());
    }

    /**
     * Every subscriber gets the same event as for any change; only the listener learns which mode
     * was chosen.
     */
    protected void onSettingsColorChange(boolean isDay) {
        if (listener != null) listener.onSettingsChange(isDay);
        EventBus.getDefault().post(new SettingsChangeEvent());
    }

    /**
     * This goes to the listener only, and no event is posted.
     */
    protected void onTtsDeviceSettingsViewClick() {
        if (listener != null) listener.onTtsDeviceSettingsViewClick();
    }
}
