package org.soldalio.newbible.event;

import org.soldalio.newbible.dao.model.Note;

/**
 * Posted when a note has been saved.
 */
public class UpdateNoteEvent {
    private final Note note;

    public UpdateNoteEvent(Note note) {
        this.note = note;
    }
}
