/*
 * Maps PlanChapterDay objects to rows of the "plan_chapter_day" SQLite table for greenDAO's
 * AbstractDao, which writes rows through bindValues, loads them through readEntity and tracks each
 * row by its "_id". The first four fields are nullable wrappers and are bound and read behind null
 * checks, while chapter_order, chapter_num and viewed are primitives in NOT NULL columns, always
 * bound and read with no check. Property ordinals 0 to 6 set the column order used by CREATE
 * TABLE, the bind slots (ordinal plus one) and the cursor indexes past offset, so any added or
 * moved field must be changed in all of them.
 */
package org.soldalio.newbible.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.soldalio.newbible.dao.model.PlanChapterDay;

/** 
 * DAO for table "plan_chapter_day".
*/
public class PlanChapterDayDao extends AbstractDao<PlanChapterDay, Long> {

    public static final String TABLENAME = "plan_chapter_day";

    /**
     * Properties of entity PlanChapterDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes id the primary key in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Plan_id = new Property(1, Long.class, "plan_id", false, "PLAN_ID");
        /**
         * mode_id and day are nullable Integer columns, while the chapter fields below use int,
         * which the table declares NOT NULL.
         */
        public final static Property Mode_id = new Property(2, Integer.class, "mode_id", false, "MODE_ID");
        public final static Property Day = new Property(3, Integer.class, "day", false, "DAY");
        public final static Property Chapter_order = new Property(4, int.class, "chapter_order", false, "CHAPTER_ORDER");
        public final static Property Chapter_num = new Property(5, int.class, "chapter_num", false, "CHAPTER_NUM");
        /**
         * viewed is a primitive boolean stored as an INTEGER NOT NULL column holding 1 or 0.
         */
        public final static Property Viewed = new Property(6, boolean.class, "viewed", false, "VIEWED");
    }


    public PlanChapterDayDao(DaoConfig config) {
        super(config);
    }
    
    public PlanChapterDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS so an existing table is kept rather than causing an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"plan_chapter_day\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PLAN_ID\" INTEGER," + // 1: plan_id
                "\"MODE_ID\" INTEGER," + // 2: mode_id
                "\"DAY\" INTEGER," + // 3: day
                "\"CHAPTER_ORDER\" INTEGER NOT NULL," + // 4: chapter_order
                "\"CHAPTER_NUM\" INTEGER NOT NULL," + // 5: chapter_num
                "\"VIEWED\" INTEGER NOT NULL);"); // 6: viewed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"plan_chapter_day\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanChapterDay entity) {
        // Clearing the reused statement's bindings ensures that a null plan_id, mode_id or day
        // goes in as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long plan_id = entity.getPlan_id();
        if (plan_id != null) {
            stmt.bindLong(2, plan_id);
        }
 
        Integer mode_id = entity.getMode_id();
        if (mode_id != null) {
            // The Integer widens to long because the statement binds only 64-bit integers for
            // INTEGER columns.
            stmt.bindLong(3, mode_id);
        }
 
        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(4, day);
        }
 
        // Primitive fields have no null case, so slots 5 to 7 are always bound, which keeps the
        // NOT NULL columns satisfied.
        stmt.bindLong(5, entity.getChapter_order());
 
        stmt.bindLong(6, entity.getChapter_num());
 
        // viewed is stored as 1 for true and 0 for false.
        stmt.bindLong(7, entity.isViewed() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanChapterDay entity) {
        // Same bindings as the DatabaseStatement overload above, for Android's SQLiteStatement;
        // both must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long plan_id = entity.getPlan_id();
        if (plan_id != null) {
            stmt.bindLong(2, plan_id);
        }
 
        Integer mode_id = entity.getMode_id();
        if (mode_id != null) {
            stmt.bindLong(3, mode_id);
        }
 
        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(4, day);
        }
 
        stmt.bindLong(5, entity.getChapter_order());
 
        stmt.bindLong(6, entity.getChapter_num());
 
        stmt.bindLong(7, entity.isViewed() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PlanChapterDay readEntity(Cursor cursor, int offset) {
        // Columns offset+4 to offset+6 are read with no isNull check because the table declares
        // them NOT NULL; viewed is true for any non-zero stored value, so with offset 0 a stored 1
        // in column 6 gives true.
        PlanChapterDay entity = new PlanChapterDay( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // plan_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // mode_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // day
            cursor.getInt(offset + 4), // chapter_order
            cursor.getInt(offset + 5), // chapter_num
            cursor.getShort(offset + 6) != 0 // viewed
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PlanChapterDay entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor path
        // above, so the two readEntity overloads change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlan_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMode_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDay(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setChapter_order(cursor.getInt(offset + 4));
        entity.setChapter_num(cursor.getInt(offset + 5));
        entity.setViewed(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PlanChapterDay entity, long rowId) {
        // Stores the SQLite rowid of the new row as the id, after which hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PlanChapterDay entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlanChapterDay entity) {
        // A null id means the row has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
