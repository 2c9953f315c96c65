/*
 * Round-trips user data through BackupService: a note, a bookmark and a started plan are written
 * into the BackupService_preference file, the database is rebuilt from its asset, and the data is
 * restored from those preferences. Both backup and restore finish asynchronously, so waitFor polls
 * for their results before the assertions run.
 */
package org.soldalio.newbible.service.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.DataBaseOpenHelper;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;

@RunWith(RobolectricTestRunner.class)
public class BackupServiceTest {

    @Test
    public void userDataIsBackedUpToPreferencesAndRestoredIntoANewDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DaoServiceFactory factory = DaoServiceFactory.getInstance();
        ChapterCache.getInstance().getByPagePosition(0);
        Note note = new Note();
        note.setTitle("backed up");
        factory.getService(NoteDBService.class).save(note);
        // The third verse of page model (4, 2) is bookmarked, giving the restore a verse mark to
        // bring back.
        Text verse = factory.getService(TextDBService.class).getPageModels(4, 2).get(2);
        verse.setActionType(ActionType.BOOKMARK, 0);
        factory.getService(TextDBService.class).saveAll(Collections.singletonList(verse));
        PlanDBService plans = factory.getService(PlanDBService.class);
        Plan plan = plans.readAllModels().get(1);
        // Plan 2 is started in its second mode. The restored plan is later expected to have mode
        // id 3 and seven days.
        plans.startPlan(2, plan, plan.getPlanModes().get(1));

        SharedPreferences preferences = context.getSharedPreferences("BackupService_preference", Context.MODE_PRIVATE);
        BackupService.getInstance().backupToPreferences();
        // Backup writes asynchronously. The "records" key appearing in the preferences marks it as
        // done.
        waitFor(() -> preferences.contains("records"));

        // a new install: the database is copied from assets again
        context.deleteDatabase(DataBaseOpenHelper.getDbName());
        // After deleting the database, init builds it again with no user notes, which the next
        // assertion confirms before restoring.
        factory.init(context);
        assertTrue(factory.getService(NoteDBService.class).readSortAllList().isEmpty());

        BackupService.getInstance().restoreFromPreferences();
        // the plan is restored last: started in its mode, then its progress
        waitFor(() -> {
            Plan restored = factory.getService(PlanDBService.class).getPlanById(2, false);
            return restored.isStarted() && restored.getPlanDays().get(0).isReaded();
        });

        assertEquals("backed up", factory.getService(NoteDBService.class).readSortAllList().get(0).getTitle());
        assertTrue(factory.getService(TextDBService.class).readById(verse.getId()).isBookmark());
        Plan restored = factory.getService(PlanDBService.class).getPlanById(2, false);
        assertEquals(3, restored.getMode_id());
        assertEquals(7, restored.getPlanDays().size());
        // Only the first day's progress comes back, so the second day stays unread.
        assertFalse(restored.getPlanDays().get(1).isReaded());
    }

    /**
     * Polls up to 100 times with a 50 ms sleep, about five seconds in all. The final assertion
     * turns a timeout into a test failure instead of a silent pass.
     */
    private void waitFor(Check check) throws Exception {
        for (int i = 0; i < 100 && !check.done(); i++) {
            Thread.sleep(50);
        }
        assertTrue(check.done());
    }

    /**
     * A single-method interface, so the waits can pass lambdas.
     */
    private interface Check {
        boolean done();
    }
}
