/*
 * Keeps one WeChat API client registered for the current app id, using a singleton that is created
 * lazily with double-checked locking.
 */
package com.zalsalix.common.util.wechat;

import android.text.TextUtils;

import com.zalsalix.common.app.AppInitializer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * des 微信Api管理类
 */
public class WxApiManager {
    private static WxApiManager instance;
    private IWXAPI api;
    private String appId;

    private WxApiManager() {

    }

    public static WxApiManager getInstance() {
        if (instance == null) {
            synchronized (WxApiManager.class) {
                if (instance == null) {
                    instance = new WxApiManager();
                }
            }
        }
        return instance;
    }

    public void register(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        // Registering the same id again does nothing, so register can be called repeatedly; empty
        // ids are ignored above.
        if (appId.equals(this.appId) && api != null) {
            return;
        }

        // When the id changes, the old client is unregistered before a new one replaces it.
        if (api != null) {
            api.unregisterApp();
        }

        this.appId = appId;
        api = WXAPIFactory.createWXAPI(AppInitializer.getAppContext(), appId);
        api.registerApp(appId);
    }

    /**
     * Returns null until register has run with a non-empty id.
     */
    public IWXAPI getApi() {
        return api;
    }
}
