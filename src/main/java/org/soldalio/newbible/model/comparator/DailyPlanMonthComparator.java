/*
 * Orders daily plan months by ascending time, comparing the long values through Long.compareTo
 * rather than by subtraction.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.DailyPlanMonth;

public class DailyPlanMonthComparator implements Comparator<DailyPlanMonth> {

    @Override
    public int compare(DailyPlanMonth t0, DailyPlanMonth t1) {
        return Long.valueOf(t0.getTime()).compareTo(t1.getTime());
    }
}
