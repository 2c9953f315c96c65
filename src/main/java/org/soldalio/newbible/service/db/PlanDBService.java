/*
 * Manages reading plans: loading them with their modes and days, starting and stopping them,
 * marking chapters and days as read, and building export models of progress. A plan's days come
 * from PlanDayDBService and each day's chapters from PlanChapterDayDBService, matched by day
 * number for the plan's current mode_id. Starting a plan replaces its stored days and saves it
 * before reloading it. Stopping clears viewed chapters and resets the plan's fields. Export keeps
 * only started plans and, within them, only days with some progress.
 */
package org.soldalio.newbible.service.db;

import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.comparator.PlanComparator;
import org.soldalio.newbible.model.comparator.PlanDayComparator;
import org.soldalio.newbible.model.export.PlanChapterDayExport;
import org.soldalio.newbible.model.export.PlanDayExport;
import org.soldalio.newbible.model.export.PlanExport;
import org.soldalio.newbible.util.DateUtil;

public class PlanDBService extends BaseDBService<Plan> {

    /**
     * Separator of the mode ids stored in a plan's mode_ids, as in "1,3".
     */
    private static final String MODE_ID_DIVIDER = ",";
    private PlanDayDBService planDayDBService = DaoServiceFactory.getInstance().getService(PlanDayDBService.class);
    private PlanChapterDayDBService planChapterDayDBService = DaoServiceFactory.getInstance().getService(PlanChapterDayDBService.class);

    protected PlanDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<Plan, Long> getDaoObject(DaoSession session) {
        return session.getPlanDao();
    }

    public Single<List<Plan>> readAllObservable() {
        return Single.defer(() -> Single.just(readAllModels()));
    }

    public List<Plan> readAllModels() {
        // Each plan's day list is rebuilt from scratch, and only started plans get their days for
        // the current mode. A failed day sort is ignored and leaves those days in query order; the
        // plans themselves are then sorted with PlanComparator.
        List<Plan> plans = super.readAll();
        if (plans.isEmpty()) return plans;
        for (int i = 0; i < plans.size(); i++) {
            Plan plan = plans.get(i);

            plan.setPlanDays(new ArrayList<>());
            addModeModels(plan);

            if (plan.isStarted()) {
                plan.getPlanDays().addAll(getDays(plan.getId(), plan.getMode_id()));
                try {
                    Collections.sort(plan.getPlanDays(), new PlanDayComparator());
                } catch (Exception e) {
                }
            }
        }

        Collections.sort(plans, new PlanComparator());

        return plans;
    }

    private static void addModeModels(Plan plan) {
        plan.setPlanModes(new ArrayList<>());

        // "1,3" splits to "1" and "3" and parses to 1 and 3; mode_ids must hold only integers,
        // because an empty or non-numeric part makes parseInt throw and the whole read fails.
        String[] planMode = plan.getMode_ids().split(MODE_ID_DIVIDER);
        Integer[] modes = new Integer[planMode.length];
        for (int it = 0; it < planMode.length; it++) modes[it] = Integer.parseInt(planMode[it]);

        for (Integer mode_id : modes) {
            // Each id is looked up in PlanModeUtil.getPlansMode(), and the results are added in
            // stored order.
            plan.getPlanModes().add(PlanModeUtil.getPlansMode().get(mode_id));
        }
    }

    public Observable<List<PlanDay>> getDaysStartPlanObservable(long plan_id, int mode_id) {
        return Observable.defer(() -> Observable.just(getDaysStartPlan(plan_id, mode_id)));
    }

    /**
     * Builds preview days from the chapter rows alone, without stored PlanDay rows, so a plan not
     * yet started can show its days for a mode.
     */
    private List<PlanDay> getDaysStartPlan(long plan_id, int mode_id) {
        List<PlanDay> list = planChapterDayDBService.getDaysStartPlan(plan_id, mode_id);
        addPlanChapterDay(list, plan_id, mode_id);
        return list;
    }

    /**
     * Takes the plan's stored PlanDay rows, then attaches their chapters for the given mode.
     */
    private List<PlanDay> getDays(long plan_id, int mode_id) {
        List<PlanDay> planDays = planDayDBService.readByPlanId(plan_id);
        addPlanChapterDay(planDays, plan_id, mode_id);
        return planDays;
    }

    private void addPlanChapterDay(List<PlanDay> list, long plan_id, int mode_id) {
        Map<Integer, List<PlanChapterDay>> map = planChapterDayDBService.createPlanChapterDaysMap(plan_id, mode_id);
        for (PlanDay day : list) {
            // A day with no chapter rows in this mode gets null, not an empty list.
            day.setPlanChapterDays(map.get(day.getDay()));
        }
    }

    public Single<Plan> startPlanObservable(int currentDay, Plan plan, PlanMode mode) {
        return Single.defer(() -> Single.just(startPlan(currentDay, plan, mode)));
    }

    public Plan startPlan(int currentDay, Plan plan, PlanMode mode) {
        // Backdates the start by currentDay - 1 days from DateUtil.getStartDayTime(): with
        // currentDay 3 it lies two days earlier, so today counts as day 3.
        long start_date = DateUtil.getStartDayTime() - (currentDay - 1) * TimeUnit.DAYS.toMillis(1);
        plan.setStart_date(start_date);
        plan.setStarted(true);
        plan.setMode_id(mode.getId());
        // Old days are deleted first so a restart does not leave two sets; then days 1 to dayCount
        // are created, with those before currentDay marked read.
        planDayDBService.deleteAllPlanDay(plan.getId());
        planDayDBService.createDays(currentDay, plan.getId(), mode.getDayCount());
        super.save(plan);
        // Reloaded after saving; because the plan is now started, the reload attaches its days and
        // chapters.
        return getPlanById(plan.getId(), false);
    }

    /**
     * Works like the other startPlan but leaves start_date untouched and creates every day unread.
     */
    public Plan startPlan(Plan plan, PlanMode mode) {
        plan.setStarted(true);
        plan.setMode_id(mode.getId());
        planDayDBService.deleteAllPlanDay(plan.getId());
        planDayDBService.createDays(plan.getId(), mode.getDayCount());
        super.save(plan);

        return getPlanById(plan.getId(), false);
    }

    public Single<Plan> getPlanByIdObservable(long plan_id, boolean withDays) {
        return Single.defer(() -> Single.just(getPlanById(plan_id, withDays)));
    }

    public Plan getPlanById(long plan_id, boolean withDays) {
        Plan plan = super.readById(plan_id);
        if (plan == null) return plan;
        plan.setPlanDays(new ArrayList<>());
        // Days are attached when the plan is started or the caller asks for them; otherwise the
        // list stays empty rather than null.
        if (plan.isStarted() || withDays) {
            plan.getPlanDays().addAll(getDays(plan.getId(), plan.getMode_id()));
            Collections.sort(plan.getPlanDays(), new PlanDayComparator());
        }

        return plan;
    }

    /**
     * Does its database work at once when called; only the returned reload of all plans is
     * deferred. Stored PlanDay rows are kept here, and startPlan deletes them on the next start.
     */
    public Single<List<Plan>> stopPlan(long plan_id) {

        Plan plan = super.readById(plan_id);
        // Must run before mode_id is reset to 0, because the chapter rows to clear are found by
        // the plan's current mode.
        planChapterDayDBService.clearChapterDaysPlan(plan.getId(), plan.getMode_id());

        plan.setEnd_date(0L);
        plan.setStarted(false);
        plan.setMode_id(0);
        plan.setNotify(false);
        plan.setNotify_time(0L);

        super.save(plan);
        return readAllObservable();
    }

    public void updateNotifyTime(Plan model, boolean notify, long time) {
        model.setNotify(notify);
        model.setNotify_time(time);
        super.save(model);
    }

    public void viewChapter(PlanChapterDay model) {
        // Marks the chapter viewed; the two-argument form can also unmark it.
        viewChapter(model, true);
    }

    public void viewChapter(PlanChapterDay model, boolean viewed) {
        model.setViewed(viewed);
        planChapterDayDBService.save(model);
    }

    public Single<PlanDay> completeAllObservable(PlanDay day, boolean value) {
        return Single.defer(() -> Single.just(completeAll(day, value)));
    }

    public PlanDay completeAll(PlanDay day, boolean value) {
        // The day is saved with its flag before its chapters, and every chapter then gets the same
        // value.
        day.setReaded(value);
        planDayDBService.save(day);
        // A day without chapters has a null chapter list; only the day itself is saved.
        if (day.getPlanChapterDays() == null) return day;
        Stream.of(day.getPlanChapterDays()).forEach(chapterDay -> {
            chapterDay.setViewed(value);
        });
        planChapterDayDBService.saveAll(day.getPlanChapterDays());
        return day;
    }

    public Map<Long, PlanExport> getExportModels() {
        Map<Long, PlanExport> exports = new HashMap<>();

        // Only started plans are exported, keyed by plan id; an exception stops the loop, and the
        // plans collected so far are returned.
        try {
            List<Plan> list = readAllModels();
            if (list == null || list.isEmpty()) return exports;
            for (Plan plan : list) {
                if (!plan.isStarted()) continue;
                PlanExport export = getPlanExportModel(plan);
                exports.put(export.getId(), export);
            }
        } catch (Exception e) {
        }
        return exports;
    }

    public PlanExport getPlanExportModel(Plan plan) {
        // Days are keyed by day number, and days with no progress are left out because their
        // export model is null.
        PlanExport export = new PlanExport(plan.getId(), plan.getStart_date(), plan.getMode_id(), plan.isNotify(), plan.getNotifyTime());
        export.setPlanDays(new HashMap<>());
        for (PlanDay day : plan.getPlanDays()) {
            PlanDayExport dayExport = getPlanDayExportModel(day);
            if (dayExport != null) {
                export.getPlanDays().put(day.getDay(), dayExport);
            }
        }
        return export;
    }

    private PlanDayExport getPlanDayExportModel(PlanDay model) {
        // A fully read day is exported as read with an empty chapter list, since every chapter
        // counts as read.
        if (model.isReaded()) {
            PlanDayExport dayExport = new PlanDayExport();
            dayExport.setReaded(true);
            dayExport.setPlanChapterDays(new ArrayList<>());
            return dayExport;
        } else {
            return getPlanDayExportModelNotReaded(model);
        }
    }

    private PlanDayExport getPlanDayExportModelNotReaded(PlanDay planDay) {
        boolean isAnyViewed = false;
        for (PlanChapterDay day : planDay.getPlanChapterDays())
            if (day.isViewed()) {
                isAnyViewed = true;
                break;
            }

        // With nothing viewed there is nothing to export, and null tells the caller to skip this
        // day.
        if (!isAnyViewed) return null;

        PlanDayExport dayExport = new PlanDayExport();
        dayExport.setReaded(false);
        dayExport.setPlanChapterDays(new ArrayList<>());

        // Only viewed chapters are listed, each by chapter order and number; with chapters 2 and 3
        // viewed out of 1 to 3, the export holds two entries.
        for (PlanChapterDay day : planDay.getPlanChapterDays()) {
            if (!day.isViewed()) continue;
            dayExport.getPlanChapterDays().add(new PlanChapterDayExport(day.getChapter_order(), day.getChapter_num()));
        }

        return dayExport;
    }
}
