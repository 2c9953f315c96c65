package org.soldalio.newbible.event;

/**
 * Posted when reading aloud leaves a page.
 */
public class SoundStopPageEvent {
    private final int page;

    public SoundStopPageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
