/*
 * Opens the bundled database and hands out one service instance per class, built on the current
 * DaoSession; init must run before getService. When the stored database version is below 1, the
 * file is replaced from the app assets. User data is kept by taking a backup before the file is
 * overwritten and restoring it after the session is rebuilt.
 */
package org.soldalio.newbible.service.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;
import org.soldalio.newbible.analytics.ErrorLogTask;
import org.soldalio.newbible.analytics.ErrorModel;
import org.soldalio.newbible.dao.db.DaoSession;
import org.soldalio.newbible.service.backup.BackupService;
import org.soldalio.newbible.util.RxUtil;

public class DaoServiceFactory {

    private DataBaseOpenHelper mHelper;
    private DaoSession mDaoSession;
    /**
     * One instance per service class, created on first request and cleared whenever the session is
     * rebuilt.
     */
    private Map<Class<? extends BaseDBService>, Object> mServices = new ConcurrentHashMap<>();

    private DaoServiceFactory() {
    }

    public static DaoServiceFactory getInstance() {
        return SingletonHelper.INSTANCE;
     }

    /**
     * Holder class: the instance is created on the first getInstance call, and JVM class
     * initialization makes that happen only once.
     */
    private static class SingletonHelper {
        private static final DaoServiceFactory INSTANCE = new DaoServiceFactory();
    }

    public void init(Context context) {
        try {
            initHelper(context);

            // DataBaseOpenHelper reads the version from shared preferences with a default of 1, so
            // this branch runs only when a value below 1 is stored. updateDbVersion writes 1 only
            // after a full replacement, so a replacement that fails is retried on the next init.
            if (mHelper.getCurrentDBVer() < 1) {
                backupAndCopy(context);
            }
        } catch (Exception  ignored) { }
    }

    private void initHelper(Context context) {
        mHelper = new DataBaseOpenHelper(context);
        SQLiteDatabase db = mHelper.getDb();
        CustomDaoMaster daoMaster = new CustomDaoMaster(db);
        mDaoSession = daoMaster.newSession();
        // Services built on an earlier session would keep using its database.
        mServices.clear();
    }

    private void backupAndCopy(Context context) {
        Bundle params = new Bundle();
        params.putInt("API_SDK_INT", Build.VERSION.SDK_INT);
        AnalyticsModule.logger().logEvent(AnalyticsEvent.UPDATE_DB_START, params);

        try {
            Bundle params2 = new Bundle();
            params2.putString("VERSIONS", "FROM " + mHelper.getCurrentDBVer() + " TO 1");

            // The backup is taken while the old file is still open. After close and copy,
            // initHelper opens the new file and the backup is restored into it.
            BackupService.getInstance().initBackupData();
            mHelper.close();
            mHelper.copyDataBase();
            initHelper(context);
            mServices.clear();
            BackupService.getInstance().restoreBackup();
            mHelper.updateDbVersion();
            AnalyticsModule.logger().logEvent(AnalyticsEvent.UPDATE_DB_COMPLETE, params2);

        } catch (Exception e) {
            logError(e);
            Bundle params2 = new Bundle();
            params2.putString("ERROR", e.getMessage());
            AnalyticsModule.logger().logEvent(AnalyticsEvent.UPDATE_DB_ERROR, params2);
        }
    }

    private void logError(Exception e) {
        ErrorModel model = new ErrorModel();

        model.setSdkInt(Build.VERSION.SDK_INT);
        model.setDevice(Build.BRAND + " :: " + Build.MODEL);
        model.setMessage(e.getMessage());
        model.setStackTrace(e.getStackTrace());

        // Sends the report on background schedulers and ignores both the result and any error.
        ErrorLogTask.onLogError(model).compose(RxUtil.applyBgSchedulers()).subscribe(result -> {}, throwable -> {});
    }

    public synchronized<T extends BaseDBService> T getService(Class<T> serviceClazz) {
        if (mDaoSession == null) {
            throw new IllegalStateException("Before use you need call init() method");
        }

        if (!mServices.containsKey(serviceClazz)) {
            try {
                // Each service needs a constructor that takes only a DaoSession; the shown
                // services declare it protected, hence setAccessible. A missing constructor or a
                // failed construction is rethrown as IllegalStateException.
                Constructor<?> constructor = serviceClazz.getDeclaredConstructor(DaoSession.class);
                constructor.setAccessible(true);

                BaseDBService dbService = (BaseDBService) constructor.newInstance(mDaoSession);
                mServices.put(serviceClazz, dbService);

            } catch (Exception e) {
                throw new IllegalStateException("Unknown error: " + e.getClass().getName(), e);
            }
        }
        return (T) mServices.get(serviceClazz);
    }

}
