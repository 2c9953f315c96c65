/*
 * Checks AppAdStorage's start counters and how they combine with a list fetched by GetAppAdTask
 * from a local HTTP server. Apps "a" and "b" are stored and counted twice. A fetch then brings "a"
 * and a new "c", and a second fetch gets a body that is not a list. After init reloads the
 * storage, the due app shows that a's two starts were kept and that the bad body did not replace
 * the stored list.
 */
package org.soldalio.newbible.appad;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The cross-promotion apps: their start counters, and the list fetched from a server on this
 * machine.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAdStorageTest {

    /**
     * The shared singleton; the fetch stores into this same instance.
     */
    private final AppAdStorage storage = AppAdStorage.getInstance();

    @Test
    public void fetchedListKeepsKnownCountersAndSurvivesARestart() throws Exception {
        // Both apps have a periodicity of 9, so neither is due after the two counted starts.
        storage.setAppAds(appAds("[{\"id\":\"a\",\"periodicity\":9},{\"id\":\"b\",\"periodicity\":9}]"));
        storage.incStartCount();
        storage.incStartCount();
        // A one-element array lets the test change the reply body that the handler lambda reads.
        String[] body = {"[{\"id\":\"a\",\"periodicity\":2},{\"id\":\"c\",\"periodicity\":0}]"};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps.json", exchange -> {
            byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            GetAppAdTask.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps.json";
            // blockingSubscribe waits for each fetch to finish before the next step.
            GetAppAdTask.loadAds().blockingSubscribe();
            // A body that is not a list; the checks below show the stored list survives it.
            body[0] = "not a list";
            GetAppAdTask.loadAds().blockingSubscribe();
        } finally {
            GetAppAdTask.url = null;
            server.stop(0);
        }

        // Reloading from the application's storage acts as a restart.
        storage.init(RuntimeEnvironment.getApplication());
        // App "a" kept its count of 2, which now meets its new periodicity of 2, so it is due
        // first.
        assertEquals("a", storage.getAppAdModel().getId());
        // Resetting a's count leaves "c", with periodicity 0, as the due app.
        storage.restoreStartCount("a");
        assertEquals("c", storage.getAppAdModel().getId());
    }

    /**
     * Turns a JSON array into AppAd objects with Gson, using a TypeToken for the generic list
     * type.
     */
    private static List<AppAd> appAds(String json) {
        return new Gson().fromJson(json, new TypeToken<List<AppAd>>() {}.getType());
    }
}
