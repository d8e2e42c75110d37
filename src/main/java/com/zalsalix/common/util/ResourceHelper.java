package com.zalsalix.common.util;

/**
 * Releases what the screens leave behind: the loaded images kept in memory.
 */
public class ResourceHelper {
    private static final ResourceHelper instance = new ResourceHelper();

    public static ResourceHelper getInstance() {
        return instance;
    }

    public void release() {
        ImageLoader.clearMemory();
    }
}
