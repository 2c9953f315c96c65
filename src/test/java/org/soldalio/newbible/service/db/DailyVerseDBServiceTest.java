/*
 * Exercises DailyVerseDBService on the bundled database. The two built-in daily verses each get a
 * verse from their book, and a new verse is picked once the stored day no longer matches today. A
 * verse the user creates is saved as user-created and listed ahead of the built-in ones.
 */
package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.DailyVerseService;
import org.soldalio.newbible.service.db.cache.ChapterCache;

@RunWith(RobolectricTestRunner.class)
public class DailyVerseDBServiceTest {

    private DailyVerseDBService service;

    @Before
    public void setUp() {
        service = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        // The chapter cache is loaded before each test, ahead of any verse lookup.
        ChapterCache.getInstance().getByPagePosition(0);
    }

    @Test
    public void builtInVersesGetAVerseOfTheirBooksAndANewOneOnANewDay() throws Exception {
        // Reading the list yields the two built-in entries. The second is the Psalms entry, with
        // user-created false.
        List<DailyVerse> list = service.readAllObservable().blockingGet();
        assertEquals(2, list.size());
        DailyVerse psalms = list.get(1);
        assertEquals("From the Psalms", psalms.getTitle());
        assertFalse(psalms.isUserCreate());
        Text verse = DaoServiceFactory.getInstance().getService(TextDBService.class).readById(psalms.getVerse_id());
        // The chosen verse belongs to book id 3, its text is copied into the entry, and the label
        // takes the form "Psalms chapter:position".
        assertEquals(3, verse.getChapter_id().longValue());
        assertEquals(verse.getText(), psalms.getText());
        assertEquals("Psalms " + verse.getChapter_num() + ":" + verse.getPosition(), psalms.getChapter());
        long updated = psalms.getDate_of_update();

        // A 5 ms sleep ensures the next update time can be strictly greater than the first.
        Thread.sleep(5);
        // the day stored by DailyVerseService is yesterday's
        RuntimeEnvironment.getApplication().getSharedPreferences(
                DailyVerseService.class.getName() + "_preference", Context.MODE_PRIVATE)
                .edit().putInt("year", 2000).apply();
        list = service.readAllObservable().blockingGet();
        psalms = list.get(1);
        assertEquals("From the Psalms", psalms.getTitle());
        assertNotNull(psalms.getText());
        assertTrue(psalms.getDate_of_update() > updated);
    }

    @Test
    public void userVerseIsSavedAsUserCreated() {
        // Book 5 is the only chapter id. It is stored as the string "5".
        DailyVerse model = service.createModel(new HashSet<>(Collections.singletonList(5L)), "Mine", true, 3600000L);
        DailyVerse saved = service.saveModel(model);

        // The new row gets an id above 2, is flagged user-created with notification on, and is the
        // only entry in the user list.
        assertTrue(saved.getId() > 2);
        assertTrue(saved.isUserCreate());
        assertTrue(saved.isNotifyField());
        assertEquals("5", saved.getChapter_ids());
        assertEquals(1, service.readAllUserList().size());
        // The user's verse sorts first in the combined list, ahead of both built-in entries.
        assertEquals("Mine", service.readAllObservable().blockingGet().get(0).getTitle());
    }
}
