/*
 * Maps DailyVerse entities to and from the "daily_verse" table for greenDAO's AbstractDao, using
 * the same ordinal scheme as the other DAOs: statement index is ordinal plus one, cursor index is
 * offset plus ordinal. Eleven columns mix nullable wrappers, which are bound only when set and
 * read back as null, with four primitive fields that are always bound and stored in NOT NULL
 * columns. Booleans are stored as 1 or 0. The nullable Long _id is the key and is filled from the
 * row id after an insert.
 */
package org.soldalio.newbible.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.soldalio.newbible.dao.model.DailyVerse;

/** 
 * DAO for table "daily_verse".
*/
public class DailyVerseDao extends AbstractDao<DailyVerse, Long> {

    public static final String TABLENAME = "daily_verse";

    /**
     * Properties of entity DailyVerse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * The selected chapter ids are stored as one TEXT value in the row rather than in a
         * separate table.
         */
        public final static Property Chapter_ids = new Property(2, String.class, "chapter_ids", false, "CHAPTER_IDS");
        public final static Property Verse_id = new Property(3, Long.class, "verse_id", false, "VERSE_ID");
        /**
         * boolean.class and long.class mark primitive properties; these and Time_sync are the four
         * columns declared NOT NULL.
         */
        public final static Property Notify = new Property(4, boolean.class, "notify", false, "NOTIFY");
        public final static Property Notify_time = new Property(5, long.class, "notify_time", false, "NOTIFY_TIME");
        public final static Property User_create = new Property(6, boolean.class, "user_create", false, "USER_CREATE");
        public final static Property Date_of_update = new Property(7, Long.class, "date_of_update", false, "DATE_OF_UPDATE");
        public final static Property Order_val = new Property(8, Integer.class, "order_val", false, "ORDER_VAL");
        public final static Property Server_id = new Property(9, Long.class, "server_id", false, "SERVER_ID");
        public final static Property Time_sync = new Property(10, long.class, "time_sync", false, "TIME_SYNC");
    }


    public DailyVerseDao(DaoConfig config) {
        super(config);
    }
    
    public DailyVerseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOTIFY, NOTIFY_TIME, USER_CREATE and TIME_SYNC are NOT NULL, so bindValues must always
        // bind them; the other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"daily_verse\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CHAPTER_IDS\" TEXT," + // 2: chapter_ids
                "\"VERSE_ID\" INTEGER," + // 3: verse_id
                "\"NOTIFY\" INTEGER NOT NULL," + // 4: notify
                "\"NOTIFY_TIME\" INTEGER NOT NULL," + // 5: notify_time
                "\"USER_CREATE\" INTEGER NOT NULL," + // 6: user_create
                "\"DATE_OF_UPDATE\" INTEGER," + // 7: date_of_update
                "\"ORDER_VAL\" INTEGER," + // 8: order_val
                "\"SERVER_ID\" INTEGER," + // 9: server_id
                "\"TIME_SYNC\" INTEGER NOT NULL);"); // 10: time_sync
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"daily_verse\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DailyVerse entity) {
        // Clears old values so any skipped nullable field binds NULL instead of a value left from
        // the previous row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String chapter_ids = entity.getChapter_ids();
        if (chapter_ids != null) {
            stmt.bindString(3, chapter_ids);
        }
 
        Long verse_id = entity.getVerse_id();
        if (verse_id != null) {
            stmt.bindLong(4, verse_id);
        }
 
        // A primitive boolean is always bound, as 1 for true and 0 for false, which keeps the NOT
        // NULL column filled.
        stmt.bindLong(5, entity.isNotifyField() ? 1L: 0L);
 
        // A long can't be null, so it needs no check; it goes to NOTIFY_TIME at index 6.
        stmt.bindLong(6, entity.getNotifyTime());
 
        // Same 1 or 0 encoding for USER_CREATE at index 7.
        stmt.bindLong(7, entity.isUserCreate() ? 1L: 0L);
 
        Long date_of_update = entity.getDate_of_update();
        if (date_of_update != null) {
            stmt.bindLong(8, date_of_update);
        }
 
        Integer order_val = entity.getOrder_val();
        if (order_val != null) {
            stmt.bindLong(9, order_val);
        }
 
        Long server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindLong(10, server_id);
        }
 
        // time_sync has ordinal 10, so it binds at index 11, the last slot.
        stmt.bindLong(11, entity.getTimeSync());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DailyVerse entity) {
        // Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String chapter_ids = entity.getChapter_ids();
        if (chapter_ids != null) {
            stmt.bindString(3, chapter_ids);
        }
 
        Long verse_id = entity.getVerse_id();
        if (verse_id != null) {
            stmt.bindLong(4, verse_id);
        }
 
        // Same as above: notify is always bound as 1 or 0.
        stmt.bindLong(5, entity.isNotifyField() ? 1L: 0L);
 
        stmt.bindLong(6, entity.getNotifyTime());
 
        stmt.bindLong(7, entity.isUserCreate() ? 1L: 0L);
 
        Long date_of_update = entity.getDate_of_update();
        if (date_of_update != null) {
            stmt.bindLong(8, date_of_update);
        }
 
        Integer order_val = entity.getOrder_val();
        if (order_val != null) {
            stmt.bindLong(9, order_val);
        }
 
        Long server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindLong(10, server_id);
        }
 
        stmt.bindLong(11, entity.getTimeSync());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start, so the key is read correctly inside a
        // joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DailyVerse readEntity(Cursor cursor, int offset) {
        // The eleven arguments follow column order. Primitive columns skip the isNull check, and
        // the boolean columns read true for any nonzero value; for example, 1 gives true and 0
        // gives false.
        DailyVerse entity = new DailyVerse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter_ids
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // verse_id
            cursor.getShort(offset + 4) != 0, // notify
            cursor.getLong(offset + 5), // notify_time
            cursor.getShort(offset + 6) != 0, // user_create
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // date_of_update
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // order_val
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // server_id
            cursor.getLong(offset + 10) // time_sync
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DailyVerse entity, int offset) {
        // Fills an existing instance in place using the same column order as the constructor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapter_ids(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVerse_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        // Nonzero means true, matching the 1 or 0 written by bindValues.
        entity.setNotify(cursor.getShort(offset + 4) != 0);
        entity.setNotify_time(cursor.getLong(offset + 5));
        entity.setUserCreate(cursor.getShort(offset + 6) != 0);
        entity.setDate_of_update(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setOrder_val(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setServer_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        // Read without a null check, like the other NOT NULL columns.
        entity.setTimeSync(cursor.getLong(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DailyVerse entity, long rowId) {
        // The SQLite row id becomes the entity's id, so a later update or delete targets this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DailyVerse entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DailyVerse entity) {
        // This dereferences entity, so entity must not be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() calls to write DailyVerse rows.
        return true;
    }
    
}
