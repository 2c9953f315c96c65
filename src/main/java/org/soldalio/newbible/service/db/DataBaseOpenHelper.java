package org.soldalio.newbible.service.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.greendao.database.Database;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.db.DaoMaster;
import org.soldalio.newbible.util.Settings;

/**
 * Opens a prebuilt database shipped in assets, copying it into the app database path on first use.
 */
public class DataBaseOpenHelper extends DaoMaster.DevOpenHelper {

 	private SQLiteDatabase database;
	private static final String SHARED_PREFERENCES_NAME = "DataBase_preference";

	private final Context context;
	private String dbPath;
	/**
	 * Stored in shared preferences; defaults to 1 when nothing was saved.
	 */
	private int currentDBVer;


	public DataBaseOpenHelper(Context context) {
		super(context, getDbName());
		this.context = context;
		dbPath = context.getDatabasePath(getDbName()).getPath();

		restoreCurrentDBVersion();
		try {
			openDataBase();
		} catch (Exception e) {
			Log.e(e.getMessage(), e.getMessage(), e);
		}
	}

	public String getDatabasePath() {
		return dbPath;
	}

	public SQLiteDatabase getDb() {
		return database;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 */
	public void createDataBase() {
		boolean dbExist = checkDataBase();

		if(!dbExist) {
			// Creates the empty file and directories at the database path so the asset copy has a
			// target.
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				MainActivity.copyDbError = true;
				Log.e(e.getMessage(), e.getMessage(), e);
			}
		} else {
			Settings.getInstance().setHintPagesSwipe(false);
			Settings.getInstance().save();
			Log.i(DataBaseOpenHelper.class.toString(), "Database already exists");
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;

		try{
			// Opening read-only is the existence test; a failure is logged and read as "not
			// there".
			checkDB = SQLiteDatabase.openDatabase(getDatabasePath(), null, SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e){
			Log.e(e.getMessage(), e.getMessage(), e);
		}
		if(checkDB != null){
			checkDB.close();
		}

		return checkDB != null;
	}

	private void restoreCurrentDBVersion(){
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		if(sharedPreferences == null) return;

		currentDBVer = sharedPreferences.getInt("dbCurrentVer", 1);
	}

	public void updateDbVersion(){
		currentDBVer = 1;

		SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		if(sharedPreferences == null) return;

		SharedPreferences.Editor editor = sharedPreferences.edit();
		if(editor == null) return;

		editor.putInt("dbCurrentVer", currentDBVer);
		editor.apply();
	}

	public int getCurrentDBVer() {
		return currentDBVer;
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transferring byte stream.
	 * */
	public void copyDataBase() throws IOException {
		InputStream assetsDB = null;
		OutputStream dbOut = null;

		try {
			assetsDB = context.getAssets().open(getDbName());
			dbOut = new FileOutputStream(getDatabasePath());

			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1024-byte blocks until read returns 0 or -1.
			while ((length = assetsDB.read(buffer)) > 0) {
				dbOut.write(buffer, 0, length);
			}

		} catch (Exception e) {
			Log.e(e.getMessage(), e.getMessage(), e);
			throw e;
		} finally {
			closeStreams(assetsDB, dbOut);
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// Write-ahead logging is turned off before the base class handles the open.
		disableWAL(db);
		super.onOpen(db);
	}

	private void closeStreams(InputStream assetsDB, OutputStream dbOut) throws IOException {
		//Close the streams
		if (dbOut != null) {
			dbOut.flush();
			dbOut.close();
		}
		if (assetsDB != null) {
			assetsDB.close();
		}
	}

	/**
	 * Creates or open the database.
	 */
	SQLiteDatabase openDataBase() {
		// The file is created or copied only on the first call; later calls reuse the open handle.
		if(database == null) {
			createDataBase();
			database = SQLiteDatabase.openDatabase(getDatabasePath(), null, SQLiteDatabase.OPEN_READWRITE);
		}
		return database;
	}

	@Override
	public synchronized void close() {

		if(database != null)
			database.close();

		super.close();

	}

	private void disableWAL(SQLiteDatabase db) {
		try {
			db.disableWriteAheadLogging();
		}catch (Exception ignored){}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		disableWAL(db);
	}

	@Override
	public void onCreate(Database db) {
		// Nothing to do
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Nothing to do
	}

	public static String getDbName() {
		return "bible_amp.sqlite";
	}
}
