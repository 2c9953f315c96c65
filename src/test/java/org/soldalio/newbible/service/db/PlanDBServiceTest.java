package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.util.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class PlanDBServiceTest {

    @Test
    public void planIsStartedOnAChosenDayReadDayByDayAndStopped() {
        PlanDBService plans = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        List<Plan> list = plans.readAllObservable().blockingGet();
        assertEquals(2, list.size());
        Plan plan = list.get(0);
        assertEquals(2, plan.getPlanModes().size());
        PlanMode mode = plan.getPlanModes().get(0);

        // the start-day picker offers one entry per day of the mode, each with its chapters
        List<PlanDay> startDays = plans.getDaysStartPlanObservable(plan.getId(), mode.getId()).blockingFirst();
        assertEquals(mode.getDayCount(), startDays.size());
        assertEquals(3, startDays.get(0).getPlanChapterDays().size());

        Plan started = plans.startPlanObservable(3, plan, mode).blockingGet();
        assertEquals(DateUtil.getStartDayTime() - TimeUnit.DAYS.toMillis(2), started.getStart_date().longValue());
        assertEquals(mode, started.getPlanMode());
        List<PlanDay> days = started.getPlanDays();
        assertEquals(5, days.size());
        assertTrue(days.get(1).isReaded());
        assertFalse(days.get(2).isCompeteDay());

        plans.viewChapter(days.get(2).getPlanChapterDays().get(0));
        plans.completeAllObservable(days.get(2), true).blockingGet();
        Plan reloaded = plans.getPlanByIdObservable(plan.getId(), true).blockingGet();
        assertTrue(reloaded.getPlanDays().get(2).isCompeteDay());
        assertTrue(reloaded.getPlanDays().get(2).getPlanChapterDays().get(2).isViewed());

        List<Plan> stopped = plans.stopPlan(plan.getId()).blockingGet();
        Plan after = stopped.get(0).getId().equals(plan.getId()) ? stopped.get(0) : stopped.get(1);
        assertFalse(after.isStarted());
        assertEquals(0, after.getMode_id());
        assertTrue(after.getPlanDays().isEmpty());
        startDays = plans.getDaysStartPlanObservable(plan.getId(), mode.getId()).blockingFirst();
        assertFalse(startDays.get(2).getPlanChapterDays().get(0).isViewed());
    }
}
