/*
 * Syncs daily verses by zipping the remote map with the local user map, merging the two, then
 * writing the merged list over the local table and to the remote copy. The merge compares each
 * verse's update time. It uses the last sync time to tell a verse that is new on one side from one
 * deleted on the other.
 */
package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.firebase.model.DailyVerseSync;
import org.soldalio.newbible.util.UserSettings;

/**
 * Merges daily verses between the local database and the remote copy, keyed by server id.
 */
public class SyncDailyVerseService {

    private DailyVerseDBService dailyVerseDBService;

    public SyncDailyVerseService() {
        dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
    }

    public Observable<Boolean> syncDailyVersesObservable() {
        // zip runs the merge once both sources have emitted; an error from either reaches the
        // subscriber and nothing is written.
        return Observable.zip(FirebaseAppDatabase.getAllDailyVersesObservable(),
                dailyVerseDBService.readAllUserMapObservable(), this::syncDailyVerses);
    }

    private Boolean syncDailyVerses(Map<Long, DailyVerseSync> dailyVerseSyncMap,
                                    Map<Long, DailyVerse> dailyVerseMap) {
        // The local rewrite comes before the remote save, and both receive the same merged list.
        List<DailyVerse> dailyVerses = mergeDailyVerses(dailyVerseMap, dailyVerseSyncMap,
                UserSettings.getInstance().getLastSync());
        dailyVerseDBService.rewrite(dailyVerses);
        FirebaseAppDatabase.saveDailyVerses(dailyVerses);
        return true;
    }

    /**
     * The same rules as for notes (SyncNotesService.mergeNotes), by the verses' update time, except
     * that a verse the app came with stays even when the remote copy lacks it: before their first
     * sync those verses have an update time of 0.
     */
    static List<DailyVerse> mergeDailyVerses(Map<Long, DailyVerse> dailyVerseMap,
                                             Map<Long, DailyVerseSync> dailyVerseSyncMap, long lastSync) {
        List<DailyVerse> dailyVerses = new ArrayList<>();
        for (Map.Entry<Long, DailyVerse> dailyVerseEntry : dailyVerseMap.entrySet()) {
            DailyVerse dailyVerse = dailyVerseEntry.getValue();
            // remove leaves only unmatched remote verses in the map for the second loop; the
            // caller's map is changed by this.
            DailyVerseSync dailyVerseSync = dailyVerseSyncMap.remove(dailyVerseEntry.getKey());
            // A null update time counts as 0, the value of verses not yet synced.
            long date = dailyVerse.getDate_of_update() != null ? dailyVerse.getDate_of_update() : 0;
            if (dailyVerseSync != null) {
                // Only a strictly newer remote verse wins; on a tie, e.g. both at 500, the local
                // one is kept.
                if (dailyVerseSync.getDateOfUpdate() > date) {
                    dailyVerses.add(dailyVerseSync.toDBModel());
                } else {
                    // The local verse wins: it is marked as not needing upload and takes the
                    // remote's sync time.
                    dailyVerse.setUpdateSync(false);
                    dailyVerse.setTimeSync(dailyVerseSync.getTimeSync());
                    dailyVerses.add(dailyVerse);
                }
            } else if (date > lastSync || !dailyVerse.isUserCreate()) {
                dailyVerse.setUpdateSync(true);
                dailyVerses.add(dailyVerse);
            }
        }
        for (DailyVerseSync dailyVerseSync : dailyVerseSyncMap.values()) {
            // Remote only: kept when synced after the last sync, otherwise treated as deleted
            // locally; with lastSync 1000, a sync time of 1200 keeps it.
            if (dailyVerseSync.getTimeSync() > lastSync) {
                dailyVerses.add(dailyVerseSync.toDBModel(false));
            }
        }
        return dailyVerses;
    }
}
