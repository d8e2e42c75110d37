/*
 * Static entry points that build an HttpRequestTask for a POST file upload or a form post and
 * execute it at once, returning before the response arrives.
 */
package com.zalsalix.common.httpUtil.a;

import com.google.gson.Gson;
import com.zalsalix.common.util.LogUtil;

import java.io.File;
import java.util.Map;

public class OkHttpUtil {

    public static void postFile(String url, File file, String fileKey, String mediaType, Map<String, String> params, ResultCallback callback) {
        // Overloads without headers pass null, so no extra headers are added.
        postFile(url, file, fileKey, mediaType, params, null, callback);
    }

    public static void postFile(String url, File file, String fileKey, String mediaType, Map<String, String> params, Map<String, String> headers, ResultCallback callback) {
        new HttpRequestTask("POST", url, params, file, fileKey, mediaType, headers, callback).execute();
    }

    public static void postForm(String url, Map<String, String> params, ResultCallback callback) {
        // Logs the URL and the params serialized as JSON; the overload that takes headers does not
        // log.
        LogUtil.log("OkhttpUtil","requestUrl==>"+url+"\nrequestParam==>"+new Gson().toJson(params));
        postForm(url, params, null, callback);
    }

    public static void postForm(String url, Map<String, String> params, Map<String, String> headers, ResultCallback callback) {
        new HttpRequestTask("POST", url, params, headers, callback).execute();
    }

}
