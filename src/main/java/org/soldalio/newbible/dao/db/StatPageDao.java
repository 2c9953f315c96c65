/*
 * Maps StatPage objects to rows of the stat_page table for greenDAO's AbstractDao, keyed by a Long
 * id. createTable and dropTable manage the table. The two bindValues methods write an entity's
 * four fields into an insert or update statement, and readKey and the two readEntity methods read
 * them back from a cursor. The column order in Properties, createTable, the bind indexes and the
 * cursor offsets must stay the same: Property ordinal n is bind index n+1 and cursor column
 * offset+n. After an insert, updateKeyAfterInsert copies the new row id into the entity.
 */
package org.soldalio.newbible.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.soldalio.newbible.dao.model.StatPage;

/** 
 * DAO for table "stat_page".
*/
public class StatPageDao extends AbstractDao<StatPage, Long> {

    public static final String TABLENAME = "stat_page";

    /**
     * Properties of entity StatPage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes _id the key column that readKey and getKey
         * work with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Page = new Property(1, Integer.class, "page", false, "PAGE");
        public final static Property Chapter_id = new Property(2, Long.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
    }


    public StatPageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session variant also gives the base class the owning DaoSession.
     */
    public StatPageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so SQLite uses it as the rowid and fills it in when
        // an insert leaves it NULL; updateKeyAfterInsert receives that generated value.
        db.execSQL("CREATE TABLE " + constraint + "\"stat_page\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PAGE\" INTEGER," + // 1: page
                "\"CHAPTER_ID\" INTEGER," + // 2: chapter_id
                "\"TIME\" INTEGER);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"stat_page\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatPage entity) {
        // Statements are reused across entities, so the bindings are cleared first. A null field
        // is then left unbound and stored as NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer page = entity.getPage();
        if (page != null) {
            stmt.bindLong(2, page);
        }
 
        Long chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(3, chapter_id);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatPage entity) {
        // This does the same binding as the DatabaseStatement overload, but for a raw Android
        // SQLiteStatement; change both together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer page = entity.getPage();
        if (page != null) {
            stmt.bindLong(2, page);
        }
 
        Long chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(3, chapter_id);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the id is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StatPage readEntity(Cursor cursor, int offset) {
        // The column order here follows Properties: id, page, chapter_id, time. Each SQL NULL
        // becomes a Java null rather than 0.
        StatPage entity = new StatPage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // page
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // chapter_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StatPage entity, int offset) {
        // Refills an existing object in place, with the same column mapping as the variant that
        // builds a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPage(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setChapter_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StatPage entity, long rowId) {
        // rowId is the id SQLite assigned; for example, it is 42 after inserting an entity whose
        // id was null. Writing it back means the object now carries its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StatPage entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StatPage entity) {
        // An entity whose id is null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class accept update calls for this entity type.
        return true;
    }
    
}
