/*
 * Reads and writes backup files in a fixed folder on external storage. A backup is the JSON of a
 * BackupData, written to a file named from an app-specific prefix and the current time. Importing
 * reads that JSON back and hands it to BackupService for restore. An outside file can also be
 * copied into the folder unchanged. The boolean methods report failure as false instead of
 * throwing.
 */
package org.soldalio.newbible.service.backup;

import amplified.bible.version.R;

import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.soldalio.newbible.BaseApplication;

public class ExportImportService {

    //region STATIC
    private static class SingletonHelper {
        private static final ExportImportService INSTANCE = new ExportImportService();
    }

    public static ExportImportService getInstance() {
        return ExportImportService.SingletonHelper.INSTANCE;
    }
    //endregion

    public static final String LOCAL_FOLDER =
            "/NewBible/" + BaseApplication.getContext().getString(R.string.app_name) + "/";

    /**
     * Both this and LOCAL_FOLDER read app_name through the application context when the class
     * first loads, so BaseApplication must already hold a context.
     */
    private static final String BACKUP_FILE_PREFIX =
            "backup_" + BaseApplication.getContext().getString(R.string.app_name) + "_";

    /**
     * Creates missing parent folders and an empty file. If creation fails the error is only logged
     * and the File is still returned.
     */
    private File getFile(String fileName){
        File file = new File(getBackupDir(), fileName);
        if(!file.exists()){
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e("TAG", "er");
            }
        }
       return file;
    }

    /**
     * On a serialisation failure the result stays empty, and an empty backup file is written.
     */
    private String toJson(BackupData backupData){

        String result="";
        try {
            Gson gson = new Gson();
            result = gson.toJson(backupData);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Malformed JSON yields an empty BackupData, and restoring that changes nothing.
     */
    private  BackupData getBackupData(String jsonData){
        BackupData backupData;

        try {
            Gson gson = new Gson();
            backupData = gson.fromJson(jsonData, BackupData.class);
        } catch (Exception e) {
            backupData = new BackupData();
        }
        return backupData;
    }

    public static File getBackupDir(){
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + LOCAL_FOLDER);
    }

    public static boolean isBackupFile(File file){
        return  file.isFile() && file.getPath().endsWith(".backup");
    }

    /**
     * The unit index is the base-1024 logarithm rounded down. For 1536, log10(1536)/log10(1024) is
     * about 1.06, so the index is 1 and 1536/1024 = 1.5 gives "1.5 Kb"; 500 gives "500 b".
     */
    public static String readableFileSize(long size) {
        if(size <= 0) return "0";
        final String[] units = new String[] { "b", "Kb", "Mb", "Gb", "Tb" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public boolean exportBackupFile(BackupData backupData) {
            try {
                File resultFile = getFile(BACKUP_FILE_PREFIX + getNewFilename() + ".backup");
                BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(
                        resultFile));
                // Gson writes compact JSON on one line, so importBackupFile needs only the first
                // line.
                bufferedWriter.write(toJson(backupData));
                bufferedWriter.close();
                return true;
            } catch (Exception e) {
                return false;
            }
    }

    public boolean importBackupFile(File file){
        try {
            BufferedReader bufferedReader =  new BufferedReader(
                    new FileReader(file));
            // An empty file gives a null line and Gson returns null for it. The restore then
            // throws, so the method returns false.
            String record =  bufferedReader.readLine();
            BackupService.getInstance().restoreBackup(getBackupData(record));
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Copies the source bytes unchanged under a new backup name, without checking that they hold a
     * backup.
     */
    public boolean copyFileToBackupStorage(File sourceFile){
        try {
            File resultFile = getFile(BACKUP_FILE_PREFIX + getNewFilename() + ".backup");
            FileInputStream inStream = new FileInputStream(sourceFile);
            FileOutputStream outStream = new FileOutputStream(resultFile);
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
            inStream.close();
            outStream.close();
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * The timestamp goes to the second, so two exports within one second share a file name.
     */
    private String getNewFilename() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        return simpleDateFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * A null file is ignored, and the result of delete is not reported.
     */
    public void deleteFile(File file) {
        if (file == null) return;
        file.delete();
    }

}
