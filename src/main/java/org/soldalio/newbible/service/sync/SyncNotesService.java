package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.firebase.model.NoteSync;
import org.soldalio.newbible.util.UserSettings;

/**
 * Merges notes between the local database and the remote copy, keyed by server id.
 */
public class SyncNotesService {

    private NoteDBService noteDBService;

    public SyncNotesService() {
        noteDBService = DaoServiceFactory.getInstance().getService(NoteDBService.class);
    }

    public Observable<Boolean> syncNotesObservable() {
        return Observable.zip(FirebaseAppDatabase.getAllNotesObservable(),
                noteDBService.readAllMapObservable(), this::syncNotes);
    }

    private Boolean syncNotes(Map<Long, NoteSync> noteSyncMap, Map<Long, Note> noteMap) {
        List<Note> notes = mergeNotes(noteMap, noteSyncMap, UserSettings.getInstance().getLastSync());
        noteDBService.rewrite(notes);
        FirebaseAppDatabase.saveNotes(notes);
        return true;
    }

    /**
     * The newer side of a note wins, by its save time. A note found on one side only is kept if it
     * is new since the last sync, and otherwise dropped, as deleted on the other side. Removes the
     * entries it resolves from noteSyncMap.
     */
    static List<Note> mergeNotes(Map<Long, Note> noteMap, Map<Long, NoteSync> noteSyncMap, long lastSync) {
        List<Note> notes = new ArrayList<>();
        for (Map.Entry<Long, Note> noteEntry : noteMap.entrySet()) {
            Note note = noteEntry.getValue();
            // remove leaves only remote-only notes in the map for the second loop.
            NoteSync noteSync = noteSyncMap.remove(noteEntry.getKey());
            // A missing create time counts as 0, so a local-only note without one is dropped.
            long date = note.getDate_create() != null ? note.getDate_create() : 0;
            if (noteSync != null) {
                // The strictly newer remote wins. With a local time of 500, a remote time of 600
                // replaces the note and 500 keeps it.
                if (noteSync.getDateCreate() > date) {
                    notes.add(noteSync.toDBModel());
                } else {
                    // The local note stays, no longer pending, and takes the remote sync time.
                    note.setUpdateSync(false);
                    note.setTimeSync(noteSync.getTimeSync());
                    notes.add(note);
                }
            } else if (date > lastSync) {
                note.setUpdateSync(true);
                notes.add(note);
            }
        }
        for (NoteSync noteSync : noteSyncMap.values()) {
            // A remote-only note synced since the last sync is new; an older one was deleted
            // locally.
            if (noteSync.getTimeSync() > lastSync) {
                Note note = noteSync.toDBModel(false);
                note.setTimeSync(noteSync.getTimeSync());
                notes.add(note);
            }
        }
        return notes;
    }
}
