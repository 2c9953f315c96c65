/*
 * Merges local reading statistics pages with the remote copies, keyed by an integer page key. The
 * merged list is used both to rewrite the local database and to save remotely. It starts only
 * after both the remote and the local map have been emitted.
 */
package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.firebase.model.StatPageSync;
import org.soldalio.newbible.util.UserSettings;

public class SyncStatisticsService {

    private StatisticsDBService statisticsDBService;

    public SyncStatisticsService() {
        statisticsDBService = DaoServiceFactory.getInstance()
                .getService(StatisticsDBService.class);
    }

    public Observable<Boolean> syncStatisticsObservable() {
        return Observable.zip(FirebaseAppDatabase.getAllStatisticsObservable(),
                statisticsDBService.readAllMapObservable(), this::syncStatistics);
    }

    private Boolean syncStatistics(Map<Integer, StatPageSync> statPageSyncMap, Map<Integer, StatPage> statPageMap) {
        List<StatPage> statPageList = mergeStatPages(statPageMap, statPageSyncMap);
        statisticsDBService.rewrite(statPageList);
        FirebaseAppDatabase.saveStatistics(statPageList);
        return true;
    }

    /**
     * When both sides have a page, the remote one wins only if its time is strictly later; ties
     * keep the local page. Pages on only one side are kept only if changed after the last sync.
     * Example: with lastSync 500, a local-only page with time 400 is left out of the list.
     */
    private List<StatPage> mergeStatPages(Map<Integer, StatPage> statPageMap,
                                          Map<Integer, StatPageSync> statPageSyncMap) {
        long lastSync = UserSettings.getInstance().getLastSync();
        List<StatPage> statPageList = new ArrayList<>();
        for (Map.Entry<Integer, StatPage> statPageMapEntry : statPageMap.entrySet()) {
            Integer key = statPageMapEntry.getKey();
            StatPage statPage = statPageMapEntry.getValue();
            if (statPageSyncMap.containsKey(key)) {
                if (statPageSyncMap.get(key).getTime() > statPage.getTime()) {
                    statPageList.add(statPageSyncMap.get(key).toDBModel());
                } else {
                    // A kept local page takes the remote timeSync and clears updateSync, while a
                    // local-only page below is flagged for upload.
                    statPage.setUpdateSync(false);
                    statPage.setTimeSync(statPageSyncMap.get(key).getTimeSync());
                    statPageList.add(statPage);
                }
                // Removing matched keys leaves only remote-only pages for the second loop, which
                // also changes the map that was passed in.
                statPageSyncMap.remove(key);
            } else {
                if (statPage.getTime() > lastSync) {
                    statPage.setUpdateSync(true);
                    statPageList.add(statPage);
                }
            }
        }
        for (Map.Entry<Integer, StatPageSync> statPageMapEntry : statPageSyncMap.entrySet()) {
            StatPageSync statPageSync = statPageMapEntry.getValue();
            // Remote-only pages are tested on timeSync, not on time as in the matched case above.
            if (statPageSync.getTimeSync() > lastSync) {
                StatPage statPage = statPageSync.toDBModel(false);
                statPage.setTimeSync(statPageSync.getTimeSync());
                statPageList.add(statPage);
            }
        }

        return statPageList;
    }
}
