/*
 * Fills seven view fields of PageFragment from its inflated layout by resource id. Five are
 * checked and cast to the given class with findRequiredViewAsType. actionPanelBackground and
 * bottomPanel stay plain View through findRequiredView. A missing id or a wrong view type throws
 * at bind time with the quoted field name in the message.
 */
package org.soldalio.newbible.fragment;

import amplified.bible.version.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;

public class PageFragment_ViewBinding implements Unbinder {

    public PageFragment_ViewBinding(PageFragment target, View source) {
        target.actionPanelBackground = Utils.findRequiredView(source, R.id.actionPanelBackground, "field 'actionPanelBackground'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.pageContainer = Utils.findRequiredViewAsType(source, R.id.pageContainer, "field 'pageContainer'", ViewGroup.class);
        target.pageRecyclerView = Utils.findRequiredViewAsType(source, R.id.pageRecyclerView, "field 'pageRecyclerView'", RecyclerView.class);
        target.completeButton = Utils.findRequiredViewAsType(source, R.id.completeButton, "field 'completeButton'", FloatingActionButton.class);
        target.bottomPanel = Utils.findRequiredView(source, R.id.bottomPanel, "field 'bottomPanel'");
        // The layout id is panel, unlike the field name, so renaming that id in the layout must be
        // mirrored here.
        target.actionPanelViewScroller = Utils.findRequiredViewAsType(source, R.id.panel, "field 'actionPanelViewScroller'", ActionPanelViewScroller.class);
    }

    @Override
    public void unbind() {

    }
}
