package com.safedk.android.utils;

import android.util.Log;

/**
 * Debug lines of the monitoring layer, written through android.util.Log.
 */
public class Logger {
    private static final String TAG = "SafeDK";

    /**
     * Logs the message under the layer's own tag.
     */
    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
