/*
 * Orders plan days by ascending day value, using the day object's own compareTo.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.PlanDay;

public class PlanDayComparator implements Comparator<PlanDay> {

    @Override
    public int compare(PlanDay t0, PlanDay t1) {
        return t0.getDay().compareTo(t1.getDay());
    }
}
