/*
 * Holds the last loaded list of text view models and filters it for display. Each of three loaders
 * fills the list from TextDBService with favourites, a folder's texts or a book's texts, replaces
 * a null result with an empty list, and sorts it with ChapterTextComparator. getPageModels filters
 * that stored list by action type, colour and a chapter-label search, then sorts the result. The
 * Rx wrappers use defer, so each load or query runs at subscription time on the subscriber's
 * scheduler.
 */
package org.soldalio.newbible.service.db.cache;

import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.model.comparator.ChapterTextComparator;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.util.ColorUtil;

public class FolderPageCache {

    /**
     * The list from the most recent load; each loader stores and returns this same object.
     */
    private List<TextViewModel> textViewModels;

    private FolderPageCache() {
    }

    public static FolderPageCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public Observable<Object> reloadObservable(long id, boolean folderPage, boolean favorites) {
        return Observable.defer(() -> Observable.just(reload(id, folderPage, favorites)));
    }

    /**
     * favorites takes priority over folderPage. The returned Object carries no data and only
     * signals completion. Clearing first empties the list object a previous load returned, before
     * the chosen loader replaces the field.
     */
    private Object reload(long id, boolean folderPage, boolean favorites) {
        if (textViewModels != null) {
            textViewModels.clear();
        }
        if (favorites) {
            loadAllFavorites();
        } else if (folderPage) {
            loadModelsByFolderId(id);
        } else {
            loadModelsByBookId(id);
        }
        return new Object();
    }


    public Single<List<TextViewModel>> loadAllFavoritesObservable() {
        return Single.defer(() -> Single.just(loadAllFavorites()));
    }


    private List<TextViewModel> loadAllFavorites() {
        TextDBService service = DaoServiceFactory.getInstance().getService(TextDBService.class);
        textViewModels = service.loadAllFavorites();
        if (textViewModels == null) {
            textViewModels = new ArrayList<>();
        }
        Collections.sort(textViewModels, new ChapterTextComparator());
        return textViewModels;
    }

    public Single<List<TextViewModel>> loadModelsByFolderIdObservable(long id) {
        return Single.defer(() -> Single.just(loadModelsByFolderId(id)));
    }

    private List<TextViewModel> loadModelsByFolderId(long id) {
        TextDBService service = DaoServiceFactory.getInstance().getService(TextDBService.class);
        textViewModels = service.getByFolderId(id);
        if (textViewModels == null) {
            textViewModels = new ArrayList<>();
        }
        Collections.sort(textViewModels, new ChapterTextComparator());
        return textViewModels;
    }

    public Single<List<TextViewModel>> loadModelsByBookIdObservable(long id) {
        return Single.defer(() -> Single.just(loadModelsByBookId(id)));
    }

    private List<TextViewModel> loadModelsByBookId(long id) {
        TextDBService service = DaoServiceFactory.getInstance().getService(TextDBService.class);
        textViewModels = service.getByBookId(id);
        if (textViewModels == null) {
            textViewModels = new ArrayList<>();
        }
        Collections.sort(textViewModels, new ChapterTextComparator());
        return textViewModels;
    }

    /**
     * With showSearchedItem the type filter is skipped and only the search query applies;
     * otherwise both filters must pass. A null stored list is treated as empty.
     */
    private List<TextViewModel> getPageModels(boolean showSearchedItem, ActionType actionType, int position, String searchQuery) {
        if (textViewModels == null) {
            textViewModels = new ArrayList<>();
        }

        List<TextViewModel> models;
        if (showSearchedItem) {
            models = Stream.of(textViewModels)
                    .filter(s -> filterBySearch(s, searchQuery))
                    .toList();
        } else {
            models = Stream.of(textViewModels)
                    .filter(s -> filterByType(s, actionType, position))
                    .filter(s -> filterBySearch(s, searchQuery))
                    .toList();
        }
        Collections.sort(models, new ChapterTextComparator());
        return models;
    }

    /**
     * The type comes from the model, or from its text span when the model has none. Non-colour
     * types match on type alone. For COLOR, span-based models match when the span colour equals
     * ColorUtil.getColorByPosition(position). Text-based models match when the text is highlighted
     * with highlight equal to position.
     */
    private boolean filterByType(TextViewModel s, ActionType actionType, int position) {
        ActionType type;
        if (s.getActionType() == null) {
            type = s.getTextSpan().getActionType();
        } else {
            type = s.getActionType();
        }

        if (type == actionType && (actionType != ActionType.COLOR)) {
            return true;
        } else if (actionType == ActionType.COLOR && type == actionType) {
            if (s.getActionType() == null) {
                ColorUtil.ActionColor color = ColorUtil.getColorByPosition(position);
                return s.getTextSpan().getActionColor() == color;
            } else {
                return s.getText().isHighlight() && s.getText().getHighlight() == position;
            }
        } else {
            return false;
        }
    }

    /**
     * A null or empty query passes every model. Otherwise the label is the chapter title, a space
     * and chapter_num, e.g. "Title 3", matched case-insensitively anywhere, so "e 3" matches. An
     * unknown chapter id gives an empty title, so the label starts with a space.
     */
    private boolean filterBySearch(TextViewModel f, String searchQuery) {
        if (searchQuery == null || searchQuery.isEmpty()) {
            return true;
        } else {
            String chapterLabel = ChapterCache.getInstance().getChapterNameById(f.getText().getChapter_id())
                    + " " + f.getText().getChapter_num();
            return chapterLabel.toLowerCase().startsWith(searchQuery.toLowerCase()) ||
                    chapterLabel.toLowerCase().contains(searchQuery.toLowerCase());
        }
    }

    public Single<List<TextViewModel>> getPageModelsSingle(boolean showSearchedItem, ActionType actionType, int position, String searchQuery) {
        return Single.defer(() -> Single.just(getPageModels(showSearchedItem, actionType, position, searchQuery)));
    }

    private static class SingletonHelper {
        private static final FolderPageCache INSTANCE = new FolderPageCache();
    }
}
