package com.orange.engine.device;

/**
 * Stand-in of the Orange engine's device: it only hands out the file manager.
 */
public class Device {
    private static final Device INSTANCE = new Device();
    private final FileManager mFileManager = new FileManager();

    public static Device getDevice() {
        return INSTANCE;
    }

    public FileManager getFileManage() {
        return mFileManager;
    }
}
