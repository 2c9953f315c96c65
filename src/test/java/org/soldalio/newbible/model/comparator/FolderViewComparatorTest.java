/*
 * Checks that FolderViewComparator puts the default folder first, then pinned folders by title,
 * then the remaining folders by title.
 */
package org.soldalio.newbible.model.comparator;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.model.FolderViewModel;

public class FolderViewComparatorTest {

    private static FolderViewModel folder(String title, boolean fix, boolean isDefault) {
        // Builds a folder with a null id, the given title and pin flag, and zero for the other
        // numbers. The default flag lives on the view model, not the Folder.
        return new FolderViewModel(new Folder(null, title, 0L, fix, 0L), 0, isDefault);
    }

    /**
     * The default folder leads, pinned folders follow by title, then the rest by title.
     */
    @Test
    public void defaultThenPinnedThenByTitle() {
        // Titled "Z" and unpinned, it still leads because it is the default. Expected order: Z, B,
        // Y, A, C.
        FolderViewModel def = folder("Z", false, true);
        FolderViewModel pinnedB = folder("B", true, false), pinnedY = folder("Y", true, false);
        FolderViewModel a = folder("A", false, false), c = folder("C", false, false);
        List<FolderViewModel> folders = new ArrayList<>(Arrays.asList(c, pinnedY, a, def, pinnedB));
        Collections.sort(folders, new FolderViewComparator());
        assertEquals(Arrays.asList(def, pinnedB, pinnedY, a, c), folders);
    }
}
