/*
 * Finds each view used by SettingsFragment's bound fields by id inside the source view and assigns
 * it to that field, casting it where a specific type is needed. If a required view is missing, the
 * Utils helpers fail with a message naming the field.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SettingsFragment_ViewBinding implements Unbinder {

    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        target.exampleRelativeLayout = Utils.findRequiredViewAsType(source, R.id.exampleRelativeLayout, "field 'exampleRelativeLayout'", RelativeLayout.class);
        target.settingsView = Utils.findRequiredViewAsType(source, R.id.settingsView, "field 'settingsView'", RelativeLayout.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
