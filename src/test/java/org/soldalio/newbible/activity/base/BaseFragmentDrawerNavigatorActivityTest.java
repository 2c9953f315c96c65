/*
 * Checks the fragment navigation of the main screen. Each test builds MainActivity with no extras
 * and runs the main looper's due work. It then opens screens, replaces the root or presses back,
 * and checks the container's top fragment, the back stack count, the shared content view and the
 * drawer lock.
 */
package org.soldalio.newbible.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.fragment.FeedbackFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.fragment.SettingsFragment;

import amplified.bible.version.R;

/**
 * Navigation of the main screen: screens stack over the root, back unstacks them.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentDrawerNavigatorActivityTest {

    private MainActivity start() {
        // Unlike AppHost.start, this passes no intent and waits no real time.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // idle runs only the tasks due now without advancing the clock, so delayed posts stay
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openedScreenStacksOverRootAndBackResumesRoot() {
        MainActivity activity = start();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment root = fragmentManager.findFragmentById(R.id.container);
        assertTrue(root instanceof PagesFragment);
        // The root itself counts as one back stack entry, so a lone root gives 1.
        assertEquals(1, fragmentManager.getBackStackEntryCount());
        View contentView = activity.findViewById(R.id.contentView);
        assertEquals(View.VISIBLE, contentView.getVisibility());

        activity.openFragment(FeedbackFragment.class, true, null);
        idle();
        assertTrue(fragmentManager.findFragmentById(R.id.container) instanceof FeedbackFragment);
        // The root keeps its view under the opened screen: it is stacked over, not destroyed.
        assertNotNull(root.getView());
        // The shared content view is hidden while a stacked screen is on top.
        assertEquals(View.GONE, contentView.getVisibility());

        activity.onBackPressed();
        idle();
        assertSame(root, fragmentManager.findFragmentById(R.id.container));
        // Back pops only the opened screen, leaving the count at the root's 1.
        assertEquals(1, fragmentManager.getBackStackEntryCount());
        // The root set the shared toolbar up again in onResumeFromBackStack.
        assertEquals(View.VISIBLE, contentView.getVisibility());
    }

    @Test
    public void openRootFragmentLeavesOnlyTheRoot() {
        MainActivity activity = start();
        activity.openFragment(FeedbackFragment.class, true, null);
        activity.openFragment(SettingsFragment.class, true, null);
        idle();
        // The drawer is locked first, so the check below shows openRootFragment unlocking it.
        activity.setDrawerEnabled(false);

        activity.openRootFragment(PagesFragment.class, null);
        idle();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        assertEquals(1, fragmentManager.getBackStackEntryCount());
        // Counting the fragments attached to the container shows that the two stacked screens were
        // removed, not just hidden.
        int inContainer = 0;
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getId() == R.id.container) inContainer++;
        }
        assertEquals(1, inContainer);
        assertTrue(fragmentManager.findFragmentById(R.id.container) instanceof PagesFragment);
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawerLayout);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLayout.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void backAtRootLeavesOnlyOnSecondPress() {
        MainActivity activity = start();
        // A first back at the root only shows the exit toast.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.dialog_exit_message), ShadowToast.getTextOfLatestToast());

        // A second press, with no looper run in between, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromLoneScreenOpensTheRoot() {
        MainActivity activity = start();
        // The feedback screen becomes the only screen, with no root under it.
        activity.openRootFragment(FeedbackFragment.class, null);
        idle();

        // Back from it opens PagesFragment instead of leaving the app.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PagesFragment);
    }
}
