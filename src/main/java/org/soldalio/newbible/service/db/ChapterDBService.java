/*
 * Reads chapter rows and totals the page count across all chapters. The total is kept in
 * ChapterCache, so the SUM query runs only until a positive total has been cached.
 */
package org.soldalio.newbible.service.db;

import android.database.Cursor;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.soldalio.newbible.dao.db.ChapterDao;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.cache.ChapterCache;

public class ChapterDBService extends BaseDBService<Chapter> {

    protected ChapterDBService(DaoSession session) {
        super(session);
    }

    @Override
    protected AbstractDao<Chapter, Long> getDaoObject(DaoSession session) {
        return session.getChapterDao();
    }

    public Observable<Integer> getPagesCountObservable() {
        // defer calls getPagesCount at subscription rather than when the Observable is built, so
        // the query runs on whatever scheduler the subscriber uses.
        return Observable.defer(() -> Observable.just(getPagesCount()));
    }

    public int getPagesCount(){
        int page_count = ChapterCache.getInstance().getPageCount();
        // A cached 0 counts as not cached, so an empty table or a zero total is recomputed on
        // every call.
        if (page_count > 0) return page_count;

        page_count = 0;
        Cursor cursor = rawQuery("SELECT SUM("+ ChapterDao.Properties.Num.columnName+") FROM chapters", new String[]{});
        if (cursor != null && cursor.getCount() >= 1) {
            cursor.moveToFirst();
            page_count = cursor.getInt(0);
            ChapterCache.getInstance().setPageCount(page_count);
        }
        return page_count;
    }

    public Observable<List<Chapter>> readAllObservable() {
        return Observable.defer(() -> Observable.just(super.readAll()));
    }
}
