/*
 * Fills each view field of ActionPanelViewScroller from a source view hierarchy by resource id,
 * and sets the same fields back to null on unbind. The owning view's null checks, such as the
 * guard at the top of show and those in clearListeners, rely on these fields being null after
 * unbind.
 */
package org.soldalio.newbible.view.actionpanel;

import amplified.bible.version.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActionPanelViewScroller_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can find the view to clear, and set to null once it has done so.
     */
    private ActionPanelViewScroller target;

    /**
     * Each lookup is required: a missing id makes Butterknife throw with the quoted field name.
     * The AsType variant also casts the view to the given class.
     */
    public ActionPanelViewScroller_ViewBinding(ActionPanelViewScroller target, View source) {
        this.target = target;

        target.panelBodyView = Utils.findRequiredViewAsType(source, R.id.panelBodyView, "field 'panelBodyView'", CardView.class);
        target.selectableView = Utils.findRequiredView(source, R.id.selectableView, "field 'selectableView'");
        target.noteView = Utils.findRequiredView(source, R.id.noteView, "field 'noteView'");
        target.bookmarkView = Utils.findRequiredView(source, R.id.bookmarkView, "field 'bookmarkView'");
        target.underlineView = Utils.findRequiredView(source, R.id.underlineView, "field 'underlineView'");
        target.offView = Utils.findRequiredView(source, R.id.offView, "field 'offView'");
        target.noteImageView = Utils.findRequiredViewAsType(source, R.id.noteImageView, "field 'noteImageView'", ImageView.class);
        target.bookmarkImageView = Utils.findRequiredViewAsType(source, R.id.bookmarkImageView, "field 'bookmarkImageView'", ImageView.class);
        target.underlineImageView = Utils.findRequiredViewAsType(source, R.id.underlineImageView, "field 'underlineImageView'", ImageView.class);
        target.colorPanelView = Utils.findRequiredViewAsType(source, R.id.colorPanelView, "field 'colorPanelView'", LinearLayout.class);
        target.colorPanel2View = Utils.findRequiredViewAsType(source, R.id.colorPanel2View, "field 'colorPanel2View'", LinearLayout.class);
        target.selectableViewContainer = Utils.findRequiredView(source, R.id.selectableViewContainer, "field 'selectableViewContainer'");
        target.folderPanel = Utils.findRequiredView(source, R.id.folderPanel, "field 'folderPanel'");

        target.editPanelView = Utils.findRequiredView(source, R.id.editPanelView, "field 'editPanelView'");
        target.removeSpanViewPanel = Utils.findRequiredView(source, R.id.removeSpanViewPanel, "field 'removeSpanViewPanel'");
        target.removeSpanView = Utils.findRequiredView(source, R.id.removeSpanView, "field 'removeSpanView'");
        target.removeSpanTextView = Utils.findRequiredViewAsType(source, R.id.removeSpanTextView, "field 'removeSpanTextView'", TextView.class);
        target.foldersSelectPanelContainer = Utils.findRequiredViewAsType(source, R.id.foldersSelectPanelContainer, "field 'foldersSelectPanelContainer'", RelativeLayout.class);
        target.foldersSelectPanelScrollView = Utils.findRequiredViewAsType(source, R.id.foldersSelectPanelScrollView, "field 'foldersSelectPanelScrollView'", ScrollView.class);
        target.foldersSelectPanel = Utils.findRequiredViewAsType(source, R.id.foldersSelectPanel, "field 'foldersSelectPanel'", LinearLayout.class);
        target.actionButton = Utils.findRequiredView(source, R.id.actionButton, "field 'actionButton'");
        target.actionPanelContainer = Utils.findRequiredView(source, R.id.actionPanelContainer, "field 'actionPanelContainer'");
        target.actionContainer = Utils.findRequiredView(source, R.id.actionContainer, "field 'actionContainer'");
        target.clickableBgContainer = Utils.findRequiredView(source, R.id.clickableBgContainer, "field 'clickableBgContainer'");
    }

    /**
     * Nulls every field set in the constructor, so views bound here are no longer referenced
     * through the target.
     */
    @Override
    public void unbind() {
        ActionPanelViewScroller target = this.target;
        // Throws if unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so any second call fails at the
        // check above.
        this.target = null;

        target.panelBodyView = null;
        target.selectableView = null;
        target.noteView = null;
        target.bookmarkView = null;
        target.underlineView = null;
        target.offView = null;
        target.noteImageView = null;
        target.bookmarkImageView = null;
        target.underlineImageView = null;
        target.colorPanelView = null;
        target.colorPanel2View = null;
        target.selectableViewContainer = null;
        target.folderPanel = null;

        target.editPanelView = null;
        target.removeSpanViewPanel = null;
        target.removeSpanView = null;
        target.removeSpanTextView = null;
        target.foldersSelectPanelContainer = null;
        target.foldersSelectPanelScrollView = null;
        target.foldersSelectPanel = null;
        target.actionButton = null;
        target.actionPanelContainer = null;
        target.actionContainer = null;
        target.clickableBgContainer = null;
    }
}
