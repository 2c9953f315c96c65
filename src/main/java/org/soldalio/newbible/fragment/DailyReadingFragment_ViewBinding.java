/*
 * Connects the three views that DailyReadingFragment declares to the layout's views with matching
 * ids.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DailyReadingFragment_ViewBinding implements Unbinder {

    /**
     * Each lookup fails if the source view has no view with that id, so all three fields are set
     * once the constructor returns.
     */
    public DailyReadingFragment_ViewBinding(DailyReadingFragment target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.noEntriesView = Utils.findRequiredView(source, R.id.noEntriesView, "field 'noEntriesView'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
