package org.soldalio.newbible.view.actionpanel;

/**
 * State of the verse action panel: the full panel, the small button beside the selection, hidden,
 * or the remove-span button.
 */
public enum ActionMode {
    /**
     * Exactly one of these states holds for the panel at any time.
     */
    FULL, MINI, HIDE, REMOVE
}
