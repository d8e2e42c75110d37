/*
 * Sets up app-wide tools once: application context, screen metrics adaptation, QR scanning
 * display, logging and the HTTP delegate. Calls after the first find appContext set and return at
 * once. It also holds a session cookie, set and read through static accessors.
 */
package com.zalsalix.common.app;

import android.app.Application;
import android.content.Context;

import com.zalsalix.common.httpUtil.HttpRequestManager;
import com.zalsalix.common.httpUtil.a.OkHttpRequester;
import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.ScreenAdapter;
import com.zalsalix.common.util.AppUtils;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import okhttp3.Cookie;

/**
 * 初始化各种工具
 */

public class AppInitializer {
    private static Context appContext;
    /**
     * Returns null until init has run.
     */
    public static Context getAppContext(){
        return appContext;
    }
    /**
     * The context passed in must be an Application, since it is cast to one for the screen and
     * utility setup.
     */
    public static void init(Context application, boolean isDebug) {
        // Guards against a second call re-registering the activity adapter and replacing the HTTP
        // delegate.
        if (appContext==null){
            appContext= application.getApplicationContext();
            AppUtils.init((Application) application);
            ScreenAdapter.initMetrics((Application) application);
            ScreenAdapter.registerActivityAdapter((Application) application, 375.0F, 0, ScreenAdapter.ADAPT_DENSITY);
            ZXingLibrary.initDisplayOpinion(appContext);
            //日志
             LogUtil.init(appContext)
                    .setLogEnabled(isDebug)//是否输出日志
                    .setShowCallChain(false)//是否打印调用链
                    .setTag("AppLog").apply();
            //httpClient
            HttpRequestManager.setDelegate(new OkHttpRequester());
        }
    }

    /**
     * This cookie is independent of init and stays null until setSessionCookie is called.
     */
    public static Cookie sessionCookie;
    public static void setSessionCookie(Cookie cookie){
        sessionCookie=cookie;
    }
    public static Cookie getSessionCookie(){
        return sessionCookie;
    }
}
