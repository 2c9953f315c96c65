package org.soldalio.newbible.model;

/**
 * Reminder state of a plan or a verse: on/off and the time of day in ms from midnight (0 = not set).
 */
public class NotifyModel {
    /**
     * Id of the plan or verse this reminder belongs to.
     */
    private long modelId;
    private boolean notify;
    private long notifyTime;

    public NotifyModel(long modelId, boolean notify, long notifyTime) {
        this.modelId = modelId;
        this.notify = notify;
        this.notifyTime = notifyTime;
    }

    public long getModelId() {
        return modelId;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    /**
     * Ms from midnight, e.g. 8:30 is 30,600,000; 0 means no time set.
     */
    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }
}
