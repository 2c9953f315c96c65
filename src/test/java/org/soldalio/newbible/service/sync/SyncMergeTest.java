/*
 * Plain JVM tests of the three sync merge functions. Local and remote maps are keyed by server id,
 * and the last sync time is 1000. When both sides hold a record, the newer one wins. A record on
 * one side only is kept if dated after the last sync, and otherwise treated as deleted on the
 * other side. Verse marks follow that rule mark by mark.
 */
package org.soldalio.newbible.service.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.export.TextSync;
import org.soldalio.newbible.service.firebase.model.DailyVerseSync;
import org.soldalio.newbible.service.firebase.model.NoteSync;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The merge rules of a sync, with the last sync at time 1000.
 */
public class SyncMergeTest {

    /**
     * Dates above 1000 count as after the last sync, dates below as before it.
     */
    private static final long LAST_SYNC = 1000;

    @Test
    public void newerNoteWinsAndOneSidedNotesFollowTheLastSync() {
        Map<Long, Note> local = new HashMap<>();
        local.put(1L, note(1, "local edit", 1500));
        local.put(2L, note(2, "old local", 500));
        local.put(3L, note(3, "new local", 1200));
        local.put(4L, note(4, "deleted remotely", 900));
        Map<Long, NoteSync> remote = new HashMap<>();
        remote.put(1L, new NoteSync(note(1, "old remote", 1100), 1100));
        remote.put(2L, new NoteSync(note(2, "remote edit", 1300), 1300));
        remote.put(5L, new NoteSync(note(5, "new remote", 1400), 1400));
        remote.put(6L, new NoteSync(note(6, "deleted locally", 800), 800));

        // TreeMap orders by server id, so the key set prints in a fixed order.
        Map<Long, Note> merged = new TreeMap<>();
        for (Note note : SyncNotesService.mergeNotes(local, remote, LAST_SYNC)) {
            merged.put(note.getServer_id(), note);
        }

        // Notes 4 (local only, 900) and 6 (remote only, 800) predate the last sync and are
        // dropped; notes 3 (1200) and 5 (1400) are kept.
        assertEquals("[1, 2, 3, 5]", merged.keySet().toString());
        assertEquals("local edit", merged.get(1L).getTitle());
        // Note 1: local 1500 beats remote 1100; the result keeps the local title but is not
        // flagged for upload and carries the remote time 1100.
        assertFalse(merged.get(1L).isUpdateSync());
        assertEquals(1100, merged.get(1L).getTimeSync());
        assertEquals("remote edit", merged.get(2L).getTitle());
        // Note 2: remote 1300 beats local 500, and the merged note comes without a local id.
        assertNull(merged.get(2L).getId());
        assertEquals(1300, merged.get(2L).getTimeSync());
        // Note 3 exists only locally and is newer than the last sync, so it is flagged for upload.
        assertTrue(merged.get(3L).isUpdateSync());
        assertEquals("new remote", merged.get(5L).getText());
        assertEquals(1400, merged.get(5L).getTimeSync());
    }

    @Test
    public void dailyVersesTheAppCameWithStayWhenTheRemoteCopyLacksThem() {
        Map<Long, DailyVerse> local = new HashMap<>();
        local.put(1L, new DailyVerse(1L, "Verse of the day", "1,2", null, false, 0, false, 0L, 1, 1L, 0));
        local.put(2L, new DailyVerse(2L, "Mine", "3", 7L, true, 500, true, 900L, 2, 2L, 950));
        Map<Long, DailyVerseSync> remote = new HashMap<>();

        // The remote map is empty, so every local verse is one-sided.
        List<DailyVerse> merged = SyncDailyVerseService.mergeDailyVerses(local, remote, LAST_SYNC);

        // Only the verse the app came with survives; the other local verse is dropped.
        assertEquals(1, merged.size());
        assertEquals("Verse of the day", merged.get(0).getTitle());
        // The kept verse is flagged for upload, so it will reach the remote copy.
        assertTrue(merged.get(0).isUpdateSync());
    }

    @Test
    public void eachKindOfMarkMergesOnItsOwn() {
        Text local = unmarked(7);
        local.setBookmark(1);
        local.setBookmark_date(1200L);
        local.setBookmark_folder_id(0L);
        local.setHighlight(3);
        local.setHighlight_date(900L);
        local.setHighlight_folder_id(0L);
        Text remote = unmarked(7);
        remote.setHighlight(5);
        remote.setHighlight_date(1100L);
        remote.setHighlight_folder_id(0L);
        remote.setNote("removed here since");
        remote.setNote_date(800L);
        remote.setNote_folder_id(0L);
        Text oldLocal = unmarked(8);
        oldLocal.setUnderline(1);
        oldLocal.setUnderline_date(500L);
        oldLocal.setUnderline_folder_id(0L);
        Map<Long, TextSync> localMap = new HashMap<>();
        localMap.put(7L, new TextSync(local));
        localMap.put(8L, new TextSync(oldLocal));
        Map<Long, TextSync> remoteMap = new HashMap<>();
        remoteMap.put(7L, new TextSync(remote));

        List<TextSync> merged = SyncFavoritesService.mergeFavorites(localMap, remoteMap, LAST_SYNC);

        // Verse 8 has only a local underline dated 500, before the last sync and absent remotely,
        // so the whole record is dropped.
        assertEquals(1, merged.size());
        TextSync verse = merged.get(0);
        assertEquals(Long.valueOf(7), verse.getId());
        // The bookmark exists only locally, dated 1200, after the last sync, so it stays.
        assertEquals(Integer.valueOf(1), verse.getBookmark());
        // Highlight: remote 1100 beats local 900, and the remote date comes with it.
        assertEquals(Integer.valueOf(5), verse.getHighlight());
        assertEquals(Long.valueOf(1100), verse.getHighlightDate());
        // The note exists only remotely, dated 800, before the last sync, so it counts as removed
        // locally and its folder id becomes -1.
        assertNull(verse.getNote());
        assertEquals(Long.valueOf(-1), verse.getNoteFolderId());
        assertNull(verse.getUnderline());
    }

    private static Note note(long serverId, String title, long date) {
        // The first argument is the server id plus 100, and the title is passed twice; note 5 is
        // later checked by its text.
        return new Note(serverId + 100, title, title, date, serverId);
    }

    private static Text unmarked(long id) {
        Text text = new Text();
        text.setId(id);
        // clearAllType empties every mark, so only the marks the test sets take part in the merge.
        text.clearAllType();
        return text;
    }
}
