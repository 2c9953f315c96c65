/*
 * Opens each drawer entry in turn and checks which screen ends up on top. It then checks that
 * choosing the open entry again, or pressing Back, only closes the drawer, and that the share
 * entry shows a dialog. The entries and screens arrays are paired by index, so they must keep the
 * same length and order.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.activity.MainActivity;

import amplified.bible.version.R;

@RunWith(RobolectricTestRunner.class)
public class LeftMenuFragmentTest {

    @Test
    public void eachEntryOpensItsScreenAndTheOpenOneOnlyClosesTheDrawer() {
        MainActivity activity = AppHost.start();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        int[] entries = {R.id.menuReadingPlanView, R.id.menuDailyVerseView, R.id.menuFavoritesView,
                R.id.menuCommonNotesView, R.id.menuSettingsView, R.id.menuStatisticsView,
                R.id.menuSynchronizationView, R.id.menuFeedbackView};
        Class<?>[] screens = {DailyReadingFragment.class, DailyVerseFragment.class, FoldersListFragment.class,
                NotesListFragment.class, SettingsFragment.class, StatisticsFragment.class,
                SynchronizationFragment.class, FeedbackFragment.class};
        for (int i = 0; i < entries.length; i++) {
            // The drawer is opened without animation, so its entry can be clicked straight away.
            drawer.openDrawer(GravityCompat.START, false);
            AppHost.click(activity.findViewById(entries[i]));
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(AppHost.top(activity)));
        }

        Fragment feedback = AppHost.top(activity);
        // The back stack depth is saved so the test can show that reopening the current entry adds
        // no entry.
        int entriesCount = activity.getSupportFragmentManager().getBackStackEntryCount();
        drawer.openDrawer(GravityCompat.START, false);
        AppHost.click(activity.findViewById(R.id.menuFeedbackView));
        assertTrue(closed(drawer));
        // The same fragment instance stays on top, so the screen is not rebuilt.
        assertSame(feedback, AppHost.top(activity));
        assertEquals(entriesCount, activity.getSupportFragmentManager().getBackStackEntryCount());

        // Back closes an open drawer and leaves the screen as it is.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertTrue(closed(drawer));
        assertSame(feedback, AppHost.top(activity));

        // Share opens a dialog instead of a screen, and that dialog carries the other-share
        // option.
        AppHost.openFromDrawer(activity, R.id.menuShareView);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertNotNull(share.findViewById(R.id.otherShareView));
    }

    /** Robolectric draws no frames, so the drawer's slide is moved on by hand. */
    private static boolean closed(DrawerLayout drawer) {
        // The app runs for 700 ms, the drawer's scroll is then stepped once by hand and the app
        // runs again, before the drawer's open state is read.
        AppHost.run(700);
        drawer.computeScroll();
        AppHost.run(100);
        return !drawer.isDrawerOpen(GravityCompat.START);
    }
}
