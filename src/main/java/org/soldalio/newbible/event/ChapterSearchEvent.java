package org.soldalio.newbible.event;

/**
 * Posted when the favourites search text changes.
 */
public class ChapterSearchEvent {
    private final String searchText;

    public ChapterSearchEvent(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchText() {
        return searchText;
    }
}
