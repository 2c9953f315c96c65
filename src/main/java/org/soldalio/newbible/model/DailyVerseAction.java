package org.soldalio.newbible.model;

/**
 * Buttons of a daily verse row.
 */
public enum DailyVerseAction {
    SHARE, COPY, EDIT, UPDATE, DELETE
}
