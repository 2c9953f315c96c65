/*
 * Maps PlanDay objects to rows of the "plan_day" SQLite table for greenDAO's AbstractDao, which
 * writes through bindValues, reads through readEntity and keys each row by "_id". The id, plan_id
 * and day fields are nullable and go through null checks, while readed is a primitive boolean in a
 * NOT NULL column, stored as 1 or 0. Property ordinals 0 to 3 set the column order in CREATE
 * TABLE, the bind slots (ordinal plus one) and the cursor indexes past offset, so these must
 * change together.
 */
package org.soldalio.newbible.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.soldalio.newbible.dao.model.PlanDay;

/** 
 * DAO for table "plan_day".
*/
public class PlanDayDao extends AbstractDao<PlanDay, Long> {

    public static final String TABLENAME = "plan_day";

    /**
     * Properties of entity PlanDay.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes id the primary key in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Plan_id = new Property(1, Long.class, "plan_id", false, "PLAN_ID");
        public final static Property Day = new Property(2, Integer.class, "day", false, "DAY");
        /**
         * readed is a primitive boolean, so its column is declared NOT NULL and always written.
         */
        public final static Property Readed = new Property(3, boolean.class, "readed", false, "READED");
    }


    public PlanDayDao(DaoConfig config) {
        super(config);
    }
    
    public PlanDayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS so an existing table is left in place instead of raising
        // an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"plan_day\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PLAN_ID\" INTEGER," + // 1: plan_id
                "\"DAY\" INTEGER," + // 2: day
                "\"READED\" INTEGER NOT NULL);"); // 3: readed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"plan_day\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanDay entity) {
        // Clearing the reused statement's bindings means a null plan_id or day is stored as SQL
        // NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long plan_id = entity.getPlan_id();
        if (plan_id != null) {
            stmt.bindLong(2, plan_id);
        }
 
        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(3, day);
        }
 
        // readed has no null case, so slot 4 is always bound, with 1 for true and 0 for false.
        stmt.bindLong(4, entity.isReaded() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanDay entity) {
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
 
        Integer day = entity.getDay();
        if (day != null) {
            stmt.bindLong(3, day);
        }
 
        stmt.bindLong(4, entity.isReaded() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PlanDay readEntity(Cursor cursor, int offset) {
        // With offset 2, id is read from column 2 and readed from column 5; readed skips isNull
        // because its column is NOT NULL, and any non-zero value reads as true.
        PlanDay entity = new PlanDay( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // plan_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // day
            cursor.getShort(offset + 3) != 0 // readed
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PlanDay entity, int offset) {
        // Refills an existing PlanDay in place with the same column mapping as the constructor
        // path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlan_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDay(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setReaded(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PlanDay entity, long rowId) {
        // Copies the SQLite rowid of the inserted row into the entity, after which hasKey returns
        // true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PlanDay entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlanDay entity) {
        // A null id means the row has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
