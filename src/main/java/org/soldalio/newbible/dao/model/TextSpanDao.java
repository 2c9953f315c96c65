/*
 * Maps TextSpan entities to rows of the text_span table for greenDAO. createTable and dropTable
 * manage the schema. The two bindValues methods copy an entity's eleven fields into a statement,
 * and readKey and both readEntity methods turn a cursor row back into an entity. The Property
 * ordinals 0 to 10, the column list in createTable, bind indexes 1 to 11 and cursor offsets
 * offset+0 to offset+10 must stay aligned, so a column change touches all of them. The key is the
 * Long id kept in _id; it is written back onto the entity after an insert.
 */
package org.soldalio.newbible.dao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.soldalio.newbible.dao.db.DaoSession;

/**
 * DAO for table "text_span".
*/
public class TextSpanDao extends AbstractDao<TextSpan, Long> {

    /**
     * createTable and dropTable spell the same table name out in their SQL, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "text_span";

    /**
     * Properties of entity TextSpan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each first argument is the column ordinal: it equals the cursor offset in readEntity and
         * is one less than the bind index in bindValues. Only Id is marked as primary key and maps
         * to _id; the others map to upper-case column names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text_id = new Property(1, Long.class, "text_id", false, "TEXT_ID");
        public final static Property Chapter_id = new Property(2, Long.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_num = new Property(3, Integer.class, "chapter_num", false, "CHAPTER_NUM");
        public final static Property Start_position = new Property(4, Integer.class, "start_position", false, "START_POSITION");
        public final static Property End_position = new Property(5, Integer.class, "end_position", false, "END_POSITION");
        public final static Property Type_str = new Property(6, String.class, "type_str", false, "TYPE_STR");
        public final static Property Text = new Property(7, String.class, "text", false, "TEXT");
        public final static Property Date = new Property(8, Long.class, "date", false, "DATE");
        public final static Property Folder_id = new Property(9, Long.class, "folder_id", false, "FOLDER_ID");
        public final static Property Server_id = new Property(10, Long.class, "server_id", false, "SERVER_ID");
    }


    public TextSpanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also hands the DaoSession to AbstractDao.
     */
    public TextSpanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "text_span" (...), so
        // running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is the rowid, so an insert with an unbound id
        // gets a new value that updateKeyAfterInsert copies back. Every other column is nullable
        // and has no constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"text_span\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEXT_ID\" INTEGER," + // 1: text_id
                "\"CHAPTER_ID\" INTEGER," + // 2: chapter_id
                "\"CHAPTER_NUM\" INTEGER," + // 3: chapter_num
                "\"START_POSITION\" INTEGER," + // 4: start_position
                "\"END_POSITION\" INTEGER," + // 5: end_position
                "\"TYPE_STR\" TEXT," + // 6: type_str
                "\"TEXT\" TEXT," + // 7: text
                "\"DATE\" INTEGER," + // 8: date
                "\"FOLDER_ID\" INTEGER," + // 9: folder_id
                "\"SERVER_ID\" INTEGER);"); // 10: server_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"text_span\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextSpan entity) {
        // Clearing resets every parameter to NULL. A null field below is simply not bound, so on a
        // reused statement it would otherwise keep the previous entity's value.
        stmt.clearBindings();
 
        // Bind index is the Property ordinal plus one: id goes to 1, server_id to 11.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long text_id = entity.getText_id();
        if (text_id != null) {
            stmt.bindLong(2, text_id);
        }
 
        Long chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(3, chapter_id);
        }
 
        // Integer fields are widened to long for bindLong and land in INTEGER columns like the
        // Long fields.
        Integer chapter_num = entity.getChapter_num();
        if (chapter_num != null) {
            stmt.bindLong(4, chapter_num);
        }
 
        Integer start_position = entity.getStart_position();
        if (start_position != null) {
            stmt.bindLong(5, start_position);
        }
 
        Integer end_position = entity.getEnd_position();
        if (end_position != null) {
            stmt.bindLong(6, end_position);
        }
 
        String type_str = entity.getType_str();
        if (type_str != null) {
            stmt.bindString(7, type_str);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(8, text);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(9, date);
        }
 
        Long folder_id = entity.getFolder_id();
        if (folder_id != null) {
            stmt.bindLong(10, folder_id);
        }
 
        Long server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindLong(11, server_id);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement version, for the platform SQLiteStatement; both must
     * change together when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TextSpan entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long text_id = entity.getText_id();
        if (text_id != null) {
            stmt.bindLong(2, text_id);
        }
 
        Long chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(3, chapter_id);
        }
 
        Integer chapter_num = entity.getChapter_num();
        if (chapter_num != null) {
            stmt.bindLong(4, chapter_num);
        }
 
        Integer start_position = entity.getStart_position();
        if (start_position != null) {
            stmt.bindLong(5, start_position);
        }
 
        Integer end_position = entity.getEnd_position();
        if (end_position != null) {
            stmt.bindLong(6, end_position);
        }
 
        String type_str = entity.getType_str();
        if (type_str != null) {
            stmt.bindString(7, type_str);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(8, text);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(9, date);
        }
 
        Long folder_id = entity.getFolder_id();
        if (folder_id != null) {
            stmt.bindLong(10, folder_id);
        }
 
        Long server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindLong(11, server_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so a NULL _id gives a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TextSpan readEntity(Cursor cursor, int offset) {
        // offset lets the columns start later in a wider row: with offset 3, id comes from column
        // 3 and server_id from column 13. Each isNull check turns SQL NULL into a Java null.
        TextSpan entity = new TextSpan(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // text_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // chapter_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // chapter_num
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // start_position
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // end_position
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type_str
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // text
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // date
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // folder_id
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // server_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TextSpan entity, int offset) {
        // Refills an existing entity with the same column-to-offset mapping as the constructor
        // call above; every field is overwritten, with null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setChapter_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setChapter_num(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStart_position(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setEnd_position(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setType_str(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDate(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setFolder_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setServer_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TextSpan entity, long rowId) {
        // Because _id is the rowid, rowId equals the stored key; setting it lets later updates and
        // deletes of this object reach the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TextSpan entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TextSpan entity) {
        // An entity counts as keyed once its id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates for this entity type.
        return true;
    }
    
}
