/*
 * Lazily created singleton that turns Calendar month and weekday numbers into names from the
 * DateFormatSymbols of Constants.TIME_LOCALE. The first letter of each name is upper-cased in that
 * same locale.
 */
package org.soldalio.newbible.util;

import android.content.Context;

import java.text.DateFormatSymbols;

import org.soldalio.newbible.Constants;

/**
 * Month and weekday names in Constants.TIME_LOCALE.
 */
public class CalendarUtil {

    /**
     * The JVM initialises the holder once, on the first getInstance call, so no locking is needed.
     */
    private static class SingletonHelper {
        private static final CalendarUtil INSTANCE = new CalendarUtil();
    }

    private CalendarUtil() {
    }

    public static CalendarUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * month as Calendar.MONTH gives it: January is 0.
     */
    public String getMonthName(Context context, int month) {
        // getMonths has 13 entries, and the last is empty for a Gregorian calendar; an index
        // outside 0 to 12 throws.
        return capitalize(DateFormatSymbols.getInstance(Constants.TIME_LOCALE).getMonths()[month]);
    }

    /**
     * dayOfWeek as Calendar.DAY_OF_WEEK gives it: Sunday is 1.
     */
    public String getDayOfWeek(Context context, int dayOfWeek) {
        // getWeekdays leaves index 0 empty, so dayOfWeek 1 maps straight to Sunday's name.
        return capitalize(DateFormatSymbols.getInstance(Constants.TIME_LOCALE).getWeekdays()[dayOfWeek]);
    }

    private String capitalize(String name) {
        // Needed for empty entries such as weekday index 0, where substring(0, 1) would throw.
        if (name.isEmpty()) return name;
        return name.substring(0, 1).toUpperCase(Constants.TIME_LOCALE) + name.substring(1);
    }
}
