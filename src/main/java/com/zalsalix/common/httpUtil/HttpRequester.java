/*
 * Transport contract for sending a file upload or a form post, reporting results through
 * HttpCallback.
 */
package com.zalsalix.common.httpUtil;

import java.io.File;
import java.util.Map;

public interface HttpRequester {
    void upload(String url, File file,String fileKey, Map<String, String> params, HttpCallback callback);
    void post(String url, Map<String, String> params, HttpCallback callback);
}
