/*
 * Static shortcuts for app string and color resources.
 */
package com.zalsalix.common.util;

import android.content.res.Resources;

import com.zalsalix.common.app.AppInitializer;

public class ResourceUtils {
    /**
     * This value is read once at class load, so AppInitializer must already have an app context
     * before any helper here is first used.
     */
    private static Resources resources = AppInitializer.getAppContext().getResources();

    public static String getString(int res){
        return resources.getString(res);
    }

    public static String getFormattedString(int res, String string){
        return String.format(getString(res), string);
    }

    public static int getColor(int res){
        return resources.getColor(res);
    }
}
