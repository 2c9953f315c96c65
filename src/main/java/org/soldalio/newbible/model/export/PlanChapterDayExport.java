package org.soldalio.newbible.model.export;

/**
 * A viewed chapter of a plan day: the book's order in the book list and the chapter number.
 */
public class PlanChapterDayExport {

    /**
     * Position in the book list, not the book id.
     */
    private int chapterOrder;
    private int chapterNum;

    public PlanChapterDayExport(int chapterOrder, int chapterNum) {
        this.chapterOrder = chapterOrder;
        this.chapterNum = chapterNum;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public int getChapterNum() {
        return chapterNum;
    }
}
