package com.zalsalix.common.app;

import com.zalsalix.common.httpUtil.HttpCallback;
import com.zalsalix.common.httpUtil.HttpRequestManager;

import java.io.File;
import java.util.Map;

/**
 * HTTP请求帮助类
 */

public class HttpHelper {
    private HttpRequestManager httpClient;
    public HttpHelper() {
        // Every helper sends through the same shared request manager.
        httpClient = HttpRequestManager.getInstance();
    }

    /**
     * @param url      请求url
     * @param params   请求参数
     * @param callback 回调
     */
    public void request(String url, Map<String, String> params, HttpCallback callback) {
        // Every request made through this method is sent as a POST.
        httpClient.post(url, params, callback);
    }

    /**
     * @param url       请求链接
     * @param params    请求参数
     * @param paramName 文件上传时对应的参数名
     * @param file      上传的文件
     * @param callback  回调
     */
    public void uploadFile(String url, Map<String, String> params, String paramName, File file, HttpCallback callback) {
        // The manager takes the file and parameter name before params, which is a different order
        // from this method.
        httpClient.upload(url, file, paramName, params, callback);
    }
}
