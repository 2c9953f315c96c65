/*
 * Orders text records by ascending rank, boxing the int so Integer.compareTo does the comparison.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.Text;

public class TextComparator implements Comparator<Text> {

    @Override
    public int compare(Text o1, Text o2) {
        return Integer.valueOf(o1.getRank()).compareTo(o2.getRank());
    }
}
