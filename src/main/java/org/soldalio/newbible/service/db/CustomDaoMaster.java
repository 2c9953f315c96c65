package org.soldalio.newbible.service.db;

import android.database.sqlite.SQLiteDatabase;

import org.soldalio.newbible.dao.db.DaoMaster;

/**
 * DaoMaster over the database copied from assets: it keeps the tables found there and only
 * creates the ones that file lacks.
 */
class CustomDaoMaster extends DaoMaster {

    CustomDaoMaster(SQLiteDatabase db) {
        super(db);
        // true means IF NOT EXISTS, so tables found in the assets file are kept as they are.
        createAllTables(getDatabase(), true);
    }
}
