package org.soldalio.newbible.event;

/**
 * Posted when the selection of the current page is to be cleared.
 */
public class HideSelectedEvent {
    private final int currentPage;

    public HideSelectedEvent(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
