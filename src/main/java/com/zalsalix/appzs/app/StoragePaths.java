/*
 * Builds the app's JDYFile folder path under the external storage root.
 */
package com.zalsalix.appzs.app;

import android.os.Environment;

public class StoragePaths {
    public interface Dirs {
        String jdyFileDir =Environment.getExternalStorageDirectory() + "/JDYFile";
    }
}
