/*
 * Orders chart entries by ascending Y value; Float.compareTo puts NaN after every number and -0.0
 * before 0.0.
 */
package org.soldalio.newbible.model.comparator;

import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

public class ChartEntryComparator implements Comparator<Entry> {

    @Override
    public int compare(Entry entry, Entry t1) {
        return Float.valueOf(entry.getY()).compareTo(t1.getY());
    }
}
