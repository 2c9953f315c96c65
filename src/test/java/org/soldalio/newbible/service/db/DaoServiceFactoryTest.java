/*
 * Checks that the database copied from assets is in place after application start, with 6 chapters
 * and 15 pages, and that calling init again keeps a note the user saved instead of recopying the
 * asset.
 */
package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.dao.model.Note;

@RunWith(RobolectricTestRunner.class)
public class DaoServiceFactoryTest {

    @Test
    public void initCopiesTheAssetOnceAndKeepsUserDataOnLaterStarts() {
        Context context = RuntimeEnvironment.getApplication();
        // BaseApplication.onCreate has run init: the asset is in place and open
        assertTrue(context.getDatabasePath(DataBaseOpenHelper.getDbName()).exists());
        DaoServiceFactory factory = DaoServiceFactory.getInstance();
        // These counts come from the bundled asset: 6 chapter rows and 15 pages.
        assertEquals(6, factory.getService(ChapterDBService.class).readAll().size());
        assertEquals(15, factory.getService(ChapterDBService.class).getPagesCount());

        Note note = new Note();
        note.setTitle("kept");
        factory.getService(NoteDBService.class).save(note);

        // A second init runs over the existing database. The saved note surviving shows the asset
        // is not copied over it.
        factory.init(context);

        assertEquals("kept", factory.getService(NoteDBService.class).readSortAllList().get(0).getTitle());
    }
}
