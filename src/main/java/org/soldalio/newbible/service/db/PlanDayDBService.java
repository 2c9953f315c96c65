/*
 * Stores the numbered days of a reading plan, linked by plan id. PlanDBService deletes a plan's
 * days with deleteAllPlanDay and recreates them with createDays when the plan starts. It then
 * reads them back with readByPlanId.
 */
package org.soldalio.newbible.service.db;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.PlanDayDao;
import org.soldalio.newbible.dao.model.PlanDay;

public class PlanDayDBService extends BaseDBService<PlanDay> {

    protected PlanDayDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<PlanDay, Long> getDaoObject(DaoSession session) {
        return session.getPlanDayDao();
    }

    public List<PlanDay> readByPlanId(long plan_id) {
        return getDaoObject(getSession()).queryBuilder()
                .where(PlanDayDao.Properties.Plan_id.eq(plan_id)).list();
    }

    public void deleteAllPlanDay(long plan_id) {
        // Fetches the plan's day rows and deletes those entities; a plan with no days deletes
        // nothing.
        super.deleteAll(getDaoObject(getSession()).queryBuilder().where(PlanDayDao.Properties.Plan_id.eq(plan_id)).list());
    }

    public void createDays(long plan_id, int count) {
        // With currentDay 0 no day meets i < 0, so every day starts unread.
        createDays(0, plan_id, count);
    }

    public void createDays(int currentDay, long plan_id, int count) {
        // A count of 0 writes nothing; a negative count also leaves the loop empty.
        if (count == 0) return;

        List<PlanDay> planDays = new ArrayList<>();

        // Days before the current one are marked as already read
        for (int i = 1; i <= count; i++) {
            PlanDay day = new PlanDay();
            day.setPlan_id(plan_id);
            day.setDay(i);
            // With currentDay 3 and count 5, days 1 and 2 are read and days 3 to 5 are not.
            day.setReaded(i < currentDay);
            planDays.add(day);
        }

        super.saveAll(planDays);
    }
}
