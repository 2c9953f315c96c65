package org.soldalio.newbible.event;

/**
 * Posted when a favourite is opened, so the reader becomes the root screen again.
 */
public class DoOpenMainActivityEvent {
    private final boolean value;

    public DoOpenMainActivityEvent(boolean value) {
        this.value = value;
    }
}
