package org.soldalio.newbible.model;

/**
 * Kind of mark on a verse or a span of it.
 */
public enum ActionType {
    BOOKMARK, NOTE, UNDERLINE, COLOR
}
