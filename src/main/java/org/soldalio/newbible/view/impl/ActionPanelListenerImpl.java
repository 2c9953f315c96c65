/*
 * Gives each ActionPanelListener callback an empty body. A listener built from it overrides only
 * the actions its screen handles, and every other call from the panel or the note dialogs does
 * nothing.
 */
package org.soldalio.newbible.view.impl;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;

/**
 * Lets subclasses implement only the actions they need.
 */
public abstract class ActionPanelListenerImpl implements ActionPanelListener {

    @Override
    public void onActionAddType(int page, ActionType actionType, long folderId, int indexFrom, int indexTo) {
    }

    @Override
    public void onActionAddColor(int page, ColorUtil.ActionColor actionColor, long folderId, int indexFrom, int indexTo) {
    }

    @Override
    public void onActionAddNote(int page, String note, long folderId, int indexFrom, int indexTo) {
    }

    @Override
    public void onActionClearType(ActionType actionType) {
    }

    @Override
    public void onActionClearTypeAll(int indexFrom, int indexTo) {
    }

    @Override
    public void onActionSaveSpanNote(int page, TextSpan textSpan) {
    }

    /**
     * Neither onRemoveSpan overload calls the other, so a subclass that must react to both ways of
     * removing a span overrides both.
     */
    @Override
    public void onRemoveSpan(TextSpan textSpan) {
    }

    @Override
    public void onRemoveSpan(TextSpan textSpan, boolean showPanel) {
    }

    /**
     * Left empty, a cancel from the panel changes nothing in the listener.
     */
    @Override
    public void onActionCancel() {
    }

    @Override
    public void onHideCursors() {
    }

    @Override
    public void onShowFullMode() {
    }

    @Override
    public void onHideFullMode() {
    }
}
