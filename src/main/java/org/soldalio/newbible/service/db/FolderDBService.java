/*
 * Serves folder records from the database and always puts a default folder, with id 0 and no
 * stored row, in front of the stored ones. Writes and the map read end with readAll(), which
 * rebuilds the folder list and hands it to the shared FolderCache, so the cache follows each
 * change. Texts refer to folders by server_id. Deleting a folder therefore first clears the
 * matching marks on its texts and removes its spans through TextDBService. getModelsObservable,
 * deleteFolderObservable and readAllMapObservable wait until subscription before doing their work.
 */
package org.soldalio.newbible.service.db;

import amplified.bible.version.R;

import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.comparator.FolderNameComparator;
import org.soldalio.newbible.model.comparator.FolderViewComparator;
import org.soldalio.newbible.service.db.cache.FolderCache;

public class FolderDBService extends BaseDBService<Folder> {

    /**
     * Taken from DaoServiceFactory when this service is built; deleteFolder uses it to load,
     * update and clean up the folder's texts and spans.
     */
    private TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);

    protected FolderDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<Folder, Long> getDaoObject(DaoSession session) {
        return session.getFolderDao();
    }

    public Observable<List<FolderViewModel>> getModelsObservable() {
        return Observable.defer(() -> Observable.just(getModels()));
    }

    /**
     * Builds the view list from the default folder view plus one FolderViewModel per stored
     * folder, sorts all of them with FolderViewComparator, and stores the result in FolderCache as
     * view models, apart from the Folder list that readAll() caches.
     */
    private List<FolderViewModel> getModels() {
        List<FolderViewModel> models = new ArrayList<>();
        models.add(getDefFolderView());
        models.addAll(Stream.of(super.readAll())
                .map(FolderViewModel::new).toList());
        Collections.sort(models, new FolderViewComparator());
        FolderCache.getInstance().setNewViewModels(models);
        return models;
    }

    @Override
    public Folder readById(long id) {
        // Id 0 is reserved for the default folder, which has no row, so it is built in memory
        // instead of read; every other id goes to the database.
        if (id == 0) {
            return getDefFolder();
        }
        return super.readById(id);
    }

    private FolderViewModel getDefFolderView() {
        return new FolderViewModel(getDefFolder(), 0, true);
    }

    /**
     * Builds a new default folder on each call, so its date_create is the current time and its
     * title comes from the app's string resources; id and server_id are both 0.
     */
    private Folder getDefFolder() {
        Folder folder = new Folder();
        folder.setId(0L);
        folder.setDate_create(System.currentTimeMillis());
        folder.setFix(true);
        folder.setTitle(BaseApplication.getContext().getResources().getString(R.string.default_folder_title));
        folder.setServer_id(0L);
        return folder;
    }

    /**
     * Saves the new folder at once, on the calling thread, then finds its index in the readAll()
     * list; because that list starts with the default folder, a found folder sits at index 1 or
     * later, and 0 comes back when the id is not found.
     */
    public Observable<Integer> saveObservable(String title) {
        long id = saveByResult(title);
        List<Folder> models = readAll();
        int position = 0;
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getId() == id) {
                position = i;
                break;
            }
        }
        int finalPosition = position;
        return Observable.defer(() -> Observable.just(finalPosition));
    }

    /**
     * Some fields set here are overwritten by the overriding saveByResult(Folder): it resets
     * date_create and, since the new folder has no id yet, gives it a fresh server_id again.
     */
    public long saveByResult(String title) {

        Folder folder = new Folder();
        folder.setFix(true);
        folder.setDate_create(System.currentTimeMillis());
        folder.setServer_id(System.currentTimeMillis());
        folder.setTitle(title);

        long id = saveByResult(folder);

        readAll();

        return id;
    }

    @Override
    public long saveByResult(Folder folder) {
        // Every save stamps date_create with the current time, existing folders included.
        folder.setDate_create(System.currentTimeMillis());
        // A null or non-positive id marks a new folder; only then does it get a time-based
        // server_id, so an existing folder keeps the server_id its texts point to.
        if (folder.getId() == null || folder.getId() < 1) {
            folder.setServer_id(System.currentTimeMillis());
        }

        long id = super.saveByResult(folder);

        // Refreshes FolderCache with the stored list after the write.
        readAll();

        return id;
    }

    @Override
    public List<Folder> readAll() {
        List<Folder> folders = new ArrayList<>();
        // The default folder goes in first and only the stored part is sorted by
        // FolderNameComparator, so the default always keeps index 0.
        folders.add(getDefFolder());
        List<Folder> result = super.readAll();
        Collections.sort(result, new FolderNameComparator());
        folders.addAll(result);
        FolderCache.getInstance().setNewModels(folders);
        return folders;
    }

    public Single<Long> deleteFolderObservable(Folder folder){
        return Single.defer(() -> Single.just(deleteFolder(folder)));
    }

    private long deleteFolder(Folder folder) {
        // A null folder changes nothing and reports -1.
        if (folder == null) return -1;
        // The text lookup, the span deletion and the return value all use the folder's server_id,
        // not its database id.
        long id = folder.getServer_id();
        List<Text> textModels = textDBService.getTextByFolderId(id);

        clearFolderModels(id, textModels);

        // The cleared texts are written back before the spans and the folder itself are removed.
        textDBService.saveAll(textModels);

        textDBService.deleteAllSpanByFolderId(id);

        super.delete(folder);

        readAll();

        return id;
    }

    /**
     * A text can hold a bookmark, note, highlight and underline in different folders, so each mark
     * is cleared only when its own folder id matches; marks that belong to other folders stay.
     */
    private void clearFolderModels(long folderId, List<Text> textModels) {
        for (Text text : textModels) {
            if (text.isBookmark() && text.getBookmark_folder_id() == folderId)
                text.clearBookmark();
            if (text.isNote() && text.getNote_folder_id() == folderId)
                text.clearNote();
            if (text.isHighlight() && text.getHighlight_folder_id() == folderId)
                text.clearColor();
            if (text.isUnderline() && text.getUnderline_folder_id() == folderId)
                text.clearUnderline();
        }
    }

    public Observable<Map<Long, Folder>> readAllMapObservable() {
        return Observable.defer(() -> Observable.just(readAllMap()));
    }

    /**
     * Stored folders only, in database order and without the default folder; any exception is
     * swallowed and gives an empty list.
     */
    public List<Folder> readAllList() {
        try {
            return super.readAll();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Keys stored folders by server_id; the default folder is absent, a duplicate server_id keeps
     * the later folder, and a failed read gives an empty map. The readAll() call at the end
     * refreshes FolderCache.
     */
    private Map<Long, Folder> readAllMap() {
        List<Folder> folders = readAllList();
        Map<Long, Folder> map = new HashMap<>();
        for (Folder folder : folders) {
            map.put(folder.getServer_id(), folder);
        }
        readAll();
        return map;
    }

    /**
     * One transaction: if saving fails after deleteAll, the delete is rolled back and the error
     * reaches the caller.
     */
    public void rewrite(List<Folder> models) {
        runInTx(() -> {
            super.deleteAll();
            super.saveAll(models);
        });
        // The cache is refreshed only after the transaction returns; if it throws, this line is
        // not reached.
        readAll();

    }
}
