package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Chapter;

/**
 * A book with the number of favourites it holds.
 */
public class ChapterViewModel {

    private Chapter chapter;
    private int count;

    public ChapterViewModel(Chapter chapter) {
        this.chapter = chapter;
    }

    public ChapterViewModel(Chapter chapter, int count) {
        this.chapter = chapter;
        this.count = count;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
