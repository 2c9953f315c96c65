/*
 * Orders folder view models in three tiers: default folders first, then fixed folders, then the
 * rest, with fixed folders and plain folders each sorted by title.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.FolderViewModel;

public class FolderViewComparator implements Comparator<FolderViewModel> {

    @Override
    public int compare(FolderViewModel o1, FolderViewModel o2) {
        if (o1.isDefaultFolder() || o2.isDefaultFolder()) {
            return compareDefFolder(o1, o2);
        } else if (o1.getFolder().getFix() || o2.getFolder().getFix()) {
            return compareFixFolder(o1, o2);
        }
        return o1.getFolder().getTitle().compareTo(o2.getFolder().getTitle());
    }

    /**
     * Reached when at least one folder is default; two default folders compare equal, leaving
     * their order to the sort.
     */
    private int compareDefFolder(FolderViewModel o1, FolderViewModel o2) {
        if (o1.isDefaultFolder() && !o2.isDefaultFolder()) {
            return -1;
        }
        if (!o1.isDefaultFolder() && o2.isDefaultFolder()) {
            return 1;
        }
        return 0;
    }

    /**
     * Reached only when neither folder is default; a fixed folder precedes an unfixed one, e.g.
     * fixed "Z" sorts before unfixed "A".
     */
    private int compareFixFolder(FolderViewModel o1, FolderViewModel o2) {
        if (o1.getFolder().getFix() && !o2.getFolder().getFix()) {
            return -1;
        }
        if (!o1.getFolder().getFix() && o2.getFolder().getFix()) {
            return 1;
        }
        return o1.getFolder().getTitle().compareTo(o2.getFolder().getTitle());
    }
}
