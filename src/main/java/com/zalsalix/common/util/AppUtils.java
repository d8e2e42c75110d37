/*
 * Holds the process-wide Application stored by init and hands it back on request; isDebug returns
 * a fixed value.
 */
package com.zalsalix.common.util;

import android.app.Application;

public class AppUtils {
    private static Application application;

    public static Application getApplication(){
        // getApplication throws until init has stored a value, so init must run first.
        if(application==null){
            throw new NullPointerException("u should init first");
        }
        return application;
    }

    public static void init(Application application){
        AppUtils.application = application;
    }

    public static boolean isDebug(){
        return false;
    }
}
