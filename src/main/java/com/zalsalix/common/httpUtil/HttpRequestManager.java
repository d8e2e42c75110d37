/*
 * Process-wide singleton that forwards upload and post calls to a static HttpRequester set through
 * setDelegate, so callers stay independent of the transport. setDelegate must run before either
 * call, because both use the delegate directly.
 */
package com.zalsalix.common.httpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HttpRequestManager implements HttpRequester {

    private static HttpRequestManager instance;
    private Map<String, String> headers;
    private static HttpRequester delegate;

    private HttpRequestManager() {
        headers=new HashMap<>();
    }

    public static HttpRequestManager getInstance() {
        // Locking on the class makes concurrent first calls create only one instance.
        synchronized (HttpRequestManager.class) {
            if (instance == null) {
                instance = new HttpRequestManager();
            }
        }
        return instance;
    }

    public static void setDelegate(HttpRequester requester) {
        delegate = requester;
    }

    @Override
    public void upload(String url, File file,String fileKey, Map<String, String> params, HttpCallback callback) {
        delegate.upload(url, file,fileKey, params, callback);
    }

    @Override
    public void post(String url, Map<String, String> params, HttpCallback callback) {
        delegate.post(url, params, callback);
    }
}
