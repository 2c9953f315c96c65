/*
 * Base for spinner adapters that inflate a new view on each call and pass it to a subclass bind
 * hook. The closed view uses either the default layout or one given by the caller. After binding,
 * it is tinted for day or night mode. Drop-down rows always use one fixed layout and are not
 * tinted.
 */
package org.soldalio.newbible.adapter.spinner;

import amplified.bible.version.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public abstract class BaseSpinnerAdapter<T> extends ArrayAdapter<T> {

    /**
     * Layout for the closed spinner view. It is the same id handed to the ArrayAdapter
     * constructor.
     */
    private int resource;
    private int dropDownResource;

    public BaseSpinnerAdapter(Context context, List<T> objects) {
        super(context, R.layout.item_spinner_view, objects);
        resource = R.layout.item_spinner_view;
        dropDownResource = R.layout.item_spinner_drop_down_view;
    }

    public BaseSpinnerAdapter(Context context, List<T> objects,
                              int resource) {
        super(context, resource, objects);
        this.resource = resource;
        dropDownResource = R.layout.item_spinner_drop_down_view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a fresh view is inflated on every call.
        View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        onBindView(position, view);

        // The tint is picked from the current day or night setting each time the view is built,
        // and applied after the subclass has bound it.
        int colorId = Settings.getInstance().isDayMode() ? R.color.page_action_panel_spinner : R.color.page_action_panel_spinner_n;
        ColorUtil.getInstance().prepareTextMode(view, colorId);

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Always item_spinner_drop_down_view, even when the constructor was given a custom
        // closed-view layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(dropDownResource, parent, false);
        onBindDropDownView(position, view);

        return view;
    }

    /**
     * Receives a newly inflated, unbound view and fills it for the item at position. The same
     * contract applies to onBindView.
     */
    protected abstract void onBindDropDownView(int position, View view);

    protected abstract void onBindView(int position, View view);
}
