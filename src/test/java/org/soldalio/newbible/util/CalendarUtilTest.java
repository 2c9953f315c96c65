/*
 * Checks CalendarUtil's month and weekday names against SimpleDateFormat output for the same date
 * in Constants.TIME_LOCALE, ignoring case on both sides.
 */
package org.soldalio.newbible.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.soldalio.newbible.Constants;

public class CalendarUtilTest {

    /**
     * Callers pass Calendar's own fields: MONTH counts from 0, DAY_OF_WEEK from Sunday = 1.
     */
    @Test
    public void namesFollowCalendarFields() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, 3); // a Sunday
        String month = new SimpleDateFormat("MMMM", Constants.TIME_LOCALE).format(calendar.getTime());
        String day = new SimpleDateFormat("EEEE", Constants.TIME_LOCALE).format(calendar.getTime());
        CalendarUtil util = CalendarUtil.getInstance();
        // The first argument is null, so these lookups are expected to work without it; March
        // arrives as MONTH value 2.
        assertEquals(month.toLowerCase(), util.getMonthName(null, calendar.get(Calendar.MONTH)).toLowerCase());
        // For that Sunday, DAY_OF_WEEK is 1.
        assertEquals(day.toLowerCase(), util.getDayOfWeek(null, calendar.get(Calendar.DAY_OF_WEEK)).toLowerCase());
    }
}
