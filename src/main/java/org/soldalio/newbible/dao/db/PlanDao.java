/*
 * Maps Plan objects to rows of the "plans" SQLite table for greenDAO's AbstractDao, which writes
 * rows through bindValues, rebuilds them through readEntity and tracks each one by its "_id" key.
 * The eleven properties split into nullable wrappers (id, title, description, mode_ids,
 * start_date, end_date, order_val), which are bound and read behind null checks, and primitives
 * (mode_id, started, notify, notify_time) in NOT NULL columns, which are always bound and read
 * directly. Property ordinals 0 to 10 fix the column order in CREATE TABLE, the bind slots
 * (ordinal plus one) and the cursor indexes past offset, so every field change must be made in all
 * three places and in both bindValues overloads.
 */
package org.soldalio.newbible.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.soldalio.newbible.dao.model.Plan;

/** 
 * DAO for table "plans".
*/
public class PlanDao extends AbstractDao<Plan, Long> {

    public static final String TABLENAME = "plans";

    /**
     * Properties of entity Plan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes id the primary key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        /**
         * mode_ids is a nullable TEXT column and mode_id a separate NOT NULL INTEGER column; they
         * are stored independently and nothing here keeps them consistent.
         */
        public final static Property Mode_ids = new Property(3, String.class, "mode_ids", false, "MODE_IDS");
        public final static Property Mode_id = new Property(4, int.class, "mode_id", false, "MODE_ID");
        /**
         * started and notify are primitive booleans kept as INTEGER NOT NULL columns holding 1 or
         * 0.
         */
        public final static Property Started = new Property(5, boolean.class, "started", false, "STARTED");
        public final static Property Start_date = new Property(6, Long.class, "start_date", false, "START_DATE");
        public final static Property End_date = new Property(7, Long.class, "end_date", false, "END_DATE");
        public final static Property Notify = new Property(8, boolean.class, "notify", false, "NOTIFY");
        /**
         * notify_time is a primitive long, so its column is NOT NULL and is always written.
         */
        public final static Property Notify_time = new Property(9, long.class, "notify_time", false, "NOTIFY_TIME");
        /**
         * order_val is the last ordinal, 10, so it is bound in slot 11 and read at offset + 10.
         */
        public final static Property Order_val = new Property(10, Integer.class, "order_val", false, "ORDER_VAL");
    }


    public PlanDao(DaoConfig config) {
        super(config);
    }
    
    public PlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS so creating the table on a database that already has it
        // is a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"plans\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"MODE_IDS\" TEXT," + // 3: mode_ids
                "\"MODE_ID\" INTEGER NOT NULL," + // 4: mode_id
                "\"STARTED\" INTEGER NOT NULL," + // 5: started
                "\"START_DATE\" INTEGER," + // 6: start_date
                "\"END_DATE\" INTEGER," + // 7: end_date
                "\"NOTIFY\" INTEGER NOT NULL," + // 8: notify
                "\"NOTIFY_TIME\" INTEGER NOT NULL," + // 9: notify_time
                "\"ORDER_VAL\" INTEGER);"); // 10: order_val
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The table name is repeated here as a literal rather than taken from TABLENAME, so both
        // must stay the same.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"plans\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Plan entity) {
        // The statement can be reused, so old bindings are cleared; each nullable field skipped
        // below then goes in as SQL NULL rather than the previous plan's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String mode_ids = entity.getMode_ids();
        if (mode_ids != null) {
            stmt.bindString(4, mode_ids);
        }
 
        // mode_id is a primitive int, so slot 5 is always bound with no null check.
        stmt.bindLong(5, entity.getMode_id());
 
        // Booleans are bound as 1 for true and 0 for false.
        stmt.bindLong(6, entity.isStarted() ? 1L: 0L);
 
        Long start_date = entity.getStart_date();
        if (start_date != null) {
            stmt.bindLong(7, start_date);
        }
 
        Long end_date = entity.getEnd_date();
        if (end_date != null) {
            stmt.bindLong(8, end_date);
        }
 
        stmt.bindLong(9, entity.isNotify() ? 1L: 0L);
 
        // notify_time is read through getNotifyTime here, while readEntity writes it back through
        // setNotify_time.
        stmt.bindLong(10, entity.getNotifyTime());
 
        Integer order_val = entity.getOrder_val();
        if (order_val != null) {
            stmt.bindLong(11, order_val);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Plan entity) {
        // Same bindings as the DatabaseStatement overload above, for Android's SQLiteStatement;
        // keep the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        String mode_ids = entity.getMode_ids();
        if (mode_ids != null) {
            stmt.bindString(4, mode_ids);
        }
 
        stmt.bindLong(5, entity.getMode_id());
 
        stmt.bindLong(6, entity.isStarted() ? 1L: 0L);
 
        Long start_date = entity.getStart_date();
        if (start_date != null) {
            stmt.bindLong(7, start_date);
        }
 
        Long end_date = entity.getEnd_date();
        if (end_date != null) {
            stmt.bindLong(8, end_date);
        }
 
        stmt.bindLong(9, entity.isNotify() ? 1L: 0L);
 
        stmt.bindLong(10, entity.getNotifyTime());
 
        Integer order_val = entity.getOrder_val();
        if (order_val != null) {
            stmt.bindLong(11, order_val);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset, the first of this entity's columns; a NULL there yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Plan readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so SQL NULL becomes Java null; the NOT NULL columns
        // at offset+4, +5, +8 and +9 are read directly. With offset 0, started is column 5 and is
        // true for any non-zero stored value.
        Plan entity = new Plan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mode_ids
            cursor.getInt(offset + 4), // mode_id
            cursor.getShort(offset + 5) != 0, // started
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // start_date
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // end_date
            cursor.getShort(offset + 8) != 0, // notify
            cursor.getLong(offset + 9), // notify_time
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // order_val
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Plan entity, int offset) {
        // Refills an existing Plan in place with the same column mapping and null handling as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMode_ids(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMode_id(cursor.getInt(offset + 4));
        entity.setStarted(cursor.getShort(offset + 5) != 0);
        entity.setStart_date(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setEnd_date(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setNotify(cursor.getShort(offset + 8) != 0);
        entity.setNotify_time(cursor.getLong(offset + 9));
        entity.setOrder_val(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Plan entity, long rowId) {
        // Stores the SQLite rowid of the inserted row in the plan so later updates and deletes
        // address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Plan entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Plan entity) {
        // A null id means the plan has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh Plan objects in place.
        return true;
    }
    
}
