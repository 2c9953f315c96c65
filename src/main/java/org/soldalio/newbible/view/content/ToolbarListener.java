package org.soldalio.newbible.view.content;

/**
 * Actions of the table of contents toolbar.
 */
public interface ToolbarListener {
    void onBackClick();

    void onFilterChange();

    /**
     * The title travels with the id, as it does in openSubChapterView.
     */
    void onChapterSelect(long chapterId, String chapterTitle);
}
