/*
 * Checks folder handling end to end. A new folder is resolvable through FolderCache by its server
 * id, a verse underlined into it is counted, and deleting the folder clears only that folder's
 * underline while the bookmark and the other folder stay.
 */
package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.service.db.cache.FolderCache;

@RunWith(RobolectricTestRunner.class)
public class FolderDBServiceTest {

    @Test
    public void folderHoldsMarksAndDeletingItClearsOnlyItsMarks() {
        DaoServiceFactory factory = DaoServiceFactory.getInstance();
        FolderDBService folders = factory.getService(FolderDBService.class);
        TextDBService texts = factory.getService(TextDBService.class);

        // saveByResult returns the new row's id, which is read back to get the server id that the
        // cache and the marks use.
        long id = folders.saveByResult("Mornings");
        Folder folder = folders.readById(id);
        assertEquals("Mornings", FolderCache.getInstance().getNameById(folder.getServer_id()));
        List<Folder> all = folders.readAll();
        // The first folder from readAll is pinned and has id 0, so the new folder comes after it.
        assertTrue(all.get(0).getFix());
        assertEquals(0, all.get(0).getId().longValue());

        // The second verse of page model (3, 1) gets an underline in the new folder plus a
        // bookmark, both saved together.
        Text verse = texts.getPageModels(3, 1).get(1);
        verse.setActionType(ActionType.UNDERLINE, folder.getServer_id());
        verse.setActionType(ActionType.BOOKMARK, 0);
        texts.saveAll(Collections.singletonList(verse));

        // Counts are produced for both folders. Index 1, the new folder, holds the one underlined
        // verse.
        List<FolderViewModel> counted = texts.folderCountObservable(
                folders.getModelsObservable().blockingFirst()).toList().blockingGet();
        assertEquals(2, counted.size());
        assertEquals(1, counted.get(1).getCount());

        folders.deleteFolderObservable(folder).blockingGet();

        // After the delete, the underline is gone and its folder id is -1, but the bookmark set in
        // the same save remains, and only one folder is left.
        Text after = texts.readById(verse.getId());
        assertFalse(after.isUnderline());
        assertEquals(-1, after.getUnderline_folder_id().longValue());
        assertTrue(after.isBookmark());
        assertEquals(1, folders.readAll().size());
    }
}
