/*
 * Stands in for direct FileOutputStream construction. Each overload logs the call, opens the real
 * stream, then hands it to CreativeInfoManager.track with a path and a fixed package string. The
 * caller receives whatever track returns. The stream is opened before tracking, so a
 * FileNotFoundException propagates and nothing is tracked.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class TalkingDataFilesBridge {
    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("TalkingDataFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/TalkingDataFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        FileOutputStream stream = new FileOutputStream(file);
        // The path reported is file.getPath(), so a relative File is reported relative, not
        // resolved to an absolute path.
        return CreativeInfoManager.track("com.tendcloud.tenddata", file.getPath(), stream);
    }

    /**
     * The String path is both opened and reported exactly as given.
     */
    public static FileOutputStream fileOutputStreamCtor(String path) throws FileNotFoundException {
        Logger.d("TalkingDataFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/TalkingDataFilesBridge;->fileOutputStreamCtor(Ljava/lang/String;)Ljava/io/FileOutputStream;");
        return CreativeInfoManager.track("com.tendcloud.tenddata", path, new FileOutputStream(path));
    }
}
