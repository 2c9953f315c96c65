/*
 * Reconciles reading plans between the local database and the remote store, plan by plan. The
 * remote side arrives as a map of plan id to a simple record that holds the full plan export as
 * JSON, a started flag and a last-update time. Each local plan keeps either its own snapshot or
 * the remote one, depending on the last sync time. When the remote copy wins and is started, the
 * local plan is restarted with the remote settings and its read days and viewed chapters are
 * replayed. The reconciled list is written back remotely, and notifications are refreshed.
 */
package org.soldalio.newbible.service.sync;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.export.PlanChapterDayExport;
import org.soldalio.newbible.model.export.PlanDayExport;
import org.soldalio.newbible.model.export.PlanExport;
import org.soldalio.newbible.model.export.PlanExportSimple;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.notifications.NotificationDataService;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.UserSettings;

public class SyncPlansService {

    private PlanDBService planDBService;

    public SyncPlansService() {
        planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
    }

    /**
     * Each remote emission runs one full reconciliation and maps to true; errors from the remote
     * source pass through the map unchanged.
     */
    public Observable<Boolean> syncPlansObservable(){
        return FirebaseAppDatabase.getAllPlanExportObservable().map(this::syncPlansExport);
    }

    private Boolean syncPlansExport(Map<Long, PlanExportSimple> exportSimpleMap) {
        FirebaseAppDatabase.savePlanExport(importData(exportSimpleMap));
        // Reads every plan again after reconciliation, so the notification service sees plans
        // started or stopped in the loop above.
        NotificationDataService.getInstance().setNewPlans(planDBService.readAll());
        return true;
    }

    /**
     * Checks run in a fixed order for each local plan: no remote entry or unparseable JSON keeps
     * the local snapshot; neither side started keeps the remote entry; a remote update older than
     * the last sync keeps local; otherwise the remote copy is applied.
     */
    private List<PlanExportSimple> importData(Map<Long, PlanExportSimple> exportSimpleMap) {
        List<Plan> plans = planDBService.readAllModels();
        List<PlanExportSimple> planExportSimples = new ArrayList<>();
        long lastSync = UserSettings.getInstance().getLastSync();
        if(plans==null){
            plans = new ArrayList<>();
        }
        // Output entries come only from local plans, so with no local plans nothing is written
        // back, and remote-only plans never reach the saved list.
        if(plans.isEmpty()) {
            return planExportSimples;
        }
        for (Plan plan : plans) {
            PlanExportSimple planExportSimple = exportSimpleMap.get(plan.getId());
            PlanExport dbExport = planDBService.getPlanExportModel(plan);
            if(planExportSimple==null){
                planExportSimples.add(toSimpleModel(dbExport, plan.isStarted()));
                continue;
            }
            PlanExport export = buildPlanExport(planExportSimple.getPlan());
            if(export==null){
                planExportSimples.add(toSimpleModel(dbExport, plan.isStarted()));
                continue;
            }
            if(!plan.isStarted() && !planExportSimple.isStart()) {
                planExportSimples.add(planExportSimple);
                continue;
            }
            // Example: lastSync 1000 and remote lastUpdate 900 keep the local snapshot, while a
            // lastUpdate of 1200 falls through and applies the remote copy.
            if(planExportSimple.getLastUpdate() < lastSync){
                planExportSimples.add(toSimpleModel(dbExport, plan.isStarted()));
                continue;
            }
            planExportSimple.setLastUpdate(System.currentTimeMillis());
            planExportSimples.add(planExportSimple);
            // Stopping first means a remotely stopped plan ends stopped locally, and a remotely
            // started one is restarted fresh before its progress is replayed.
            planDBService.stopPlan(export.getId());
            if(planExportSimple.isStart()) {
                plan.setStarted(planExportSimple.isStart());
                plan.setMode_id(export.getModeId());
                // Keeps the start of the local day that the start time falls in, as the app keeps
                // start dates at local midnight.
                plan.setStart_date(DateUtil.getStartDayTime(export.getStartDate()));
                plan.setNotify(export.isNotify());
                plan.setNotify_time(export.getNotifyTime());
                // The mode is looked up by the export's mode id, and progress is replayed onto the
                // plan returned by startPlan.
                importData(planDBService.startPlan(plan,
                        PlanModeUtil.getPlansMode().get(export.getModeId())), export);
            }
        }
        return planExportSimples;
    }

    /**
     * Serializes the whole local export to JSON with Gson and stamps the current time as its last
     * update.
     */
    private PlanExportSimple toSimpleModel(PlanExport planExport, boolean start) {
        Gson gson = new GsonBuilder().create();
        PlanExportSimple planExportSimple = new PlanExportSimple();
        planExportSimple.setId(planExport.getId());
        planExportSimple.setPlan(gson.toJson(planExport));
        planExportSimple.setStart(start);
        planExportSimple.setLastUpdate(System.currentTimeMillis());
        return planExportSimple;
    }

    /**
     * Returns null for JSON that fails to parse, and the caller then treats the plan as having no
     * usable remote copy.
     */
    private static PlanExport buildPlanExport(String jsonString){
        Gson gson = new GsonBuilder().create();
        Type planExportType = new TypeToken<PlanExport>() {
        }.getType();
        PlanExport planExport = null;
        try {
            planExport = gson.fromJson(jsonString, planExportType);
        }catch (Exception ignored){

        }

        return planExport;
    }

    /**
     * True only when a local plan with the same id is not started and its start date equals the
     * export's exactly. Such exports are dropped, so a stopped plan is not restarted by an export
     * with that same start.
     */
    private boolean checkClosePlan(List<Plan> plans, PlanExport planExport) {
        for (Plan plan : plans) {
            if(plan.getId() == planExport.getId()){
               return !plan.isStarted() && plan.getStart_date() == planExport.getStartDate();
            }
        }
        return false;

    }

    /**
     * Copies the read flag for each local day found in the export and marks matching chapters
     * viewed. Days missing from the export are left as they are. Every handled day is removed from
     * the export's day map, which changes the caller's export object.
     */
    private void importData(Plan plan, PlanExport planExport) {
        List<PlanDay> days = plan.getPlanDays();
        for (PlanDay day : days) {
            if (planExport.getPlanDays().containsKey(day.getDay())) {

                PlanDayExport planDayExport = planExport.getPlanDays().get(day.getDay());
                day.setReaded(planDayExport.isReaded());
                planDBService.completeAll(day, planDayExport.isReaded());
                if (planDayExport.getPlanChapterDays().isEmpty()) {
                    planExport.getPlanDays().remove(day.getDay());
                } else {
                    importDayData(day, planDayExport);
                    planExport.getPlanDays().remove(day.getDay());
                }
            }
        }
    }

    /**
     * Matches chapters on both number and order, and only ever sets viewed to true, never clearing
     * it.
     */
    private void importDayData(PlanDay planDay, PlanDayExport export) {
        List<PlanChapterDay> chapterDays = planDay.getPlanChapterDays();
        for (PlanChapterDay planChapterDay : chapterDays) {

            for (PlanChapterDayExport chapterDayExport : export.getPlanChapterDays()) {
                if (planChapterDay.getChapter_num() == chapterDayExport.getChapterNum() &&
                        planChapterDay.getChapter_order() == chapterDayExport.getChapterOrder()) {
                    planChapterDay.setViewed(true);
                    planDBService.viewChapter(planChapterDay);
                    break;
                }
            }
        }
    }

    /**
     * Starts every local plan that has an export, and stops local started plans that are missing
     * from the list. Any exception ends the import without a signal to the caller.
     */
    public void importData(List<PlanExport> data) {
        try {
            List<Plan> plans = planDBService.readAllModels();
            long lastSync = UserSettings.getInstance().getLastSync();
            if(plans==null){
                plans = new ArrayList<>();
            }
            if (data != null && !data.isEmpty() && !plans.isEmpty()) {
                Map<Long, PlanExport> exportPlanMap = new HashMap<>();
                for (PlanExport planExport : data) {
                    if (!checkClosePlan(plans, planExport)) {
                        exportPlanMap.put(planExport.getId(), planExport);
                    }
                }
                for (Plan plan : plans) {
                    if (!exportPlanMap.containsKey(plan.getId())) {
                        // A missing plan is stopped only if a sync happened before and the plan
                        // started earlier than it. Example: with lastSync 0 on a first sync, the
                        // plan stays started.
                        if (plan.isStarted() && plan.getStart_date() < lastSync && lastSync > 0) {
                            planDBService.stopPlan(plan.getId());
                        }
                    } else {
                        PlanExport export = exportPlanMap.get(plan.getId());
                        // Presence in the map alone starts the plan; the export carries no started
                        // flag that is checked here.
                        plan.setStarted(true);
                        plan.setMode_id(export.getModeId());
                        plan.setStart_date(DateUtil.getStartDayTime(export.getStartDate()));
                        plan.setNotify(export.isNotify());
                        plan.setNotify_time(export.getNotifyTime());
                        importData(planDBService.startPlan(plan,
                                PlanModeUtil.getPlansMode().get(plan.getMode_id())), export);
                    }
                }
            }
        }catch (Exception e) {

        }
    }

}
