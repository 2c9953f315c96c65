/*
 * Connects DailyVerseFragment's list and floating action button to the layout's views with
 * matching ids.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class DailyVerseFragment_ViewBinding implements Unbinder {

    /**
     * Each lookup fails if the source view has no view with that id.
     */
    public DailyVerseFragment_ViewBinding(DailyVerseFragment target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
