/*
 * Gives each entity service one shared set of greenDAO operations on Long-keyed entities. Every
 * call asks the subclass for its DAO through getDaoObject with the shared session, so a subclass
 * only has to supply that lookup. Some operations swallow failures: rawQuery returns null,
 * deleteAll of a list does nothing and readAll returns an empty list. save, delete and readById
 * let their failures reach the caller.
 */
package org.soldalio.newbible.service.db;

import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.soldalio.newbible.dao.db.DaoSession;

public abstract class BaseDBService<T> {

    /**
     * Session handed in by the factory; every DAO used here comes from it, so all services built
     * on it work on the same database.
     */
    private DaoSession mDaoSession;

    protected BaseDBService(DaoSession daoSession) {
        mDaoSession = daoSession;
    }

    protected DaoSession getSession() {
        return mDaoSession;
    }

    protected abstract AbstractDao<T, Long> getDaoObject(DaoSession session);

    /**
     * Returns null when getting the database or running the query throws, so callers must check
     * for null before reading the cursor.
     */
    public Cursor rawQuery(String query, String[] selectionArgs) {
        Cursor cursor = null;

        try {
            Database db = getDaoObject(getSession()).getDatabase();
            cursor = db.rawQuery(query, selectionArgs);
        }catch (Exception ignored){ }

        return cursor;
    }

    public void save(T t){
        getDaoObject(getSession()).insertOrReplace(t);
    }

    /**
     * Returns the row id that insertOrReplace reports for the written entity.
     */
    public long saveByResult(T t){
        return getDaoObject(getSession()).insertOrReplace(t);
    }

    public void saveAll(List<T> list){
        if(list.isEmpty()) {
            return;
        }
        getDaoObject(getSession()).insertOrReplaceInTx(list);
    }

    public void delete(T t){
        getDaoObject(getSession()).delete(t);
    }

    public void deleteAll(List<T> list){
        try {
            getDaoObject(getSession()).deleteInTx(list);
        }catch (Exception ignored){}
    }

    public List<T> readAll(){
        List<T> result = new ArrayList<>();

        try {
            result = getDaoObject(getSession()).loadAll();
        }catch (Exception e){
            Log.e(e.getMessage(), e.getMessage(), e);
        }

        return result;
    }

    public T readById(long id){
        return getDaoObject(getSession()).loadByRowId(id);
    }

    public void deleteAll() { getDaoObject(getSession()).deleteAll(); }

    /**
     * Runs the work in one transaction. On failure it is rolled back and the error reaches the
     * caller; this DAO's cached entities are detached first, since they may still hold what was
     * rolled back.
     */
    protected void runInTx(Runnable work) {
        try {
            getSession().runInTx(work);
        } catch (RuntimeException e) {
            getDaoObject(getSession()).detachAll();
            throw e;
        }
    }

}
