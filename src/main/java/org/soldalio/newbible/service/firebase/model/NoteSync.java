package org.soldalio.newbible.service.firebase.model;

import org.soldalio.newbible.dao.model.Note;

/**
 * A note as stored for sync, keyed by its server id, with the time it was synced.
 */
public class NoteSync {

    private String title;
    private String text;
    private Long dateCreate;
    private Long serverId;
    private long timeSync;

    public NoteSync() {
    }

    public NoteSync(Note note, long timeSync) {
        title = note.getTitle();
        text = note.getText();
        dateCreate = note.getDate_create();
        serverId = note.getServer_id();
        this.timeSync = timeSync;
    }

    /**
     * The note as a new local row, carrying the sync time.
     */
    public Note toDBModel() {
        // Passes false, so a note taken from the server is not sent back on the next sync.
        Note note = toDBModel(false);
        note.setTimeSync(timeSync);
        return note;
    }

    /**
     * The note as a new local row; updateSync marks it to be sent on the next sync.
     */
    public Note toDBModel(boolean updateSync) {
        // The local id is null, so the insert assigns a new one; the server id is carried over.
        Note note = new Note(null, title, text, dateCreate, serverId);
        note.setUpdateSync(updateSync);
        return note;
    }

    public Long getServerId() {
        return serverId;
    }

    /**
     * When the note was last saved; 0 if unknown.
     */
    public long getDateCreate() {
        // Null becomes 0, which sorts before any real time.
        return dateCreate != null ? dateCreate : 0;
    }

    public long getTimeSync() {
        return timeSync;
    }
}
