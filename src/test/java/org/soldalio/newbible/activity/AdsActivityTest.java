/*
 * Checks the main screen's ad handling. The static analytics logger is swapped by reflection for a
 * recorder that stores each event as name:hide_code_str, and then the app is started. The test
 * checks the ad container, the hidden no-ads entry, the logged hide reason and the dialog the
 * entry opens, and the original logger is put back in finally.
 */
package org.soldalio.newbible.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsLogger;
import org.soldalio.newbible.analytics.AnalyticsModule;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import amplified.bible.version.R;

/**
 * Ads on the main screen: the app's ad mode keeps them off, and the no-ads purchase answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {

    @Test
    public void adModeKeepsAdsOffAndTheNoAdsPurchaseAnswersUnpaid() throws Exception {
        List<String> logged = new ArrayList<>();
        // logger is a private static field, so a recorder set here catches the events logged
        // during the start.
        Field logger = AnalyticsModule.class.getDeclaredField("logger");
        logger.setAccessible(true);
        Object analytics = logger.get(null);
        logger.set(null, new AnalyticsLogger() {
            @Override
            public void logEvent(AnalyticsEvent event) {
                // The one-argument form passes an empty Bundle, so its entry ends in "null".
                logEvent(event, new Bundle());
            }

            @Override
            public void logEvent(AnalyticsEvent event, Bundle params) {
                logged.add(event.getEventName() + ":" + params.getString("hide_code_str"));
            }
        });
        try {
            MainActivity activity = AppHost.start();
            assertEquals(View.GONE, activity.findViewById(R.id.adContainer).getVisibility());
            View noAdsEntry = activity.findViewById(R.id.menuNoAdView);
            assertEquals(View.GONE, noAdsEntry.getVisibility());
            // The recorded list goes into the failure message, so a failure shows what was logged
            // instead.
            assertTrue(logged.toString(), logged.contains("ad_hide:by_type_ad"));

            DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
            drawer.openDrawer(GravityCompat.START);
            AppHost.run(300);
            // performClick runs the listener even though the entry is GONE, so the purchase flow
            // is reached without the entry being shown.
            AppHost.click(noAdsEntry);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertNotNull(dialog.findViewById(R.id.okView));
            assertEquals(View.GONE, noAdsEntry.getVisibility());
        } finally {
            // Restoring the saved logger keeps the recorder out of later tests in the same
            // process.
            logger.set(null, analytics);
        }
    }
}
