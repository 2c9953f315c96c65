package org.soldalio.newbible.view.layoutmanager;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Span sizes of the two-column grids: which rows take a whole row and which one cell.
 */
@RunWith(RobolectricTestRunner.class)
public class GridLayoutManagersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A span of 2 fills a whole two-column row, and 1 fills one cell.
     */
    private static int[] spans(GridLayoutManager manager, int count) {
        int[] spans = new int[count];
        for (int i = 0; i < count; i++) spans[i] = manager.getSpanSizeLookup().getSpanSize(i);
        return spans;
    }

    /**
     * Two recent books share a row and the divider after them takes a whole one; without recent
     * books there is no divider.
     */
    @Test
    public void contentsGridGivesTheDividerAfterRecentBooksAWholeRow() {
        // Positions 0 and 1 share a row and 2 takes a whole one; with 0 as the last argument every
        // position is a single cell.
        assertArrayEquals(new int[]{1, 1, 2, 1, 1}, spans(new ContentsGridLayoutManager(context, 2, 2), 5));
        assertArrayEquals(new int[]{1, 1, 1}, spans(new ContentsGridLayoutManager(context, 2, 0), 3));
    }

    /**
     * The default and pinned folders and the divider after them take whole rows.
     */
    @Test
    public void folderGridGivesHeadersAndDividerWholeRows() {
        assertArrayEquals(new int[]{2, 2, 2, 1, 1}, spans(new FolderGridLayoutManager(context, 2, 2), 5));
    }

    /**
     * Paired testament rows hold a book per cell, the longer testament's rest a book per row; the
     * verse editor's header row comes first.
     */
    @Test
    public void testamentGridsPairBooksThenGiveTheRestWholeRows() {
        // Positions 0 to 3 fill two rows of two cells, and 4 and 5 take a row each; the editor
        // grid keeps its header at position 0 before the same pattern.
        assertArrayEquals(new int[]{1, 1, 1, 1, 2, 2}, spans(new ContentTypeGridLayoutManager(context, 2, 2), 6));
        assertArrayEquals(new int[]{2, 1, 1, 1, 1, 2}, spans(new EditDailyVerseGridLayoutManager(context, 2, 2), 6));
    }
}
