package org.soldalio.newbible.model;

/**
 * Scope of a search: the whole Bible, the current book, or one part of it.
 */
public enum SearchType {
    /**
     * CURRENT limits the search to the current book; the last three each limit it to one part.
     */
    ALL, CURRENT, OT, NT, AP
}
