/*
 * Detects the first call on a new calendar day by comparing today's date with the last date stored
 * in private SharedPreferences. isNewDay loads the stored fields through restore, compares them
 * with the current date, and update writes today's date back through save whenever they differ.
 * The current date comes from Calendar.getInstance, so it follows the device's default time zone.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

import org.soldalio.newbible.BaseApplication;

public class DailyVerseService {
    /**
     * year, month and day mirror the stored date; month uses Calendar's zero-based numbering,
     * where January is 0.
     */
    private int year;
    private int month;
    private int day;

    private DailyVerseService() {
    }

    public static DailyVerseService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private Context getContext() {
        return BaseApplication.getContext();
    }

    private void restore() {
        SharedPreferences prefs = getContext().getSharedPreferences(Param.PREFS_KEY, Context.MODE_PRIVATE);
        if (prefs != null) {
            // Missing keys read as 0, and isNewDay treats an all-zero date as nothing stored yet.
            year = prefs.getInt("year", 0);
            month = prefs.getInt("month", 0);
            day = prefs.getInt("day", 0);
        }
    }

    private void save() {
        SharedPreferences prefs = getContext().getSharedPreferences(Param.PREFS_KEY, Context.MODE_PRIVATE);
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            if (edit != null) {
                edit.putInt("year", year);
                edit.putInt("month", month);
                edit.putInt("day", day);
                // apply writes asynchronously, but the fields already hold the new date, so later
                // calls in this process see it at once.
                edit.apply();
            }
        }
    }

    public boolean isNewDay() {
        restore();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        int ryear = calendar.get(Calendar.YEAR);
        int rmonth = calendar.get(Calendar.MONTH);
        int rday = calendar.get(Calendar.DAY_OF_MONTH);
        // On the first run today's date is stored and false is returned, so the very first call
        // never reports a new day. A real date never matches this case, because DAY_OF_MONTH is at
        // least 1.
        if (year == 0 && month == 0 && day == 0) {
            update(ryear, rmonth, rday);
            return false;
        } else if (ryear > year || ryear < year) {
            update(ryear, rmonth, rday);
            return true;
        } else if (rmonth > month || rmonth < month) {
            update(ryear, rmonth, rday);
            return true;
        } else if (rday > day || rday < day) {
            update(ryear, rmonth, rday);
            return true;
        }
        return false;
    }

    private void update(int ryear, int rmonth, int rday) {
        this.year = ryear;
        this.month = rmonth;
        this.day = rday;
        save();
    }

    private static class Param {
        public static final String PREFS_KEY = DailyVerseService.class.getName() + "_preference";
    }

    private static class SingletonHelper {
        private static final DailyVerseService INSTANCE = new DailyVerseService();
    }

}
