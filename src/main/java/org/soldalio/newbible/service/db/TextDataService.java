/*
 * Holds the texts of one chapter, keyed by chapter id and number, in static fields so that a later
 * request for that chapter can skip the database. doLoadPageModels sets the key and starts a
 * background load. getTextListObservable returns a copy of the loaded list when its key matches
 * and the list is not empty, and otherwise queries TextDBService directly.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.util.RxUtil;

public class TextDataService {
    private static int chapterNum;
    private static long chapterId;
    private static List<Text> list;

    /**
     * Resets the key to -1 and drops the list, so nothing is served from memory until a new load
     * finishes.
     */
    private static void clear() {
        chapterNum = -1;
        chapterId = -1;
        if (list != null)
            list.clear();
        list = null;
    }

    public static void doLoadPageModels(long chapterId, int chapterNum) {
        clear();
        TextDataService.chapterNum = chapterNum;
        TextDataService.chapterId = chapterId;
        DaoServiceFactory.getInstance().getService(TextDBService.class)
                .getPageModelsObservable(chapterId, chapterNum)
                .compose(RxUtil.applyBgSchedulers())
                .subscribe((data) -> {
                    // A load for an earlier chapter that ends late is not kept under the new key.
                    if (TextDataService.chapterId == chapterId && TextDataService.chapterNum == chapterNum)
                        list = data;
                });
    }

    public static Observable<List<Text>> getTextListObservable(long chapterId, int chapterNum) {
        if (TextDataService.chapterNum == chapterNum && TextDataService.chapterId == chapterId &&
                list != null && !list.isEmpty())
            return Observable.just(new ArrayList<>(list));
        else
            return DaoServiceFactory.getInstance().getService(TextDBService.class)
                    .getPageModelsObservable(chapterId, chapterNum);
    }
}
