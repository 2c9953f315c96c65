/*
 * Checks DateUtil under Robolectric. getStartDayTime must be today's local midnight.
 * getActionTypeTime must leave the year out for a time just after that midnight and include it for
 * a time just before.
 */
package org.soldalio.newbible.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtilTest {

    @Test
    public void startDayTimeIsLocalMidnightOfToday() {
        long now = System.currentTimeMillis();
        long start = DateUtil.getStartDayTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, calendar.get(Calendar.MINUTE));
        assertEquals(0, calendar.get(Calendar.SECOND));
        // Midnight must not lie after now and must be less than one day before it, which rules out
        // yesterday's or tomorrow's midnight.
        assertTrue(start <= now && now - start < TimeUnit.DAYS.toMillis(1));
    }

    /**
     * A mark made today shows its time only; an older one shows its date.
     */
    @Test
    public void actionTimeShowsTimeTodayAndDateBefore() {
        Context context = RuntimeEnvironment.getApplication();
        long start = DateUtil.getStartDayTime();
        // One millisecond either side of midnight gives today's first moment and yesterday's last.
        String today = DateUtil.getInstance().getActionTypeTime(start + 1, context).toString();
        String yesterday = DateUtil.getInstance().getActionTypeTime(start - 1, context).toString();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start - 1);
        // The year comes from yesterday's instant, so on the first day of a year the check uses
        // the year that yesterday's date would show.
        assertFalse(today.contains(String.valueOf(calendar.get(Calendar.YEAR))));
        assertTrue(yesterday.contains(String.valueOf(calendar.get(Calendar.YEAR))));
    }
}
