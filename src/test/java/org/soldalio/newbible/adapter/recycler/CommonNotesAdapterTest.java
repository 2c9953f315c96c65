package org.soldalio.newbible.adapter.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import amplified.bible.version.R;

import android.os.Looper;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.util.Settings;

/**
 * The notes list: its row layout follows the list/grid setting, and the search keeps the notes
 * whose title or text holds the query.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonNotesAdapterTest {

    private final boolean savedListMode = Settings.getInstance().isCommonNotesList();

    @After
    public void restoreSetting() {
        Settings.getInstance().setCommonNotesList(savedListMode);
    }

    @Test
    public void rowLayoutFollowsTheListSettingAtEachCall() {
        CommonNotesAdapter adapter = new CommonNotesAdapter(Arrays.asList(new Note()), null, null);
        Settings.getInstance().setCommonNotesList(true);
        assertEquals(R.layout.item_common_note_list, adapter.getItemViewType(0));
        Settings.getInstance().setCommonNotesList(false);
        assertEquals(R.layout.item_common_note_grid, adapter.getItemViewType(0));
    }

    @Test
    public void filterMatchesTitleOrTextIgnoringCase() throws InterruptedException {
        Note psalm = new Note(1L, "Psalm", "the Lord is my shepherd", 1L, 1L);
        Note untitled = new Note(2L, null, "In the beginning", 2L, 2L);
        Note other = new Note(3L, "Other", "text", 3L, 3L);
        CommonNotesAdapter adapter = new CommonNotesAdapter(Arrays.asList(psalm, untitled, other), null, null);

        filter(adapter, "LORD");
        assertEquals(1, adapter.getItemCount());
        assertSame(psalm, adapter.getModel(0));
        filter(adapter, "beginning");
        assertSame(untitled, adapter.getModel(0));
        filter(adapter, "");
        assertEquals(3, adapter.getItemCount());
    }

    /**
     * The filter works on a background thread and publishes on the main one.
     */
    private static void filter(CommonNotesAdapter adapter, String query) throws InterruptedException {
        boolean[] done = {false};
        adapter.getFilter().filter(query, count -> done[0] = true);
        long end = System.currentTimeMillis() + 5000;
        while (!done[0] && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
    }
}
