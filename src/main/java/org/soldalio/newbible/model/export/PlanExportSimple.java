package org.soldalio.newbible.model.export;

/**
 * A plan as stored for sync: its PlanExport as JSON, whether it is started and when it was last
 * changed.
 */
public class PlanExportSimple {

    private long id;
    /**
     * The PlanExport as JSON, kept as a string.
     */
    private String plan;
    private boolean start;
    /**
     * Time of the last change to the plan.
     */
    private long lastUpdate;

    /**
     * Empty constructor for building from stored data; the setters fill the fields.
     */
    public PlanExportSimple() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
