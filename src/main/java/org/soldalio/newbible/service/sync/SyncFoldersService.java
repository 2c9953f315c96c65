/*
 * Syncs folders by zipping the remote and local folder maps, merging them, and writing the merged
 * list to the local table and then to the remote copy. Each folder is compared by its create time.
 * The last sync time decides whether a folder found on one side only is new or was deleted on the
 * other side.
 */
package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.service.firebase.model.FolderSync;
import org.soldalio.newbible.util.UserSettings;

/**
 * Merges folders between the local database and the remote copy, keyed by server id.
 */
public class SyncFoldersService {

    private FolderDBService folderDBService;

    public SyncFoldersService() {
        folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
    }

    public Observable<Boolean> syncFoldersObservable() {
        // The remote map comes first in zip, matching syncFolders; an error from either source
        // reaches the subscriber and nothing is written.
        return Observable.zip(FirebaseAppDatabase.getAllFoldersObservable(),
                folderDBService.readAllMapObservable(), this::syncFolders);
    }

    private Boolean syncFolders(Map<Long, FolderSync> folderSyncMap, Map<Long, Folder> folderMap) {
        List<Folder> folders = mergeFolders(folderMap, folderSyncMap, UserSettings.getInstance().getLastSync());
        folderDBService.rewrite(folders);
        FirebaseAppDatabase.saveFolders(folders);
        return true;
    }

    /**
     * The same rules as for notes (SyncNotesService.mergeNotes), by the folders' save time.
     */
    private static List<Folder> mergeFolders(Map<Long, Folder> folderMap, Map<Long, FolderSync> folderSyncMap,
                                             long lastSync) {
        List<Folder> folders = new ArrayList<>();
        for (Map.Entry<Long, Folder> folderEntry : folderMap.entrySet()) {
            Folder folder = folderEntry.getValue();
            // remove leaves only unmatched remote folders for the second loop, so the caller's map
            // is changed.
            FolderSync folderSync = folderSyncMap.remove(folderEntry.getKey());
            // A null create time counts as 0, so such a folder loses to any remote copy and is
            // never kept alone.
            long date = folder.getDate_create() != null ? folder.getDate_create() : 0;
            if (folderSync != null) {
                // Only a strictly newer remote copy wins; on a tie the local folder is kept,
                // marked as synced, with the remote's sync time.
                if (folderSync.getDateCreate() > date) {
                    folders.add(folderSync.toDBModel());
                } else {
                    folder.setUpdateSync(false);
                    folder.setTimeSync(folderSync.getTimeSync());
                    folders.add(folder);
                }
            } else if (date > lastSync) {
                folder.setUpdateSync(true);
                folders.add(folder);
            }
        }
        for (FolderSync folderSync : folderSyncMap.values()) {
            // Remote only: kept when synced after the last sync, otherwise treated as deleted
            // locally.
            if (folderSync.getTimeSync() > lastSync) {
                Folder folder = folderSync.toDBModel(false);
                // The remote sync time is set on the new row, so the local copy records when it
                // was synced.
                folder.setTimeSync(folderSync.getTimeSync());
                folders.add(folder);
            }
        }
        return folders;
    }
}
