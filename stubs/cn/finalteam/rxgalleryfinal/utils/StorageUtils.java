// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served by a registry): only the members this app calls.
package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    /** The app's external cache directory, or its internal one when there is none. */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
