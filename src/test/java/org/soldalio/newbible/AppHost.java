package org.soldalio.newbible;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.soldalio.newbible.activity.LaunchActivity;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.fragment.PageFragment;
import org.soldalio.newbible.util.Settings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import amplified.bible.version.R;

/**
 * Test helper: starts the app under Robolectric as the start does (the launcher's LaunchActivity,
 * then the MainActivity it opens) and drives it as a user would.
 */
public final class AppHost {

    private AppHost() {
    }

    /** The launcher's intent, answered by LaunchActivity. */
    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
    }

    /** Starts LaunchActivity and returns the intent it opens MainActivity with. */
    public static Intent launch() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcherIntent()).setup().get();
        // The next activity is read only after a second of running, which gives LaunchActivity
        // time to open it.
        run(1000);
        Intent next = shadowOf(launch).getNextStartedActivity();
        if (next == null) throw new IllegalStateException("LaunchActivity opened nothing");
        return next;
    }

    /**
     * Robolectric makes a new application for each test but keeps static state: this puts back
     * what a new process starts with (the splash and what follows it, one prompt per start).
     */
    public static void newProcess() {
        // Each of these flags is used up by a single start; if an earlier test left one false, the
        // splash or the prompt would be hidden.
        Settings.getInstance().setShowSplash(true);
        Settings.getInstance().setFirstLoad(true);
        MainActivity.showAdDialog = true;
    }

    /** Starts the app from the launcher and returns the settled MainActivity. */
    public static MainActivity start() {
        return start(launch()).get();
    }

    /** Starts MainActivity with this intent (from LaunchActivity or a notification) and settles it. */
    public static ActivityController<MainActivity> start(Intent intent) {
        // This must come before building, so that the previous test's activities unsubscribe
        // before the new one subscribes.
        endLastTest();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Recorded here so the next test's start can close it.
        started.add(controller);
        run(1000);
        return controller;
    }

    private static final List<ActivityController<MainActivity>> started = new ArrayList<>();
    private static Application startedIn;

    /**
     * A test ends with its screens still open, and they stay subscribed to the app's singletons:
     * the next test closes them first, as the end of a process would.
     */
    private static void endLastTest() {
        // The same application means the same test is still running, so its activities are left
        // open.
        if (startedIn == RuntimeEnvironment.getApplication()) return;
        for (ActivityController<MainActivity> controller : started) {
            try {
                // Follows the lifecycle order; each recorded controller is closed once and then
                // dropped.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already ended
            }
        }
        started.clear();
        startedIn = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper's posts for that long, while the app's background threads (which post
     * back to it) get the same time in real time.
     */
    public static void run(long millis) {
        try {
            // Works in 50 ms steps: millis 1000 gives 20 sleeps and 20 idles. Any value from 1 to
            // 50 gives one step, and 0 gives none.
            for (long ms = 0; ms < millis; ms += 50) {
                // The real sleep gives background threads time to post their results before the
                // looper runs them.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            // Runs what is due now, including anything posted during the last step.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (InterruptedException e) {
            // Interruption becomes unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app until the condition holds; fails after 10 seconds. */
    public static void until(BooleanSupplier condition) {
        // 200 rounds of 50 ms make the 10 seconds. The condition is checked before each round, so
        // one that already holds costs no time.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) return;
            run(50);
        }
        throw new AssertionError("condition not reached");
    }

    /** Taps the view and lets the app react. */
    public static void click(View view) {
        // performClick returns false when the view has no click listener, so a tap that would do
        // nothing fails the test.
        if (!view.performClick()) throw new AssertionError("view did not take the click: " + view);
        run(300);
    }

    /** The screen on top of the activity's fragment container. */
    public static Fragment top(MainActivity activity) {
        // Only the container's current fragment; dialogs and the drawer are not included.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The reader's chapter page at this position, or null while its pager holds none. */
    public static PageFragment page(MainActivity activity, int position) {
        for (Fragment fragment : top(activity).getChildFragmentManager().getFragments()) {
            // Matched by the positionPage argument rather than pager order, since the pager holds
            // only some pages at a time.
            if (fragment instanceof PageFragment && fragment.getArguments().getInt("positionPage") == position)
                return (PageFragment) fragment;
        }
        return null;
    }

    /** Opens the drawer and taps the entry with this id (e.g. R.id.menuSettingsView). */
    public static Fragment openFromDrawer(MainActivity activity, int entryId) {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START);
        // The drawer gets 300 ms to open before the tap.
        run(300);
        click(activity.findViewById(entryId));
        // Extra time for the opened screen to settle before it is returned.
        run(500);
        return top(activity);
    }
}
