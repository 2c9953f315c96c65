package org.soldalio.newbible.event;

/**
 * Posted when the root screen is to be opened again (day/night switch).
 */
public class ReopenBaseFragmentEvent {
    private final boolean value;

    public ReopenBaseFragmentEvent(boolean value) {
        this.value = value;
    }
}
