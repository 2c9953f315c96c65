/*
 * Sorts search entries by time, newest first.
 */
package org.soldalio.newbible.model;

import java.util.Comparator;

/**
 * Newest search first.
 */
public class SearchHistoryComparator implements Comparator<SearchText> {

    @Override
    public int compare(SearchText t0, SearchText t1) {
        // The arguments are swapped, so the larger time comes first: a time of 200 sorts before
        // 100.
        return Long.compare(t1.getTime(), t0.getTime());
    }
}
