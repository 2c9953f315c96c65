/*
 * Syncs verse marks by zipping the remote and local TextSync maps, both keyed by verse id, merging
 * each kind of mark separately, and writing the result to the local table and then to the remote
 * copy. For each verse found in either map, pick decides which side's bookmark, highlight,
 * underline and note are kept, and those fields are copied onto a fresh Text. A merged verse can
 * thus take its bookmark from the local side and its note from the remote one.
 */
package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.export.TextSync;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.UserSettings;

/**
 * Merges the verse marks (bookmark, highlight, underline, note) between the local database and
 * the remote copy, keyed by verse id, each kind of mark on its own.
 */
public class SyncFavoritesService {

    /**
     * Kinds of mark, passed as the kind argument to pick, hasMark and markDate; NOTE is also the
     * switches' default case.
     */
    private static final int BOOKMARK = 0;
    private static final int HIGHLIGHT = 1;
    private static final int UNDERLINE = 2;
    private static final int NOTE = 3;

    private TextDBService textDBService;

    public SyncFavoritesService() {
        textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
    }

    public Observable<Boolean> syncFavoritesObservable() {
        // The remote map comes first in zip, matching the parameter order of syncFavorites.
        return Observable.zip(FirebaseAppDatabase.getAllTextSyncObservable(),
                textDBService.readAllSyncMapObservable(), this::syncFavorites);
    }

    private Boolean syncFavorites(Map<Long, TextSync> remoteMap, Map<Long, TextSync> localMap) {
        List<TextSync> textSyncs = mergeFavorites(localMap, remoteMap, UserSettings.getInstance().getLastSync());
        textDBService.rewrite(textSyncs);
        FirebaseAppDatabase.saveTextSync(textSyncs);
        return true;
    }

    /**
     * For each kind of mark the newer side wins, by the mark's date. A mark found on one side only
     * is kept if it was made since the last sync, and otherwise dropped, as removed on the other
     * side. Verses left with no mark are not listed.
     */
    static List<TextSync> mergeFavorites(Map<Long, TextSync> localMap, Map<Long, TextSync> remoteMap,
                                         long lastSync) {
        // The union of ids means verses on only one side are visited too; neither input map is
        // changed.
        Set<Long> ids = new HashSet<>(localMap.keySet());
        ids.addAll(remoteMap.keySet());
        List<TextSync> result = new ArrayList<>();
        for (Long id : ids) {
            TextSync local = localMap.get(id);
            TextSync remote = remoteMap.get(id);
            Text merged = new Text();
            merged.setId(id);
            // A kind that pick rejects gets nothing copied from either side.
            merged.clearAllType();

            // With lastSync 250, a local bookmark dated 300 and a remote one dated 200, the local
            // folder and date are kept.
            TextSync bookmark = pick(local, remote, lastSync, BOOKMARK);
            if (bookmark != null) {
                merged.setBookmark(bookmark.getBookmark());
                merged.setBookmark_date(bookmark.getBookmarkDate());
                merged.setBookmark_folder_id(bookmark.getBookmarkFolderId());
            }
            TextSync highlight = pick(local, remote, lastSync, HIGHLIGHT);
            if (highlight != null) {
                merged.setHighlight(highlight.getHighlight());
                merged.setHighlight_date(highlight.getHighlightDate());
                merged.setHighlight_folder_id(highlight.getHighlightFolderId());
            }
            TextSync underline = pick(local, remote, lastSync, UNDERLINE);
            if (underline != null) {
                merged.setUnderline(underline.getUnderline());
                merged.setUnderline_date(underline.getUnderlineDate());
                merged.setUnderline_folder_id(underline.getUnderlineFolderId());
            }
            TextSync note = pick(local, remote, lastSync, NOTE);
            if (note != null) {
                merged.setNote(note.getNote());
                merged.setNote_date(note.getNoteDate());
                merged.setNote_folder_id(note.getNoteFolderId());
            }

            // A verse whose every mark was dropped is left out of the result.
            if (bookmark != null || highlight != null || underline != null || note != null) {
                result.add(new TextSync(merged));
            }
        }
        return result;
    }

    /**
     * The side whose mark of this kind stays, or null for none.
     */
    private static TextSync pick(TextSync local, TextSync remote, long lastSync, int kind) {
        boolean inLocal = hasMark(local, kind);
        boolean inRemote = hasMark(remote, kind);
        // Both sides have this kind of mark: the strictly later date wins and a tie goes to local;
        // local 300 against remote 200 keeps local.
        if (inLocal && inRemote) {
            return markDate(remote, kind) > markDate(local, kind) ? remote : local;
        }
        // One side only: kept if dated after lastSync; with lastSync 250, a lone local highlight
        // dated 300 stays, and one dated 200 is dropped as removed on the other side.
        if (inLocal) return markDate(local, kind) > lastSync ? local : null;
        if (inRemote) return markDate(remote, kind) > lastSync ? remote : null;
        return null;
    }

    /**
     * As the verse itself tells a mark (Text.isBookmark and the others).
     */
    private static boolean hasMark(TextSync textSync, int kind) {
        // A verse missing from one side has no mark of any kind there.
        if (textSync == null) return false;
        switch (kind) {
            case BOOKMARK:
                return textSync.getBookmark() != null && textSync.getBookmark() > 0;
            case HIGHLIGHT:
                // Highlight 0 counts as a mark, while bookmark and underline need a value above 0.
                return textSync.getHighlight() != null && textSync.getHighlight() >= 0;
            case UNDERLINE:
                return textSync.getUnderline() != null && textSync.getUnderline() > 0;
            default:
                // The default covers NOTE: a null or empty note means no note.
                return textSync.getNote() != null && !textSync.getNote().isEmpty();
        }
    }

    private static long markDate(TextSync textSync, int kind) {
        Long date;
        switch (kind) {
            case BOOKMARK:
                date = textSync.getBookmarkDate();
                break;
            case HIGHLIGHT:
                date = textSync.getHighlightDate();
                break;
            case UNDERLINE:
                date = textSync.getUnderlineDate();
                break;
            default:
                date = textSync.getNoteDate();
        }
        // A missing date counts as 0, so that mark loses to any dated one and, when it is on one
        // side only, is dropped for any lastSync of 0 or more.
        return date != null ? date : 0;
    }
}
