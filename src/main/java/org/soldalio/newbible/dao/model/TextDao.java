/*
 * Maps Text entities to and from the SQLite table "texts" through greenDAO's AbstractDao, keyed by
 * the Long id held in the "_id" column. Properties describes the 20 columns, createTable and
 * dropTable manage the schema, the two bindValues methods copy an entity into an insert or update
 * statement, and the readEntity methods build or refill an entity from a cursor row. All of these
 * share one column order: ordinal n in Properties is column n in createTable, bind index n+1, and
 * cursor position offset+n. A null id on insert lets SQLite assign the row id, which
 * updateKeyAfterInsert then writes back onto the entity.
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
 * DAO for table "texts".
*/
public class TextDao extends AbstractDao<Text, Long> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "texts";

    /**
     * Properties of entity Text.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, Java type, entity field name, primary-key flag and
         * column name; only Id is flagged as the key, and it maps to "_id" rather than an
         * uppercase column. Ordinals must run 0 to 19 without gaps, because readEntity reads
         * offset plus ordinal and bindValues binds ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Chapter_id = new Property(1, Long.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_num = new Property(2, Integer.class, "chapter_num", false, "CHAPTER_NUM");
        public final static Property Position = new Property(3, Integer.class, "position", false, "POSITION");
        public final static Property Text = new Property(4, String.class, "text", false, "TEXT");
        public final static Property Rank = new Property(5, Integer.class, "rank", false, "RANK");
        public final static Property Head = new Property(6, Integer.class, "head", false, "HEAD");
        public final static Property Bookmark = new Property(7, Integer.class, "bookmark", false, "BOOKMARK");
        public final static Property Highlight = new Property(8, Integer.class, "highlight", false, "HIGHLIGHT");
        public final static Property Note = new Property(9, String.class, "note", false, "NOTE");
        public final static Property Underline = new Property(10, Integer.class, "underline", false, "UNDERLINE");
        public final static Property Bookmark_date = new Property(11, Long.class, "bookmark_date", false, "BOOKMARK_DATE");
        public final static Property Highlight_date = new Property(12, Long.class, "highlight_date", false, "HIGHLIGHT_DATE");
        public final static Property Note_date = new Property(13, Long.class, "note_date", false, "NOTE_DATE");
        public final static Property Underline_date = new Property(14, Long.class, "underline_date", false, "UNDERLINE_DATE");
        public final static Property Ntext = new Property(15, String.class, "ntext", false, "NTEXT");
        public final static Property Bookmark_folder_id = new Property(16, Long.class, "bookmark_folder_id", false, "BOOKMARK_FOLDER_ID");
        public final static Property Highlight_folder_id = new Property(17, Long.class, "highlight_folder_id", false, "HIGHLIGHT_FOLDER_ID");
        public final static Property Note_folder_id = new Property(18, Long.class, "note_folder_id", false, "NOTE_FOLDER_ID");
        public final static Property Underline_folder_id = new Property(19, Long.class, "underline_folder_id", false, "UNDERLINE_FOLDER_ID");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession attached.
     */
    public TextDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Hands the owning DaoSession to AbstractDao along with the config.
     */
    public TextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "texts" (, so a
        // second call against an existing table does nothing; with false an existing table makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so inserting a
        // NULL id makes SQLite pick the next row id. The other columns have no NOT NULL or
        // default, so any field may be absent, and their order here must match the Properties
        // ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"texts\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHAPTER_ID\" INTEGER," + // 1: chapter_id
                "\"CHAPTER_NUM\" INTEGER," + // 2: chapter_num
                "\"POSITION\" INTEGER," + // 3: position
                "\"TEXT\" TEXT," + // 4: text
                "\"RANK\" INTEGER," + // 5: rank
                "\"HEAD\" INTEGER," + // 6: head
                "\"BOOKMARK\" INTEGER," + // 7: bookmark
                "\"HIGHLIGHT\" INTEGER," + // 8: highlight
                "\"NOTE\" TEXT," + // 9: note
                "\"UNDERLINE\" INTEGER," + // 10: underline
                "\"BOOKMARK_DATE\" INTEGER," + // 11: bookmark_date
                "\"HIGHLIGHT_DATE\" INTEGER," + // 12: highlight_date
                "\"NOTE_DATE\" INTEGER," + // 13: note_date
                "\"UNDERLINE_DATE\" INTEGER," + // 14: underline_date
                "\"NTEXT\" TEXT," + // 15: ntext
                "\"BOOKMARK_FOLDER_ID\" INTEGER," + // 16: bookmark_folder_id
                "\"HIGHLIGHT_FOLDER_ID\" INTEGER," + // 17: highlight_folder_id
                "\"NOTE_FOLDER_ID\" INTEGER," + // 18: note_folder_id
                "\"UNDERLINE_FOLDER_ID\" INTEGER);"); // 19: underline_folder_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists true gives DROP TABLE IF EXISTS "texts", which does nothing when the
        // table is absent; false makes dropping a missing table an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"texts\"";
        db.execSQL(sql);
    }

    /**
     * Binds each non-null field at its 1-based parameter index, the Properties ordinal plus one,
     * on greenDAO's Database statement wrapper; the SQLiteStatement overload below must keep the
     * same indices and order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Text entity) {
        // A prepared statement may be reused across entities, and null fields are skipped rather
        // than bound, so without this clear a null field would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which on insert lets SQLite assign the INTEGER
        // PRIMARY KEY value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(2, chapter_id);
        }
 
        // Integer fields are widened to long for bindLong and land in INTEGER columns; for example
        // chapter_num 3 is bound as 3L.
        Integer chapter_num = entity.getChapter_num();
        if (chapter_num != null) {
            stmt.bindLong(3, chapter_num);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }
 
        // Only text, note and ntext are bound with bindString, matching their TEXT columns.
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(6, rank);
        }
 
        Integer head = entity.getHead();
        if (head != null) {
            stmt.bindLong(7, head);
        }
 
        Integer bookmark = entity.getBookmark();
        if (bookmark != null) {
            stmt.bindLong(8, bookmark);
        }
 
        Integer highlight = entity.getHighlight();
        if (highlight != null) {
            stmt.bindLong(9, highlight);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(10, note);
        }
 
        Integer underline = entity.getUnderline();
        if (underline != null) {
            stmt.bindLong(11, underline);
        }
 
        Long bookmark_date = entity.getBookmark_date();
        if (bookmark_date != null) {
            stmt.bindLong(12, bookmark_date);
        }
 
        Long highlight_date = entity.getHighlight_date();
        if (highlight_date != null) {
            stmt.bindLong(13, highlight_date);
        }
 
        Long note_date = entity.getNote_date();
        if (note_date != null) {
            stmt.bindLong(14, note_date);
        }
 
        Long underline_date = entity.getUnderline_date();
        if (underline_date != null) {
            stmt.bindLong(15, underline_date);
        }
 
        String ntext = entity.getNtext();
        if (ntext != null) {
            stmt.bindString(16, ntext);
        }
 
        Long bookmark_folder_id = entity.getBookmark_folder_id();
        if (bookmark_folder_id != null) {
            stmt.bindLong(17, bookmark_folder_id);
        }
 
        Long highlight_folder_id = entity.getHighlight_folder_id();
        if (highlight_folder_id != null) {
            stmt.bindLong(18, highlight_folder_id);
        }
 
        Long note_folder_id = entity.getNote_folder_id();
        if (note_folder_id != null) {
            stmt.bindLong(19, note_folder_id);
        }
 
        Long underline_folder_id = entity.getUnderline_folder_id();
        if (underline_folder_id != null) {
            stmt.bindLong(20, underline_folder_id);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on Android's SQLiteStatement directly; a
     * column added or reordered must change both methods in the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Text entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(2, chapter_id);
        }
 
        Integer chapter_num = entity.getChapter_num();
        if (chapter_num != null) {
            stmt.bindLong(3, chapter_num);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
 
        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(6, rank);
        }
 
        Integer head = entity.getHead();
        if (head != null) {
            stmt.bindLong(7, head);
        }
 
        Integer bookmark = entity.getBookmark();
        if (bookmark != null) {
            stmt.bindLong(8, bookmark);
        }
 
        Integer highlight = entity.getHighlight();
        if (highlight != null) {
            stmt.bindLong(9, highlight);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(10, note);
        }
 
        Integer underline = entity.getUnderline();
        if (underline != null) {
            stmt.bindLong(11, underline);
        }
 
        Long bookmark_date = entity.getBookmark_date();
        if (bookmark_date != null) {
            stmt.bindLong(12, bookmark_date);
        }
 
        Long highlight_date = entity.getHighlight_date();
        if (highlight_date != null) {
            stmt.bindLong(13, highlight_date);
        }
 
        Long note_date = entity.getNote_date();
        if (note_date != null) {
            stmt.bindLong(14, note_date);
        }
 
        Long underline_date = entity.getUnderline_date();
        if (underline_date != null) {
            stmt.bindLong(15, underline_date);
        }
 
        String ntext = entity.getNtext();
        if (ntext != null) {
            stmt.bindString(16, ntext);
        }
 
        Long bookmark_folder_id = entity.getBookmark_folder_id();
        if (bookmark_folder_id != null) {
            stmt.bindLong(17, bookmark_folder_id);
        }
 
        Long highlight_folder_id = entity.getHighlight_folder_id();
        if (highlight_folder_id != null) {
            stmt.bindLong(18, highlight_folder_id);
        }
 
        Long note_folder_id = entity.getNote_folder_id();
        if (note_folder_id != null) {
            stmt.bindLong(19, note_folder_id);
        }
 
        Long underline_folder_id = entity.getUnderline_folder_id();
        if (underline_folder_id != null) {
            stmt.bindLong(20, underline_folder_id);
        }
    }

    /**
     * Reads only the key column at offset; isNull is checked first so a NULL "_id" comes back as
     * null rather than as a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Text from 20 consecutive columns starting at offset, which lets the entity's
     * columns sit anywhere in a wider row. Example: with offset 5, id is read from column 5 and
     * underline_folder_id from column 24. Every column is tested with isNull first so SQL NULL
     * becomes a Java null rather than a primitive value.
     */
    @Override
    public Text readEntity(Cursor cursor, int offset) {
        // Arguments are positional in Properties ordinal order and must line up with the parameter
        // order of Text's full constructor.
        Text entity = new Text( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // chapter_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // chapter_num
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // position
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // text
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // rank
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // head
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // bookmark
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // highlight
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // note
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // underline
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // bookmark_date
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // highlight_date
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // note_date
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // underline_date
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ntext
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // bookmark_folder_id
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // highlight_folder_id
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // note_folder_id
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19) // underline_folder_id
        );
        return entity;
    }
     
    /**
     * Refills an existing Text in place from the same column layout, overwriting every field
     * including id, so a NULL column clears that field to null instead of leaving its old value.
     */
    @Override
    public void readEntity(Cursor cursor, Text entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapter_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setChapter_num(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRank(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setHead(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setBookmark(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setHighlight(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setNote(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUnderline(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setBookmark_date(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setHighlight_date(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setNote_date(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setUnderline_date(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setNtext(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBookmark_folder_id(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setHighlight_folder_id(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setNote_folder_id(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setUnderline_folder_id(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
     }
    
    /**
     * Receives the row id SQLite produced for the insert; storing it on the entity gives getKey a
     * value, so later updates or deletes of the same object address its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Text entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Unlike hasKey, this accepts a null entity and returns null for it.
     */
    @Override
    public Long getKey(Text entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id; the entity must not be null, since getId is called on it
     * directly.
     */
    @Override
    public boolean hasKey(Text entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
