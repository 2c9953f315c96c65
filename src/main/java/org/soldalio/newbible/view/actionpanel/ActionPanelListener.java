package org.soldalio.newbible.view.actionpanel;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;

/**
 * Actions chosen in the verse action panel and the note dialogs. indexFrom and indexTo mark a part
 * of the verse, -1 the whole verse.
 */
public interface ActionPanelListener {
    /**
     * page is the reader's page position; folderId is the folder the new mark goes into.
     */
    void onActionAddType(int page, ActionType actionType, long folderId, int indexFrom, int indexTo);

    void onActionAddColor(int page, ColorUtil.ActionColor actionColor, long folderId, int indexFrom, int indexTo);

    void onActionAddNote(int page, String note, long folderId, int indexFrom, int indexTo);

    void onActionClearType(ActionType actionType);

    /**
     * Same range rule as the add actions: -1 means the whole verse.
     */
    void onActionClearTypeAll(int indexFrom, int indexTo);

    void onActionSaveSpanNote(int page, TextSpan textSpan);

    void onRemoveSpan(TextSpan textSpan);

    /**
     * The one-argument form has no showPanel flag, so the caller of that form does not choose the
     * panel.
     */
    void onRemoveSpan(TextSpan textSpan, boolean showPanel);

    void onActionCancel();

    void onHideCursors();

    void onShowFullMode();

    void onHideFullMode();
}
