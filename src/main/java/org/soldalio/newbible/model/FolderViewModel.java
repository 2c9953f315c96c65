/*
 * Pairs a folder row with a mark count and a flag for the default folder. The count can be changed
 * later, and the copying constructor keeps the folder and the flag while putting in a new count.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Folder;

/**
 * A folder with the number of marks it holds; the default folder (id 0) is not stored.
 */
public class FolderViewModel {

    private Folder folder;
    private int count;
    private boolean defaultFolder;

    /**
     * With this constructor the count stays 0 and the default flag false.
     */
    public FolderViewModel(Folder folder) {
        this.folder = folder;
    }

    public FolderViewModel(Folder folder, int count, boolean defaultFolder) {
        this.folder = folder;
        this.count = count;
        this.defaultFolder = defaultFolder;
    }

    /**
     * For example, a model with count 3 copied with count 5 gives the same folder reference and
     * flag with count 5.
     */
    public FolderViewModel(FolderViewModel model, int count) {
        this(model.getFolder(), count, model.isDefaultFolder());
    }

    public Folder getFolder() {
        return folder;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDefaultFolder() {
        return defaultFolder;
    }
}
