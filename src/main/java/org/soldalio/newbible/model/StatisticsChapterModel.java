/*
 * Reads the id, title and mode straight from the wrapped chapter on each call and reports the
 * chapter's num as the total count. The read count is kept here and stays 0 until setReadCount is
 * called.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Chapter;

/**
 * A book on the statistics screen with the number of its chapters read.
 */
public class StatisticsChapterModel {

    private Chapter chapter;
    private int readCount;

    /**
     * The chapter must not be null, because every getter except getReadCount reads from it.
     */
    public StatisticsChapterModel(Chapter chapter) {
        this.chapter = chapter;
    }

    public long getId() {
        return chapter.getId();
    }

    public String getTitle() {
        return chapter.getTitle();
    }

    public int getMode() {
        return chapter.getMode();
    }

    public int getAllCount() {
        return chapter.getNum();
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }
}
