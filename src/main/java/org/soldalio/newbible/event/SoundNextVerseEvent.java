package org.soldalio.newbible.event;

/**
 * Posted when reading aloud moves to the verse nextPosition (its rank) of page; nextPage is true
 * when the pager turns to that page first.
 */
public class SoundNextVerseEvent {
    private final int nextPosition;
    private final int page;
    private final boolean nextPage;

    public SoundNextVerseEvent(int nextPosition, int page, boolean nextPage) {
        this.nextPosition = nextPosition;
        this.page = page;
        this.nextPage = nextPage;
    }

    public int getNextPosition() {
        return nextPosition;
    }

    public int getPage() {
        return page;
    }

    public boolean isNextPage() {
        return nextPage;
    }
}
