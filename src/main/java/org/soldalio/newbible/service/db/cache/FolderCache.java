/*
 * Holds folders keyed by server id so their titles can be looked up by id. setNewModels and
 * setNewViewModels replace the map's contents wholesale, and getNameById returns an empty string
 * for unknown ids.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;

public class FolderCache {

    private Map<Long, Folder> folderMap;

    private FolderCache() {
    }

    public static FolderCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init() {
        checkMap();

        // Calls readAll on a new thread; its returned list is not used here.
        new Thread(() -> DaoServiceFactory.getInstance().getService(FolderDBService.class).readAll()).start();

    }

    /**
     * Leaves folderMap as a new empty map.
     */
    private void cleanMap() {
        if (folderMap != null) {
            folderMap.clear();
        }
        folderMap = null;
        folderMap = new HashMap<>();
        checkMap();
    }

    private void checkMap() {
        if (folderMap == null) {
            folderMap = new HashMap<>();
        }
    }

    /**
     * Each item's folder is stored under its server id; a later item with the same id replaces an
     * earlier one.
     */
    public void setNewViewModels(List<FolderViewModel> items) {
        cleanMap();
        for (FolderViewModel item : items) {
            if (folderMap == null) {
                folderMap = new HashMap<>();
            }
            folderMap.put(item.getFolder().getServer_id(), item.getFolder());
        }
    }

    public void setNewModels(List<Folder> items) {
        cleanMap();
        for (Folder item : items) {
            folderMap.put(item.getServer_id(), item);
        }
    }

    /**
     * When the map is empty, readAll runs synchronously on the caller's thread and its result is
     * not used here; the lookup then uses the map as it stands.
     */
    public String getNameById(long id) {
        checkMap();
        if (folderMap.isEmpty()) {
            FolderDBService service = DaoServiceFactory.getInstance().getService(FolderDBService.class);
            service.readAll();
        }
        if (!folderMap.containsKey(id)) {
            return "";
        } else {
            return folderMap.get(id).getTitle();
        }
    }

    private static class SingletonHelper {
        private static final FolderCache INSTANCE = new FolderCache();
    }
}
