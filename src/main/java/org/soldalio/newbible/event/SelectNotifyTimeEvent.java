package org.soldalio.newbible.event;

import org.soldalio.newbible.model.NotifyModel;

/**
 * Posted when a reminder time of a plan is chosen.
 */
public class SelectNotifyTimeEvent {
    private final NotifyModel notifyModel;

    public SelectNotifyTimeEvent(NotifyModel notifyModel) {
        this.notifyModel = notifyModel;
    }

    public NotifyModel getNotifyModel() {
        return notifyModel;
    }
}
