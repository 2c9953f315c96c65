/*
 * Orders chapter selections by ascending id, using the id object's natural ordering.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.SelectChapter;

public class SelectChapterComparator implements Comparator<SelectChapter> {

    @Override
    public int compare(SelectChapter o1, SelectChapter o2) {
        return o1.getId().compareTo(o2.getId());
    }
}
