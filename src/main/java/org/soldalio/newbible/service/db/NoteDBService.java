/*
 * Stores notes and reads them back either as a list sorted with NoteComparator or as a map keyed
 * by server_id. save() stamps the creation time and gives new notes a time-based server_id before
 * passing them to the base class. The Observable methods wait until subscription before reading,
 * and rewrite() replaces the whole table in one transaction.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.model.comparator.NoteComparator;

public class NoteDBService extends BaseDBService<Note> {

    protected NoteDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<Note, Long> getDaoObject(DaoSession session) {
        return session.getNoteDao();
    }

    @Override
    public void save(Note model) {
        // A null note is ignored. Every save resets date_create, and only a note with a null or
        // non-positive id gets a new server_id, so updates keep theirs.
        if (model == null) return;
        model.setDate_create(System.currentTimeMillis());
        if (model.getId() == null || model.getId() < 1) {
            model.setServer_id(System.currentTimeMillis());
        }

        super.save(model);

    }

    public Observable<List<Note>> readAllObservable() {
        return Observable.defer(() -> Observable.just(readSortAll()));
    }

    public Observable<Map<Long, Note>> readAllMapObservable() {
        return Observable.defer(() -> Observable.just(readSortAllMap()));
    }

    private List<Note> readSortAll() {
        List<Note> list = super.readAll();
        Collections.sort(list, new NoteComparator());
        return list;
    }

    /**
     * Returns super.readAll() in the order it gives, without sorting; any exception yields an
     * empty list.
     */
    public List<Note> readSortAllList() {
        try {
            return super.readAll();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Keyed by server_id, so of notes sharing one only the last survives; a failed read gives an
     * empty map.
     */
    private Map<Long, Note> readSortAllMap() {
        List<Note> notes = readSortAllList();
        Map<Long, Note> map = new HashMap<>();
        for (Note note : notes) {
            map.put(note.getServer_id(), note);
        }
        return map;
    }

    /**
     * One transaction: a failed save rolls the delete back and the error reaches the caller.
     */
    public void rewrite(List<Note> models) {
        runInTx(() -> {
            super.deleteAll();
            super.saveAll(models);
        });
    }
}
