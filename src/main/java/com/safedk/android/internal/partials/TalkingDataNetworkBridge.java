/*
 * Wraps URLConnection, HttpURLConnection and WebView calls so that each one logs its URL and
 * reports it under a fixed package string before or alongside the real call. When track wraps an
 * HTTP input stream in a TrackedInputStream, that stream is stored in the shared
 * NetworkBridge.trackedStreams map, keyed by its connection. httpUrlConnectionDisconnect removes
 * and releases that entry, so the map is only cleaned when both getInputStream and disconnect go
 * through this class.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.TrackedInputStream;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class TalkingDataNetworkBridge {
    /**
     * The caller gets whatever CreativeInfoManager.track returns, not the connection's own stream.
     */
    public static InputStream urlConnectionGetInputStream(URLConnection connection) throws IOException {
        Logger.d("TalkingDataNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TalkingDataNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        String url = connection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream: " + url);
        // Headers are fetched before the body stream, so both go to track together in one call.
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        // If getInputStream throws, for example on an HTTP error status, nothing is tracked or
        // stored in the map.
        InputStream stream = CreativeInfoManager.track("com.tendcloud.tenddata", url, connection.getInputStream(), headerFields);
        // Remember wrapped streams of HTTP connections so they can be released on disconnect
        if ((connection instanceof HttpURLConnection) && (stream instanceof TrackedInputStream)) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + connection + " and stream: " + stream);
            TrackedInputStream trackedStream = (TrackedInputStream) stream;
            HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
            NetworkBridge.trackedStreams.put(httpURLConnection, trackedStream);
            // The stream also keeps a reference back to its connection, linking the pair in both
            // directions.
            trackedStream.setConnection(httpURLConnection);
        }
        return stream;
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection connection) throws IOException {
        Logger.d("TalkingDataNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TalkingDataNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        // The stream is obtained first, so a connection that refuses output throws before any URL
        // is logged or tracked.
        OutputStream outputStream = connection.getOutputStream();
        String url = connection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetOutputStream url=" + url);
        return CreativeInfoManager.track("com.tendcloud.tenddata", url, outputStream);
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpURLConnection) throws IOException {
        Logger.d("TalkingDataNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TalkingDataNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        int responseCode = httpURLConnection.getResponseCode();
        // Only 2xx codes report the body: 200 or 204 are tracked, while 304 or 404 skip it. The
        // code is returned unchanged either way. The stream track returns is discarded here, so a
        // later getInputStream call gets the connection's own stream.
        if (responseCode >= 200 && responseCode < 300) {
            String url = httpURLConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            CreativeInfoManager.track("com.tendcloud.tenddata", url, httpURLConnection.getInputStream(), httpURLConnection.getHeaderFields());
        }
        return responseCode;
    }

    public static void httpUrlConnectionDisconnect(HttpURLConnection httpURLConnection) {
        Logger.d("TalkingDataNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TalkingDataNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        // The catch-all keeps a failure while releasing the stream from blocking the real
        // disconnect below.
        try {
            Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");
            // remove both looks up and clears the entry, so a second disconnect finds null and
            // skips release.
            TrackedInputStream trackedStream = NetworkBridge.trackedStreams.remove(httpURLConnection);
            if (trackedStream != null) {
                trackedStream.release();
            }
        } catch (Throwable ignored) {
        }
        httpURLConnection.disconnect();
    }

    public static void webviewLoadUrl(WebView webView, String url) {
        Logger.d("TalkingDataNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TalkingDataNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
        Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url);
        // The load is reported before WebView.loadUrl runs, and the url is passed on unchanged.
        NetworkBridge.logWebviewLoadURLRequest("com.tendcloud.tenddata", webView, url);
        webView.loadUrl(url);
    }
}
