/*
 * Checks, on the first stored plan and its first mode, that a started plan records a viewed
 * chapter and that stopping the plan clears that mark when its days are read back.
 */
package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.model.PlanMode;

/**
 * The rule of stopping a plan that DailyReadingFragmentTest does not check: its viewed chapters
 * are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanDBServiceTest {

    @Test
    public void stoppedPlanForgetsItsViewedChapters() {
        PlanDBService plans = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        Plan plan = plans.readAllObservable().blockingGet().get(0);
        PlanMode mode = plan.getPlanModes().get(0);
        // The test later reads day index 2, so the started plan must have at least three days.
        Plan started = plans.startPlanObservable(3, plan, mode).blockingGet();
        plans.viewChapter(started.getPlanDays().get(2).getPlanChapterDays().get(0));
        // The plan is reread by id instead of trusting the started object, which shows the viewed
        // flag was stored.
        assertTrue(plans.getPlanById(plan.getId(), true).getPlanDays().get(2).getPlanChapterDays().get(0).isViewed());

        // blockingGet waits for the stop to finish before the days are reread.
        plans.stopPlan(plan.getId()).blockingGet();
        assertFalse(plans.getDaysStartPlanObservable(plan.getId(), mode.getId()).blockingFirst()
                .get(2).getPlanChapterDays().get(0).isViewed());
    }
}
