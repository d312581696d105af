/*
 * Keeps the shared connection-to-stream map, a ConcurrentHashMap so bridges on different threads
 * can add and remove entries, and logs WebView page loads.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.internal.TrackedInputStream;
import com.safedk.android.utils.Logger;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Network state shared by the SDK bridges.
 */
public class NetworkBridge {
    /**
     * Tracked streams of open HTTP connections.
     */
    public static final Map<HttpURLConnection, TrackedInputStream> trackedStreams = new ConcurrentHashMap<>();

    /**
     * Only writes the log line; loading the URL is left to the caller.
     */
    public static void logWebviewLoadURLRequest(String sdkPackage, WebView webView, String url) {
        Logger.d("SafeDKNetwork", sdkPackage + " loads " + url + " into " + webView);
    }
}
