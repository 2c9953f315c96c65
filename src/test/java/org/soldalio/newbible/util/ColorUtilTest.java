/*
 * Runs ColorUtil under Robolectric with a plain Application. It checks the toolbar, action-colour
 * and dialog-theme resources in day mode. It also checks that getColorByPosition maps indices 0 to
 * 9 onto COLOR_1 to COLOR_10, with null outside that range. The day-mode helper writes the flag
 * where Settings keeps it, then waits for Settings to report it before any check runs.
 */
package org.soldalio.newbible.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import amplified.bible.version.R;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorUtilTest {

    /**
     * Stores the mode and reloads the settings, waiting for their background restore.
     */
    private static void setDayMode(boolean dayMode) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the stored flag is in place before init reloads the
        // settings.
        context.getSharedPreferences("Settings_preference", Context.MODE_PRIVATE)
                .edit().putBoolean("dayMode", dayMode).commit();
        Settings.getInstance().init(context);
        // Polls every 10 ms for at most 200 rounds, about two seconds, because the restore
        // finishes off the test thread.
        for (int i = 0; i < 200 && Settings.getInstance().isDayMode() != dayMode; i++) {
            Thread.sleep(10);
        }
        // Fails here if the mode still differs after the wait, instead of running the resource
        // checks against the wrong mode.
        assertEquals(dayMode, Settings.getInstance().isDayMode());
    }

    @Test
    public void dayModeTakesDayResources() throws InterruptedException {
        setDayMode(true);
        assertEquals(R.drawable.toolbar_background, ColorUtil.getToolBarBackgroundResource());
        assertEquals(R.color.action_color_3, ColorUtil.getInstance().getColorResId(ColorUtil.ActionColor.COLOR_3));
        assertEquals(R.style.Theme_AppCompat_Light_Dialog_Alert, ColorUtil.getDialogThemeResId());
    }

    /**
     * The stored highlight index is the colour's ordinal; the panel's second row starts at 5.
     */
    @Test
    public void colorByPositionFollowsThePalette() {
        assertEquals(ColorUtil.ActionColor.COLOR_1, ColorUtil.getColorByPosition(0));
        assertEquals(ColorUtil.ActionColor.COLOR_6, ColorUtil.getColorByPosition(5));
        assertEquals(ColorUtil.ActionColor.COLOR_10, ColorUtil.getColorByPosition(9));
        // Past the tenth colour, and below zero, the lookup gives null rather than throwing.
        assertNull(ColorUtil.getColorByPosition(10));
        assertNull(ColorUtil.getColorByPosition(-1));
    }
}
