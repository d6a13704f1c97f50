package com.orange.engine.device;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in of the Orange engine's file manager: an asset is the file at that path, relative to
 * the working directory.
 */
public class FileManager {
    public InputStream getInputStreamFromAsset(final String pPath) throws IOException {
        return new FileInputStream(pPath);
    }
}
