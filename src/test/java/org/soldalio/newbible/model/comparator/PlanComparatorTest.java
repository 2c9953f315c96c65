/*
 * Checks PlanComparator: started plans come first, latest start date first, and unstarted plans
 * follow by ascending order value.
 */
package org.soldalio.newbible.model.comparator;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.soldalio.newbible.dao.model.Plan;

public class PlanComparatorTest {

    private static Plan plan(String title, boolean started, long startDate, int order) {
        // Only title, started flag, start date and the last order argument vary. The other
        // constructor arguments are the same for every plan.
        return new Plan(null, title, "", "1", 1, started, startDate, null, false, 0, order);
    }

    /**
     * Started plans lead, the latest started first; the others follow in their catalogue order.
     */
    @Test
    public void startedPlansFirstNewestStart() {
        // Start date decides among started plans: 200 precedes 100, whatever their order values 8
        // and 9.
        Plan early = plan("early", true, 100, 9), late = plan("late", true, 200, 8);
        Plan second = plan("second", false, 0, 2), first = plan("first", false, 0, 1);
        List<Plan> plans = new ArrayList<>(Arrays.asList(second, early, first, late));
        Collections.sort(plans, new PlanComparator());
        assertEquals(Arrays.asList(late, early, first, second), plans);
    }
}
