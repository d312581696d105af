/*
 * Logs each file an SDK package opens, each URL it writes to and each response it reads, then
 * hands the stream back. The output overloads return the very stream they were given; the input
 * overload returns a new TrackedInputStream around the response, so later reads go through it and
 * are counted.
 */
package com.safedk.android.analytics.brandsafety.creatives;

import com.safedk.android.internal.TrackedInputStream;
import com.safedk.android.utils.Logger;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * Logs what an SDK opens.
 */
public class CreativeInfoManager {
    /**
     * Java picks the most specific overload, so a FileOutputStream argument lands here rather than
     * in the OutputStream form.
     */
    public static FileOutputStream track(String sdkPackage, String path, FileOutputStream stream) {
        Logger.d("SafeDKFiles", sdkPackage + " opened file " + path);
        return stream;
    }

    public static OutputStream track(String sdkPackage, String url, OutputStream stream) {
        Logger.d("SafeDKNetwork", sdkPackage + " writes to " + url);
        return stream;
    }

    /**
     * Hands back a tracked stream around the response, unread.
     */
    public static InputStream track(String sdkPackage, String url, InputStream stream, Map<String, List<String>> headers) {
        Logger.d("SafeDKNetwork", sdkPackage + " reads " + url + " headers: " + headers);
        return new TrackedInputStream(stream);
    }
}
