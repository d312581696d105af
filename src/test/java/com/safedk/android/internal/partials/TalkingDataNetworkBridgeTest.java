/*
 * Tests the network bridge against a JDK HttpServer started on a free local port before each test
 * and stopped after it. The tests check that a read returns the whole body and registers the
 * returned stream in NetworkBridge.trackedStreams under its connection, that a written body
 * reaches the server, that response codes pass through, that disconnect drops the tracked entry
 * and tolerates an untracked connection, and that a WebView is given the URL.
 */
package com.safedk.android.internal.partials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TalkingDataNetworkBridgeTest {
    /**
     * Thread-safe list, because the handler adds to it on the server's thread while the test reads
     * it.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /**
     * Starts a server on 127.0.0.1 that keeps each request body and echoes it; /missing is a 404.
     */
    static HttpServer startServer(List<String> received) throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The whole body is read before replying; a plain GET sends none, so its reply is just
            // echo:.
            String body = new String(exchange.getRequestBody().readAllBytes());
            received.add(body);
            byte[] reply = ("echo:" + body).getBytes();
            // The content length is the reply's exact byte count; only the exact path /missing
            // gets 404.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Before
    public void setUp() throws Exception {
        server = startServer(received);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Opening does not connect; the request goes out when a bridge method asks for a stream or the
     * response code.
     */
    private HttpURLConnection open(String path) throws Exception {
        return (HttpURLConnection) new URL("http://127.0.0.1:" + server.getAddress().getPort() + path).openConnection();
    }

    @Test
    public void inputStreamReadsWholeAndIsTracked() throws Exception {
        HttpURLConnection connection = open("/");
        InputStream in = TalkingDataNetworkBridge.urlConnectionGetInputStream(connection);
        assertEquals("echo:", new String(in.readAllBytes()));
        // Same instance, not merely an equal one.
        assertSame(in, NetworkBridge.trackedStreams.get(connection));
    }

    @Test
    public void outputStreamReachesServer() throws Exception {
        HttpURLConnection connection = open("/");
        connection.setDoOutput(true);
        try (OutputStream out = TalkingDataNetworkBridge.urlConnectionGetOutputStream(connection)) {
            out.write("posted".getBytes());
        }
        // The request with its buffered body is sent only when the response is asked for, so
        // without this call the server would not have the body yet.
        connection.getResponseCode();
        assertEquals(List.of("posted"), received);
    }

    @Test
    public void responseCodeComesBackForOkAndNotFound() throws Exception {
        assertEquals(200, TalkingDataNetworkBridge.httpUrlConnectionGetResponseCode(open("/")));
        assertEquals(404, TalkingDataNetworkBridge.httpUrlConnectionGetResponseCode(open("/missing")));
    }

    @Test
    public void disconnectDropsTrackedAndUntracked() throws Exception {
        HttpURLConnection tracked = open("/");
        TalkingDataNetworkBridge.urlConnectionGetInputStream(tracked);
        TalkingDataNetworkBridge.httpUrlConnectionDisconnect(tracked);
        assertFalse(NetworkBridge.trackedStreams.containsKey(tracked));
        // A connection that was never read has no map entry; disconnecting it must not throw.
        TalkingDataNetworkBridge.httpUrlConnectionDisconnect(open("/"));
    }

    @Test
    public void webviewIsGivenTheUrl() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        TalkingDataNetworkBridge.webviewLoadUrl(webView, "https://example.com/a");
        assertEquals("https://example.com/a", shadowOf(webView).getLastLoadedUrl());
    }
}
