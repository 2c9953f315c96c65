/*
 * Drives MainActivity through two starts. The first is a third start from the launcher, with its
 * splash, swipe hint, rate prompt, toast and backup hint. The second comes from a plan
 * notification, whose screen stacks over the root, and is followed by a night-mode switch that
 * rebuilds and recolours the screens. Settings is the app's singleton, so each test first sets the
 * counters and flags it relies on.
 */
package org.soldalio.newbible.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.event.ShowBackupHintEvent;
import org.soldalio.newbible.event.ShowToastEvent;
import org.soldalio.newbible.fragment.DailyReadingFragment;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.fragment.SettingsFragment;
import org.soldalio.newbible.util.Settings;

import amplified.bible.version.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Settings settings = Settings.getInstance();

    @Test
    public void thirdStartShowsSplashSwipeHintAndRatePromptOnce() {
        // AppHost.launch runs LaunchActivity and returns the intent it started. MainActivity is
        // built from that intent below, not through AppHost.start, so the splash flag can be read
        // before the looper runs.
        Intent next = AppHost.launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Two earlier starts counted.
        settings.incStartAppCountRateUs();
        settings.incStartAppCountRateUs();
        // Puts back the splash, first-load and ad-dialog flags as a new process has them.
        AppHost.newProcess();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The splash is up for 600 ms (its flag is dropped as it shows), then the prompt follows.
        assertFalse(settings.isShowSplash());
        assertTrue(AppHost.top(activity) instanceof PagesFragment);

        AppHost.run(1000);
        // After a second the splash is gone and the swipe hint is shown, with its flag already
        // cleared.
        assertEquals(View.GONE, activity.findViewById(R.id.splashViewContainer).getVisibility());
        View hint = activity.findViewById(R.id.pagesSwipeHintContainer);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertFalse(settings.isHintPagesSwipe());
        AppHost.click(hint.findViewById(R.id.closeView));
        assertEquals(View.GONE, hint.getVisibility());

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        AppHost.click(prompt.findViewById(R.id.rateUsView));
        assertFalse(prompt.isShowing());
        // The rate button leaves a view intent for the app's store page.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // A later start: the user has rated, the prompt does not come back.
        settings.setFirstLoad(true);
        settings.incStartAppCountRateUs();
        // With the rating done, the evaluation check answers false even after one more counted
        // start.
        assertFalse(settings.isShowEvaluationDialog());
        settings.setFirstLoad(false);

        // A ShowToastEvent posted on the default EventBus reaches the activity, which shows its
        // text as a toast.
        EventBus.getDefault().post(new ShowToastEvent("Saved"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        EventBus.getDefault().post(new ShowBackupHintEvent());
        // The hint is shown after a delay, so the looper runs for 1.3 seconds before the dialog is
        // read.
        AppHost.run(1300);
        Dialog backupHint = ShadowDialog.getLatestDialog();
        assertNotSame(prompt, backupHint);
        assertTrue(backupHint.isShowing());
        assertNotNull(backupHint.findViewById(R.id.okView));
        EventBus.getDefault().post(new ShowBackupHintEvent());
        AppHost.run(1300);
        // A second backup hint opens no new dialog: the latest dialog is still the first one.
        assertSame(backupHint, ShadowDialog.getLatestDialog());
    }

    @Test
    public void notificationOpensThePlanOverTheRootOnlyOnceAndNightRecoloursTheScreens() {
        // Without the splash, the notification's screen is on top right after the start.
        settings.setShowSplash(false);
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("mode", "PLAN").putExtra("itemId", 2L);
        MainActivity activity = AppHost.start(notification).get();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        assertTrue(AppHost.top(activity) instanceof DailyReadingFragment);
        // The notification's itemId reaches the plan screen as its paramId argument.
        assertEquals(2L, AppHost.top(activity).getArguments().getLong("paramId"));
        // The drawer is locked closed while the plan is on top; going back to the root unlocks it.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));

        activity.onBackPressed();
        AppHost.run(300);
        assertTrue(AppHost.top(activity) instanceof PagesFragment);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));

        View toolbar = activity.findViewById(R.id.toolbar);
        TextView menuTitle = activity.getSupportFragmentManager().findFragmentById(R.id.drawerContainer)
                .getView().findViewById(R.id.titleTextView);
        int dayMenuTitle = menuTitle.getCurrentTextColor();
        assertEquals(settings.getPageBgColorDay(), background(AppHost.top(activity).getView()));

        AppHost.openFromDrawer(activity, R.id.menuDayNightView);
        AppHost.run(500);
        assertFalse(settings.isDayMode());
        // The root is rebuilt, and the plan the notification named is not opened again.
        assertTrue(AppHost.top(activity) instanceof PagesFragment);
        // The rebuilt root, the toolbar and the drawer title all take night colours.
        assertEquals(settings.getPageBgColorNight(), background(AppHost.top(activity).getView()));
        assertEquals(ContextCompat.getColor(activity, R.color.toolbar_color_n), background(toolbar));
        assertNotEquals(dayMenuTitle, menuTitle.getCurrentTextColor());
        // A screen opened from the drawer after the switch also gets the night background.
        assertEquals(settings.getPageBgColorNight(),
                background(AppHost.openFromDrawer(activity, R.id.menuSettingsView).getView()));
    }

    private static int background(View view) {
        // Only a ColorDrawable background can be read here; any other background makes the cast
        // throw.
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
