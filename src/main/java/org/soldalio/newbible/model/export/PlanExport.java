package org.soldalio.newbible.model.export;

import java.util.Map;

/**
 * Progress of a started plan for backups and sync: its start, mode and reminder, and the days with
 * progress keyed by day number.
 */
public class PlanExport {

    private long id;
    private long startDate;
    private int modeId;
    private boolean notify;
    private long notifyTime;
    /**
     * Keyed by day number; only days with progress appear, so a missing day means nothing done.
     */
    private Map<Integer, PlanDayExport> planDays;

    /**
     * planDays is not set here and stays null until setPlanDays is called.
     */
    public PlanExport(long id, long startDate, int modeId, boolean notify, long notifyTime) {
        this.id = id;
        this.startDate = startDate;
        this.modeId = modeId;
        this.notify = notify;
        this.notifyTime = notifyTime;
    }

    public long getId() {
        return id;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getModeId() {
        return modeId;
    }

    public boolean isNotify() {
        return notify;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public Map<Integer, PlanDayExport> getPlanDays() {
        return planDays;
    }

    public void setPlanDays(Map<Integer, PlanDayExport> planDays) {
        this.planDays = planDays;
    }
}
