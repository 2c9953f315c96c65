package org.soldalio.newbible.model;

/**
 * One search history entry, with the time it was last searched.
 */
public class SearchText {

    private long time;
    private String text;

    public SearchText(long time, String text) {
        this.time = time;
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    /**
     * A later time moves the entry ahead under SearchHistoryComparator.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }
}
