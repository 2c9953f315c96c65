/*
 * Checks how DailyReadingRecyclerViewAdapter orders reading plans and picks a row layout for each
 * plan. It starts from one started plan and two plans not yet started, starts the third, and
 * checks that the plan moves to the top in the started layout, that the list keeps its size, and
 * how positions are looked up by plan id.
 */
package org.soldalio.newbible.adapter.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import amplified.bible.version.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.Plan;

/**
 * Reading plans: a started plan gets the started row, and a plan just started moves to the top.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyReadingRecyclerViewAdapterTest {

    /**
     * Builds a plan that differs only in its id, title, started flag, start date and order; every
     * other field is fixed.
     */
    private static Plan plan(long id, boolean started, long startDate, int order) {
        return new Plan(id, "Plan " + id, "", "1", 1, started, startDate, null, false, 0, order);
    }

    @Test
    public void startedPlanMovesToTheTopWithTheStartedRow() {
        DailyReadingRecyclerViewAdapter adapter = new DailyReadingRecyclerViewAdapter();
        // The plans are copied into an ArrayList, which can grow and shrink, unlike the fixed-size
        // list that Arrays.asList returns.
        adapter.setModels(new ArrayList<>(Arrays.asList(plan(1, true, 100, 1), plan(2, false, 0, 2), plan(3, false, 0, 3))));
        assertEquals(R.layout.item_plan_started, adapter.getItemViewType(0));
        assertEquals(R.layout.item_plan_not_started, adapter.getItemViewType(1));

        // A new object for plan 3, now started and with a later start date (200 against 100) than
        // plan 1.
        Plan started = plan(3, true, 200, 3);
        // The update replaces plan 3 in place rather than adding it: it lands at position 0 and
        // the count stays 3.
        adapter.updatePlan(started);
        assertSame(started, adapter.getModel(0));
        assertEquals(0, adapter.getPlanPosition(3));
        assertEquals(R.layout.item_plan_started, adapter.getItemViewType(0));
        assertEquals(3, adapter.getItemCount());
        // An id that is not in the list gives -1.
        assertEquals(-1, adapter.getPlanPosition(9));
    }
}
