package org.soldalio.newbible.view.content;

/**
 * Moves between the levels of the table of contents: books, chapters, verses.
 */
public interface ContentNavigationHandler {
    /**
     * resId is a string resource id, not the title text itself.
     */
    void setToolbarTitle(int resId);

    void openSubChapterView(long id, String title);

    void openTextChapterView(long id, String title, int num);

    void onTextSelect();
}
