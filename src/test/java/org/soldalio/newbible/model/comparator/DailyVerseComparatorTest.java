/*
 * Checks DailyVerseComparator: a lower order value comes first, and when the order values tie, the
 * verse updated most recently comes first.
 */
package org.soldalio.newbible.model.comparator;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.soldalio.newbible.dao.model.DailyVerse;

public class DailyVerseComparatorTest {

    private static DailyVerse verse(int order, long update) {
        DailyVerse verse = new DailyVerse();
        verse.setOrder_val(order);
        verse.setDate_of_update(update);
        return verse;
    }

    @Test
    public void orderValueFirstElseNewestUpdate() {
        // Order 1 beats order 2 even though its update time 0 is older than 1.
        DailyVerse second = verse(2, 1), first = verse(1, 0);
        List<DailyVerse> ordered = new ArrayList<>(Arrays.asList(second, first));
        Collections.sort(ordered, new DailyVerseComparator());
        assertEquals(Arrays.asList(first, second), ordered);

        // Both have order 0, so update time decides: 200 sorts ahead of 100.
        DailyVerse old = verse(0, 100), recent = verse(0, 200);
        List<DailyVerse> own = new ArrayList<>(Arrays.asList(old, recent));
        Collections.sort(own, new DailyVerseComparator());
        assertEquals(Arrays.asList(recent, old), own);
    }
}
