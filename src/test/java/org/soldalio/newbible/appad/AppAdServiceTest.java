/*
 * Runs the cross-promotion flow on MainActivity through several simulated process starts, against
 * a local HTTP server that lists two apps with a periodicity of 1. A start while offline makes no
 * request. A start while online fetches the list, but the server holds the reply on a latch so the
 * list is stored only after that start was counted, and no app is due yet. The next start offers
 * App A: "later" closes it, and a manual showDialog then offers App B, whose download button opens
 * B's link. A further start offers App A again, and after "never" a manual showDialog shows no new
 * dialog.
 */
package org.soldalio.newbible.appad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.AppHost;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.util.Settings;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import amplified.bible.version.R;

/**
 * The cross-promotion on the main screen's starts: the apps are fetched when online, counted per
 * start and offered once due.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAdServiceTest {

    /**
     * Kept across starts so that each new start can first tear down the previous activity.
     */
    private ActivityController<MainActivity> controller;

    @Test
    public void appsAreFetchedOnlineCountedPerStartAndOfferedWhenDue() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AtomicInteger requests = new AtomicInteger();
        // Holds the server's reply until the test has finished the online start, so the list is
        // stored only after that start was counted.
        CountDownLatch answer = new CountDownLatch(1);
        byte[] body = ("[{\"id\":\"a\",\"name\":\"App A\",\"text\":\"Try A\",\"periodicity\":1,\"url\":\"https://store.example/a\"},"
                + "{\"id\":\"b\",\"name\":\"App B\",\"text\":\"Try B\",\"periodicity\":1,\"url\":\"https://store.example/b\"}]")
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/promo", exchange -> {
            requests.incrementAndGet();
            try {
                // The wait is capped at 10 seconds, so the handler still replies if the latch is
                // never released.
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        try {
            // Points the fetch at the local server; the finally block resets it to null for other
            // tests.
            GetAppAdTask.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/promo";
            // A null active network means offline, and the connectivity broadcast lets the app
            // notice the change.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            start();
            // The offline start made no request to the server.
            assertEquals(0, requests.get());
            // the user has said never to the rate and share prompts, which would come first
            Settings.getInstance().clearStartAppCountRateUs();
            Settings.getInstance().clearStartAppShareCount();

            // The network that was active at the start of the test is put back to go online.
            shadowOf(connectivity).setActiveNetworkInfo(online);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            start();
            // the list arrives after this start was counted
            answer.countDown();
            // The fetch is done once the app's preferences hold the stored list, checked here by
            // App B's name.
            AppHost.until(() -> app.getSharedPreferences("AppAdStorage_preference", Context.MODE_PRIVATE)
                    .getString("appAds", "").contains("App B"));
            assertEquals(1, requests.get());
            // Only one request was made, and no app is due, because the list arrived after the
            // online start's count.
            assertNull(AppAdStorage.getInstance().getAppAdModel());

            // This start comes with the list already stored, so App A is offered at once.
            MainActivity activity = start();
            Dialog dialog = offered("App A");
            AppHost.click(dialog.findViewById(R.id.laterView));
            assertFalse(dialog.isShowing());
            // After "later", asking for the dialog again offers the next app, App B.
            AppAdService.showDialog(activity);
            dialog = offered("App B");
            AppHost.click(dialog.findViewById(R.id.downloadContainerView));
            // The download button starts a VIEW intent for App B's store link.
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://store.example/b", link.getDataString());

            activity = start();
            dialog = offered("App A");
            // Declining App A for good with "never".
            AppHost.click(dialog.findViewById(R.id.neverView));
            AppAdService.showDialog(activity);
            // No new dialog was shown: the latest dialog is still the one just closed, and no app
            // is due.
            assertSame(dialog, ShadowDialog.getLatestDialog());
            assertNull(AppAdStorage.getInstance().getAppAdModel());
        } finally {
            // Restores the URL, the network and the server whatever the outcome, so other tests
            // see the app as they expect.
            GetAppAdTask.url = null;
            shadowOf(connectivity).setActiveNetworkInfo(online);
            server.stop(0);
        }
    }

    /** Starts the app as a new process does, after the last run has ended. */
    private MainActivity start() {
        // Pause, stop and destroy in lifecycle order, the same way a run ends before a new process
        // starts.
        if (controller != null) controller.pause().stop().destroy();
        AppHost.newProcess();
        controller = AppHost.start(AppHost.launch());
        return controller.get();
    }

    /**
     * Returns the latest dialog after checking that it is showing and that its title is the
     * expected app name.
     */
    private static Dialog offered(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(name, ((TextView) dialog.findViewById(R.id.titleTextView)).getText().toString());
        return dialog;
    }
}
