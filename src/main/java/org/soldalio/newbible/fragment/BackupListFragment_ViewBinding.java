package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the backup list and its empty text; a missing view or wrong type throws at bind time.
 */
public class BackupListFragment_ViewBinding implements Unbinder {

    public BackupListFragment_ViewBinding(BackupListFragment target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
    }

    /**
     * The view fields are not cleared here.
     */
    @Override
    public void unbind() {

    }
}
