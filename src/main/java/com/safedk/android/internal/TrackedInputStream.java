package com.safedk.android.internal;

import com.safedk.android.utils.Logger;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Tracked stream: passes every read through unchanged and counts the bytes read.
 */
public class TrackedInputStream extends FilterInputStream {
    private HttpURLConnection connection;
    private long bytesRead;

    public TrackedInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b != -1) {
            bytesRead++;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        if (n > 0) {
            bytesRead += n;
        }
        return n;
    }

    /**
     * Remembers the connection this stream belongs to.
     */
    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Releases the stream when its connection is disconnected.
     */
    public void release() {
        Logger.d("SafeDKNetwork", "released " + connection.getURL() + ", bytes read: " + bytesRead);
        connection = null;
    }
}
