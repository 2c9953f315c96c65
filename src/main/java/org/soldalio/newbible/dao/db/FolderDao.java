/*
 * Maps Folder objects to rows of the "folders" SQLite table for greenDAO's AbstractDao, which runs
 * inserts, updates and loads through the overrides here. Each property's ordinal in Properties is
 * also its column position in CREATE TABLE, its bind slot minus one in bindValues and its cursor
 * index past offset in readEntity, so these must change together. The Long id lives in the "_id"
 * INTEGER PRIMARY KEY column; a null id lets SQLite assign the rowid, which updateKeyAfterInsert
 * copies back into the entity.
 */
package org.soldalio.newbible.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.soldalio.newbible.dao.model.Folder;

/** 
 * DAO for table "folders".
*/
public class FolderDao extends AbstractDao<Folder, Long> {

    public static final String TABLENAME = "folders";

    /**
     * Properties of entity Folder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks id as the primary key stored in "_id"; ordinals 0 to 4 must match
         * the CREATE TABLE order and the bind and read indexes below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Date_create = new Property(2, Long.class, "date_create", false, "DATE_CREATE");
        public final static Property Fix = new Property(3, Boolean.class, "fix", false, "FIX");
        public final static Property Server_id = new Property(4, Long.class, "server_id", false, "SERVER_ID");
    }


    public FolderDao(DaoConfig config) {
        super(config);
    }
    
    public FolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The quoted name repeats TABLENAME as a literal, so renaming the table means changing it
        // here, in dropTable and in TABLENAME.
        db.execSQL("CREATE TABLE " + constraint + "\"folders\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"DATE_CREATE\" INTEGER," + // 2: date_create
                "\"FIX\" INTEGER," + // 3: fix
                "\"SERVER_ID\" INTEGER);"); // 4: server_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"folders\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Folder entity) {
        // The statement object can be reused for several entities, so old bindings are cleared
        // first; a field skipped below because it is null then goes in as SQL NULL rather than
        // keeping the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        Long date_create = entity.getDate_create();
        if (date_create != null) {
            stmt.bindLong(3, date_create);
        }
 
        Boolean fix = entity.getFix();
        if (fix != null) {
            // A Boolean cannot be bound directly, so true becomes 1 and false 0; a null fix leaves
            // slot 4 as NULL.
            stmt.bindLong(4, fix ? 1L: 0L);
        }
 
        Long server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindLong(5, server_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Folder entity) {
        // Binds exactly as the DatabaseStatement overload above, for the Android SQLiteStatement
        // type; the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        Long date_create = entity.getDate_create();
        if (date_create != null) {
            stmt.bindLong(3, date_create);
        }
 
        Boolean fix = entity.getFix();
        if (fix != null) {
            stmt.bindLong(4, fix ? 1L: 0L);
        }
 
        Long server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindLong(5, server_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so with offset 3 the id
        // is column 3 and server_id column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Folder readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first so SQL NULL becomes a Java null instead of 0;
        // fix is read as a short, so any non-zero value gives true.
        Folder entity = new Folder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // date_create
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // fix
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // server_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Folder entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate_create(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFix(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setServer_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Folder entity, long rowId) {
        // rowId is what SQLite assigned to the new row; storing it lets later update or delete
        // calls on this object find that row, and hasKey then returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Folder entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Folder entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
