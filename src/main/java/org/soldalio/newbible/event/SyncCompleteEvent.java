package org.soldalio.newbible.event;

/**
 * Posted when synchronization or a folder change has rewritten the marks.
 */
public class SyncCompleteEvent {
    private final boolean value;

    public SyncCompleteEvent(boolean value) {
        this.value = value;
    }
}
