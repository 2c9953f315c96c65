/*
 * Checks the daily verse editor's adapter for a new set. The header comes before the book rows.
 * When the model's chapter set is empty, every book starts selected. getEditModel builds the saved
 * model from the SelectChapter objects each time it is called, so a later change to their
 * selection appears in the next call.
 */
package org.soldalio.newbible.adapter.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import amplified.bible.version.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.SelectChapter;

/**
 * The daily verse editor: the header comes first and the saved set holds the selected books.
 */
@RunWith(RobolectricTestRunner.class)
public class EditDailyVerseRecyclerViewAdapterTest {

    /**
     * A set with id 0, notification on at 32400000 ms, which is 9 × 3,600,000 ms, nine hours, and
     * no chapters chosen.
     */
    private static DailyVerse model(String title) {
        DailyVerse model = new DailyVerse();
        model.setId(0L);
        model.setTitle(title);
        model.setNotify(true);
        model.setNotify_time(32400000L);
        model.setChapters(new HashSet<>());
        return model;
    }

    @Test
    public void newSetStartsWithAllBooksAndSavesTheSelection() {
        SelectChapter genesis = new SelectChapter(1L, "Genesis", 1);
        SelectChapter matthew = new SelectChapter(40L, "Matthew", 2);
        List<SelectChapter> chapters = Arrays.asList(genesis, matthew);
        // The title has spaces on both sides so that the trimming can be checked below.
        EditDailyVerseRecyclerViewAdapter adapter = new EditDailyVerseRecyclerViewAdapter(chapters, model(" Morning "), true, 2, 1);
        assertEquals(R.layout.item_edit_daily_verse_header, adapter.getItemViewType(0));
        // The header takes position 0, so the books follow at 1 (Genesis) and 2 (Matthew).
        assertSame(matthew, adapter.getModel(2));
        // With the model's chapter set empty, both book ids, 1 and 40, are selected at the start.
        assertEquals(new HashSet<>(Arrays.asList(1L, 40L)), adapter.getEditModel().getChapters());

        // Unselecting Matthew on the shared SelectChapter object is enough; the adapter is not
        // told.
        matthew.setSelected(false);
        DailyVerse edit = adapter.getEditModel();
        assertEquals(Collections.singleton(1L), edit.getChapters());
        // The saved title is trimmed: " Morning " becomes "Morning".
        assertEquals("Morning", edit.getTitle());
        assertEquals(32400000L, edit.getNotifyTime());
    }
}
