/*
 * Orders notes by creation date, newest first, because the second note's date is compared against
 * the first's.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.dao.model.Note;

public class NoteComparator implements Comparator<Note> {

    @Override
    public int compare(Note t0, Note t1) {
        return t1.getDate_create().compareTo(t0.getDate_create());
    }
}
