/*
 * Reads and updates the chapter rows of reading plans, each row tied to a plan id, a mode id and a
 * day number. Rows are grouped by day into a map that PlanDBService uses to attach chapters to
 * days. The same grouping decides how many days a freshly started plan shows. clearChapterDaysPlan
 * resets reading progress for one plan and mode.
 */
package org.soldalio.newbible.service.db;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.db.PlanChapterDayDao;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;

public class PlanChapterDayDBService extends BaseDBService<PlanChapterDay> {

    protected PlanChapterDayDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<PlanChapterDay, Long> getDaoObject(DaoSession session) {
        return session.getPlanChapterDayDao();
    }

    /**
     * Both conditions must hold, so rows of the same plan under another mode are left out.
     */
    public List<PlanChapterDay> readByPlanIdAndModeId(long plan_id, int mode_id) {
        return getDaoObject(getSession()).queryBuilder()
                .where(PlanChapterDayDao.Properties.Plan_id.eq(plan_id)
                        , PlanChapterDayDao.Properties.Mode_id.eq(mode_id)
                ).list();
    }

    /**
     * Groups rows by day number: rows a and b for day 1 and c for day 2 give {1: [a, b], 2: [c]}.
     * Days without rows have no key, so a lookup for them returns null, and an empty query gives
     * an empty map.
     */
    public Map<Integer, List<PlanChapterDay>> createPlanChapterDaysMap(long plan_id, int mode_id){
        List<PlanChapterDay> list = readByPlanIdAndModeId(plan_id, mode_id);
        Map<Integer, List<PlanChapterDay>> map = new HashMap<>();

        for(PlanChapterDay day: list){
            if(!map.containsKey(day.getDay())){
                map.put(day.getDay(), new ArrayList<>());
            }
            map.get(day.getDay()).add(day);
        }

        return map;
    }

    public void clearChapterDaysPlan(long plan_id, int mode_id){
        // Only rows already viewed are fetched, so saveAll writes back just the rows that change
        // to unviewed.
        List<PlanChapterDay> chapterDays =  getDaoObject(getSession()).queryBuilder()
                .where(PlanChapterDayDao.Properties.Plan_id.eq(plan_id)
                        , PlanChapterDayDao.Properties.Mode_id.eq(mode_id)
                        , PlanChapterDayDao.Properties.Viewed.eq(true)
                ).list();
        Stream.of(chapterDays).forEach(day -> day.setViewed(false));
        super.saveAll(chapterDays);
    }

    /**
     * Creates one PlanDay per day that has chapters in this mode, numbered from 1.
     */
    public List<PlanDay> getDaysStartPlan(long plan_id, int mode_id){

        List<PlanDay> list = new ArrayList<>();
        // The count is the number of distinct days that have rows; keys {1, 2, 3} give three days.
        int count = createPlanChapterDaysMap(plan_id, mode_id).size();

        for(int i = 0; i < count; i ++){
            // These PlanDay objects carry only a day number and are not saved here.
            PlanDay day = new PlanDay();
            day.setDay(i + 1);
            list.add(day);
        }
        return list;
    }
}
