/*
 * Exercises the note store on a Robolectric runtime. Two notes are saved a few milliseconds apart
 * and read back newest first. One is then edited and the other deleted. Finally a rewrite that
 * meets a null record must throw NullPointerException and leave the stored notes as they were.
 */
package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.Note;

@RunWith(RobolectricTestRunner.class)
public class NoteDBServiceTest {

    @Test
    public void notesAreListedNewestFirstAndKeepTheirServerIdWhenEdited() throws Exception {
        NoteDBService notes = DaoServiceFactory.getInstance().getService(NoteDBService.class);
        Note first = note("first");
        notes.save(first);
        // The server id is captured after the first save, so the later edit can be checked to keep
        // it.
        long serverId = first.getServer_id();
        // The pause makes the two saves get different times, so the newest-first order is decided
        // by time and not by a tie.
        Thread.sleep(5);
        notes.save(note("second"));

        List<Note> list = notes.readAllObservable().blockingFirst();
        assertEquals("second", list.get(0).getTitle());

        Thread.sleep(5);
        first.setText("edited");
        notes.save(first);
        list = notes.readAllObservable().blockingFirst();
        assertEquals("edited", list.get(0).getText());
        // getServer_id returns a boxed Long, hence longValue for comparing with the saved
        // primitive.
        assertEquals(serverId, list.get(0).getServer_id().longValue());

        // After the edit the list is [edited first note, second note], so index 1 is the "second"
        // note and one note remains.
        notes.delete(list.get(1));
        assertEquals(1, notes.readAllObservable().blockingFirst().size());

        // A rewrite that fails on a bad record keeps the notes and tells the caller.
        try {
            // Arrays.asList accepts null, so the service receives a good record followed by a null
            // one.
            notes.rewrite(Arrays.asList(note("third"), null));
            fail();
        } catch (NullPointerException expected) {
        }
        assertEquals("edited", notes.readAllObservable().blockingFirst().get(0).getText());
    }

    private Note note(String title) {
        Note note = new Note();
        note.setTitle(title);
        note.setText(title + " text");
        return note;
    }
}
