/*
 * Builds, stores and restores snapshots of the user's data. initBackupData fills the shared
 * backupData from each database service. That snapshot is then written as JSON into private
 * preferences on a background thread, or into a backup file through ExportImportService. Restoring
 * writes each non-empty list back to its table. The preference restore runs only while every table
 * is empty. getBackupFiles lists saved backups, newest first.
 */
package org.soldalio.newbible.service.backup;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.TextSpanDBService;
import org.soldalio.newbible.service.sync.SyncPlansService;

public class BackupService {

    /**
     * One snapshot reused across calls; each initBackupData replaces its lists, and both a
     * background thread and the caller's thread use it.
     */
    private BackupData backupData;
    private Comparator<File> fileComparator;

    private static class SingletonHelper {
        private static final BackupService INSTANCE = new BackupService();
    }

    public static BackupService getInstance() {
        return BackupService.SingletonHelper.INSTANCE;
    }

    /**
     * Public as well as singleton, so other instances can exist with their own snapshot. In the
     * comparator, t modified at 100 and t1 at 200 give Long.compare(200, 100) > 0, so t sorts
     * after t1.
     */
    public BackupService() {
        backupData = new BackupData();
        // newest files first
        fileComparator = (t, t1) ->
                Long.compare(t1.lastModified(), t.lastModified());
    }

    /**
     * Reads every table through DaoServiceFactory and replaces each list in backupData. Plans come
     * from the values of the export-model map, so their order follows that map.
     */
    public void initBackupData(){

        NoteDBService noteDBService = DaoServiceFactory.getInstance().getService(NoteDBService.class);
        TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        DailyVerseDBService dailyVerseDBService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        FolderDBService folderDBService = DaoServiceFactory.getInstance().getService(FolderDBService.class);
        PlanDBService planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        StatisticsDBService statisticsDBService = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
        TextSpanDBService textSpanDBService = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);


        backupData.setDbNoteList(noteDBService.readSortAllList());
        backupData.setDbTextList(textDBService.readAllSyncList());
        backupData.setDbDailyVerseList(dailyVerseDBService.readAllUserList());
        backupData.setDbFolderList(folderDBService.readAllList());
        backupData.setDbPlanList(new ArrayList<>(planDBService.getExportModels().values()));
        backupData.setDbStatPageList(statisticsDBService.readAllList());
        backupData.setDbTextSpanList(textSpanDBService.readAllList());
    }

    public void backupToPreferences(){
        // The work runs off the calling thread and the method returns at once. An exception ends
        // it quietly, and the previously stored record stays.
        new Thread(() -> {
            try{
                initBackupData();
                SharedPreferences pref = BaseApplication.getContext().getSharedPreferences("BackupService_preference", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                Gson gson = new Gson();
                String json = gson.toJson(backupData);
                // The whole snapshot is one string under a single key, so each backup replaces the
                // last.
                edit.putString("records", json);
                edit.apply();
            }catch (Exception ignored){}
        }).start();
    }

    /**
     * Checks the tables in turn and stops at the first non-empty one; plans are checked last,
     * through their export models.
     */
    private boolean isExistData(){
       if (!DaoServiceFactory.getInstance().getService(TextDBService.class).readAllSyncList().isEmpty()){
           return true;
       }
       if (!DaoServiceFactory.getInstance().getService(FolderDBService.class).readAllList().isEmpty()){
           return true;
       }
       if (!DaoServiceFactory.getInstance().getService(TextSpanDBService.class).readAllList().isEmpty()){
           return true;
       }
       if (!DaoServiceFactory.getInstance().getService(StatisticsDBService.class).readAllList().isEmpty()){
           return true;
       }
       if (!DaoServiceFactory.getInstance().getService(NoteDBService.class).readSortAllList().isEmpty()){
           return true;
       }
       if (!DaoServiceFactory.getInstance().getService(DailyVerseDBService.class).readAllUserList().isEmpty()){
           return true;
       }
       return !DaoServiceFactory.getInstance().getService(PlanDBService.class).getExportModels().isEmpty();
    }

    public void restoreFromPreferences(){
        new Thread(() -> {
            try{
                // Any existing data cancels the restore, so the stored record is written only into
                // empty tables.
                if (isExistData()){
                    return;
                }
                SharedPreferences pref = BaseApplication.getContext().getSharedPreferences("BackupService_preference", Context.MODE_PRIVATE);
                Gson gson = new Gson();
                String json = pref.getString("records", "");
                if (json ==null || json.isEmpty()){
                    return;
                }
                // Read into a local instance, so the shared snapshot is left alone.
                BackupData backupData = gson.fromJson(json, BackupData.class);
                restoreBackup(backupData);
            }catch (Exception ignored){}
        }).start();
    }

    public void executeBackupToFile(){
        initBackupData();
        ExportImportService.getInstance().exportBackupFile(backupData);
    }

    /**
     * Restores whatever the shared snapshot last held, so fill it with initBackupData first; the
     * restore ends by clearing it.
     */
    public void restoreBackup(){
        restoreBackup(backupData);
    }

    /**
     * Each non-empty list rewrites its table, and an empty list leaves its table untouched, so a
     * partial backup replaces only the kinds it contains. Daily verses go through saveAll and
     * plans through SyncPlansService.importData. Ends by calling clear on the given object.
     */
    public void restoreBackup(BackupData backupData) {

       if (!backupData.getDbNoteList().isEmpty()){
           DaoServiceFactory.getInstance().getService(NoteDBService.class).rewrite(backupData.getDbNoteList());
       }

        if (!backupData.getDbTextList().isEmpty()){
            DaoServiceFactory.getInstance().getService(TextDBService.class).rewrite(backupData.getDbTextList());
        }

        if (!backupData.getDbDailyVerseList().isEmpty()){
            DaoServiceFactory.getInstance().getService(DailyVerseDBService.class).saveAll(backupData.getDbDailyVerseList());
        }

        if (!backupData.getDbFolderList().isEmpty()){
            DaoServiceFactory.getInstance().getService(FolderDBService.class).rewrite(backupData.getDbFolderList());
        }

        if (!backupData.getDbPlanList().isEmpty()){
            new SyncPlansService().importData(backupData.getDbPlanList());
        }

        if (!backupData.getDbStatPageList().isEmpty()){
            DaoServiceFactory.getInstance().getService(StatisticsDBService.class).rewrite(backupData.getDbStatPageList());
        }

        if (!backupData.getDbTextSpanList().isEmpty()){
            DaoServiceFactory.getInstance().getService(TextSpanDBService.class).rewrite(backupData.getDbTextSpanList());
        }
        backupData.clear();
    }

    public List<File> getBackupFiles(){
        File dir = ExportImportService.getBackupDir();
        // listFiles returns null when the folder is missing or unreadable, which gives an empty
        // result.
        if (dir.listFiles() == null){
            return new ArrayList<>();
        }
        List<File> result = new ArrayList<>();
        for (File file : dir.listFiles()) {
            if (ExportImportService.isBackupFile(file)){
                result.add(file);
            }
        }
        Collections.sort(result, fileComparator);
        return result;
    }
}
