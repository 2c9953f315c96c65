/*
 * Orders daily verses by ascending order value whenever either verse has a positive one; otherwise
 * by update date.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.DailyVerse;

public class DailyVerseComparator implements Comparator<DailyVerse> {

    @Override
    public int compare(DailyVerse t0, DailyVerse t1) {
        if (t0.getOrderVal() > 0 || t1.getOrderVal() > 0) {
            return compareDefVerses(t0, t1);
        }
        // The arguments are swapped so newer update dates come first.
        return t1.getDate_of_update().compareTo(t0.getDate_of_update());
    }

    private int compareDefVerses(DailyVerse o1, DailyVerse o2) {
        return Integer.valueOf(o1.getOrderVal()).compareTo(o2.getOrderVal());
    }
}
