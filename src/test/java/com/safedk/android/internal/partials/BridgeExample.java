/*
 * Drives one file write, one HTTP round trip and one WebView load through the TalkingData bridges
 * under Robolectric, printing each result; setting ShadowLog.stream sends the bridges' Logger
 * lines to standard output as well.
 */
package com.safedk.android.internal.partials;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Does the SDK's part through the bridges and prints what each call gave back. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        File file = File.createTempFile("bridge", ".txt");
        file.deleteOnExit();
        // Try-with-resources closes the stream before the file is read back, so the text is on
        // disk when it is printed.
        try (OutputStream out = TalkingDataFilesBridge.fileOutputStreamCtor(file)) {
            out.write("saved by the SDK".getBytes());
        }
        System.out.println("file: " + Files.readString(file.toPath()));

        // The request bodies the server keeps go into a list nobody reads; only the echoed reply
        // is printed.
        HttpServer server = TalkingDataNetworkBridgeTest.startServer(new ArrayList<>());
        HttpURLConnection c = (HttpURLConnection)
                new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/events").openConnection();
        // HttpURLConnection refuses getOutputStream unless output is enabled first.
        c.setDoOutput(true);
        try (OutputStream out = TalkingDataNetworkBridge.urlConnectionGetOutputStream(c)) {
            out.write("event=start".getBytes());
        }
        // Reading after the write sends the buffered body, so the reply printed is
        // echo:event=start.
        System.out.println("reply: " + new String(TalkingDataNetworkBridge.urlConnectionGetInputStream(c).readAllBytes()));
        System.out.println("code: " + TalkingDataNetworkBridge.httpUrlConnectionGetResponseCode(c));
        // Disconnecting after the read lets the bridge drop the tracked stream that the read
        // registered.
        TalkingDataNetworkBridge.httpUrlConnectionDisconnect(c);
        server.stop(0);

        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        TalkingDataNetworkBridge.webviewLoadUrl(webView, "https://example.com/landing");
        System.out.println("webview: " + shadowOf(webView).getLastLoadedUrl());
    }
}
