/*
 * Runs the static HTTP helpers against a JDK HttpServer bound to a free loopback port. One context
 * returns a JSON body split over two lines, one answers 404 with no body, and one records the
 * method and body of each request. GET is expected to join the body lines without the line break
 * and to return an empty string on an error status or a malformed URL. POST is checked through the
 * recorded request.
 */
package org.soldalio.newbible.service.net;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class NetworkRequestServiceTest {
    private HttpServer server;
    private String base;
    /**
     * Capacity one is enough for the single expected request; the test blocks on it because the
     * handler runs on the server's thread, not the test's.
     */
    private final BlockingQueue<String> posted = new ArrayBlockingQueue<>(1);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick any free port; the real port is read back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps.json", exchange -> {
            // The newline after the first field is what the GET helper must drop.
            byte[] body = "[{\"id\":1,\n\"title\":\"x\"}]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing", exchange -> {
            // A response length of -1 means no body is sent.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/log", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // InputStream.transferTo needs Java 9 or later.
                in.transferTo(body);
            }
            posted.offer(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // base is built only after start, from the port actually bound.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void getJoinsTheBodyLinesAndSwallowsFailures() {
        assertEquals("[{\"id\":1,\"title\":\"x\"}]", NetworkRequestService.requestGet(base + "/apps.json"));
        // A 404 and a string that is not a URL both come back as an empty string, not an
        // exception.
        assertEquals("", NetworkRequestService.requestGet(base + "/missing"));
        assertEquals("", NetworkRequestService.requestGet("not a url"));
    }

    @Test
    public void postSendsTheData() throws Exception {
        NetworkRequestService.requestPost(base + "/log", "{\"error\":\"copy\"}");
        // poll waits up to five seconds and returns null if nothing arrived, which fails the
        // comparison.
        assertEquals("POST {\"error\":\"copy\"}", posted.poll(5, TimeUnit.SECONDS));
    }
}
