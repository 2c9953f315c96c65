package org.soldalio.newbible.view.content;

/**
 * Told when the table of contents closes; returnToSavedPage when a verse was chosen and the pager
 * is to move to the saved last page.
 */
public interface ContentListener {
    /**
     * False when the contents close without a chosen verse, so the pager is not moved.
     */
    void onHideContent(boolean returnToSavedPage);
}
