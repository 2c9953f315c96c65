/*
 * Orders strings by String.compareTo, which is case-sensitive and compares UTF-16 code units.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

public class StringComparator implements Comparator<String> {

    @Override
    public int compare(String t0, String t1) {
        return t0.compareTo(t1);
    }
}
