package org.soldalio.newbible.event;

/**
 * Posted when the pages are to scroll to the saved verse position.
 */
public class UpdatePagePositionEvent {
    private final boolean value;

    public UpdatePagePositionEvent(boolean value) {
        this.value = value;
    }
}
