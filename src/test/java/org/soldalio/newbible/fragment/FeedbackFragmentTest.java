/*
 * Opens the feedback screen from the drawer and checks that each of its four actions starts the
 * expected intent: a store page view, a mail chooser, the privacy policy page and, through the
 * share dialog, a send chooser. After each click the test reads the application's next started
 * activity. Each such read consumes one recorded intent, so the clicks and reads must stay in step
 * and in this order.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.activity.MainActivity;

import amplified.bible.version.R;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    @Test
    public void rateContactPrivacyAndShareStartTheirIntents() {
        MainActivity activity = AppHost.start();
        // Opening the screen through the drawer also sets the activity toolbar's title, which is
        // checked before any click.
        View screen = AppHost.openFromDrawer(activity, R.id.menuFeedbackView).getView();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.feedback_title), toolbar.getTitle().toString());
        // The shadow application records intents passed to startActivity, so the test can inspect
        // them without any other app running.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        AppHost.click(screen.findViewById(R.id.rateAppView));
        Intent store = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        AppHost.click(screen.findViewById(R.id.contactView));
        // Contact starts a chooser, so the mail intent itself is unwrapped from the chooser's
        // EXTRA_INTENT extra.
        Intent mail = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // EXTRA_EMAIL holds an array, hence the one-element array comparison.
        assertArrayEquals(new String[]{activity.getString(R.string.feedback_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        AppHost.click(screen.findViewById(R.id.privacyPolicyTextView));
        Intent privacy = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_url), privacy.getDataString());

        AppHost.click(screen.findViewById(R.id.shareView));
        Dialog share = ShadowDialog.getLatestDialog();
        // The share dialog's other option must both dismiss the dialog and start a chooser
        // wrapping an ACTION_SEND.
        AppHost.click(share.findViewById(R.id.otherShareView));
        assertFalse(share.isShowing());
        Intent send = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the end of the shared text is fixed: whatever precedes it, it must end with the
        // package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));
    }
}
