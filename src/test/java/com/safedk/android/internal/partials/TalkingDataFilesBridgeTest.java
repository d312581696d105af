/*
 * Checks that the file bridge opens a real output stream from both a File and a String path, and
 * that it fails like the FileOutputStream constructor when the parent folder does not exist.
 */
package com.safedk.android.internal.partials;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TalkingDataFilesBridgeTest {
    /**
     * A fresh folder for each test, deleted afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileAndPathFormsWriteToTheFile() throws Exception {
        File file = new File(tmp.getRoot(), "a.txt");
        try (OutputStream out = TalkingDataFilesBridge.fileOutputStreamCtor(file)) {
            out.write("abc".getBytes());
        }
        assertEquals("abc", Files.readString(file.toPath()));
        // Reopening the same path leaves xyz, not abcxyz, so the bridge truncates rather than
        // appends.
        try (OutputStream out = TalkingDataFilesBridge.fileOutputStreamCtor(file.getPath())) {
            out.write("xyz".getBytes());
        }
        assertEquals("xyz", Files.readString(file.toPath()));
    }

    @Test(expected = FileNotFoundException.class)
    public void pathInMissingFolderThrows() throws Exception {
        // The subfolder none is never created.
        TalkingDataFilesBridge.fileOutputStreamCtor(new File(tmp.getRoot(), "none/c.txt"));
    }
}
