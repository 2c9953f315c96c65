/*
 * Orders stat pages by ascending time, oldest first, using the time object's natural ordering.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.StatPage;

public class StatPageComparator implements Comparator<StatPage> {

    @Override
    public int compare(StatPage t0, StatPage t1) {
        return t0.getTime().compareTo(t1.getTime());
    }
}
