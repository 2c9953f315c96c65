/*
 * Assigns NotesListFragment's RecyclerView and add button from the inflated layout by id;
 * findRequiredViewAsType throws, naming the field, when an id is missing or the view has another
 * type.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class NotesListFragment_ViewBinding implements Unbinder {

    public NotesListFragment_ViewBinding(NotesListFragment target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {

    }
}
