package org.soldalio.newbible.service.firebase.model;

import org.soldalio.newbible.dao.model.Folder;

/**
 * A folder as stored for sync, keyed by its server id (marks name their folder by it), with the
 * time it was synced.
 */
public class FolderSync {

    private String title;
    private Long dateCreate;
    private Boolean fix;
    private Long serverId;
    private long timeSync;

    public FolderSync() {
    }

    public FolderSync(Folder folder, long timeSync) {
        title = folder.getTitle();
        dateCreate = folder.getDate_create();
        fix = folder.getFix();
        serverId = folder.getServer_id();
        this.timeSync = timeSync;
    }

    /**
     * The folder as a new local row, carrying the sync time.
     */
    public Folder toDBModel() {
        // Passes false, so a folder taken from the server is not sent back on the next sync.
        Folder folder = toDBModel(false);
        folder.setTimeSync(timeSync);
        return folder;
    }

    /**
     * The folder as a new local row; updateSync marks it to be sent on the next sync.
     */
    public Folder toDBModel(boolean updateSync) {
        // The local id is null, so the insert assigns a new one; the server id is kept, since
        // marks name the folder by it.
        Folder folder = new Folder(null, title, dateCreate, fix, serverId);
        folder.setUpdateSync(updateSync);
        return folder;
    }

    public Long getServerId() {
        return serverId;
    }

    /**
     * When the folder was last saved; 0 if unknown.
     */
    public long getDateCreate() {
        // Null becomes 0, which sorts before any real time.
        return dateCreate != null ? dateCreate : 0;
    }

    public long getTimeSync() {
        return timeSync;
    }
}
