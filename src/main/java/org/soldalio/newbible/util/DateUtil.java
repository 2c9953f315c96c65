package org.soldalio.newbible.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.soldalio.newbible.Constants;

/**
 * Day boundaries and the dates shown for marks and synchronization, in Constants.TIME_LOCALE.
 */
public class DateUtil {

    private static class SingletonHelper {
        private static final DateUtil INSTANCE = new DateUtil();
    }

    private DateUtil() {
    }

    public static DateUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Local midnight of today, in ms.
     */
    public static long getStartDayTime() {
        return getStartDayTime(System.currentTimeMillis());
    }

    /**
     * Local midnight of the day that this time falls in, in ms.
     */
    public static long getStartDayTime(long time) {
        // Uses the default time zone, so midnight is local; around a daylight-saving change a day
        // is not 24 hours long.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Date of a mark: only the time for a mark made today, else the date.
     */
    public CharSequence getActionTypeTime(long time, Context context) {
        // A time later than now also passes this check and is shown as a time only.
        if (time >= getStartDayTime()) {
            return format(getTimePattern(context), time);
        }
        return format("d MMM yyyy", time);
    }

    public String getSyncTime(long time, Context context) {
        return format("d MMM yyyy, " + getTimePattern(context), time);
    }

    private String getTimePattern(Context context) {
        // Follows the device's 12/24-hour setting, not the locale.
        return android.text.format.DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
    }

    private String format(String pattern, long time) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Constants.TIME_LOCALE).format(new Date(time));
    }
}
