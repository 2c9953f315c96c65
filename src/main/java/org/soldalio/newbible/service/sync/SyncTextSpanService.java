/*
 * Merges local text spans with the remote copies, keyed by a long id. The merged list is used both
 * to rewrite the local database and to save remotely. It runs once both maps have been emitted.
 */
package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.export.TextSpanSync;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.UserSettings;

public class SyncTextSpanService {

    private TextSpanDBService textSpanDBService;

    public SyncTextSpanService() {
        textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
    }

    public Observable<Boolean> syncTextSpanObservable(){
        return Observable.zip(FirebaseAppDatabase.getAllTextSpanObservable(),
                textSpanDBService.readAllMapObservable(), this::syncTextSpanList);
    }

    private Boolean syncTextSpanList(Map<Long, TextSpanSync> textSpanSyncMap,
                                     Map<Long, TextSpan> textSpanMap) {
        List<TextSpan> textSpans = mergeTextSpanList(textSpanMap, textSpanSyncMap);
        textSpanDBService.rewrite(textSpans);
        FirebaseAppDatabase.saveTextSpanList(textSpans);
        return true;
    }

    /**
     * When both sides have a span, the remote one wins only if its date is strictly later; ties
     * keep the local span with updateSync cleared. A span found on only one side is kept only if
     * it changed after the last sync. Example: with lastSync 500, a local-only span dated 600 is
     * kept and flagged for upload.
     */
    private List<TextSpan> mergeTextSpanList(Map<Long, TextSpan> textSpanMap,
                                             Map<Long, TextSpanSync> textSpanSyncMap) {
        long lastSync = UserSettings.getInstance().getLastSync();
        List<TextSpan> textSpanList = new ArrayList<>();
        for (Map.Entry<Long, TextSpan> textSpanEntry : textSpanMap.entrySet()) {
            Long key = textSpanEntry.getKey();
            TextSpan textSpan = textSpanEntry.getValue();
            if (textSpanSyncMap.containsKey(key)) {
                if (textSpanSyncMap.get(key).getDate() > textSpan.getDate()) {
                    textSpanList.add(textSpanSyncMap.get(key).toDBModel());
                } else {
                    textSpan.setUpdateSync(false);
                    textSpan.setTimeSync(textSpanSyncMap.get(key).getTimeSync());
                    textSpanList.add(textSpan);
                }
                // Removing matched ids leaves only remote-only spans for the loop below, which
                // also changes the caller's map.
                textSpanSyncMap.remove(key);
            } else {
                if (textSpan.getDate() > lastSync) {
                    textSpan.setUpdateSync(true);
                    textSpanList.add(textSpan);
                }
            }
        }
        for (Map.Entry<Long, TextSpanSync> textSpanEntry : textSpanSyncMap.entrySet()) {
            TextSpanSync textSpanSync = textSpanEntry.getValue();
            // Remote-only spans are filtered on timeSync rather than on date.
            if(textSpanSync.getTimeSync() > lastSync){
                TextSpan textSpan = textSpanSync.toDBModel(false);
                textSpan.setTimeSync(textSpanSync.getTimeSync());
                textSpanList.add(textSpan);
            }
        }

        return textSpanList;
    }
}
