/*
 * Implements HttpRequester on top of OkHttpUtil, adapting StringCallback results to HttpCallback;
 * since ResultCallback dispatches on the main thread, the HttpCallback methods run there too.
 */
package com.zalsalix.common.httpUtil.a;

import com.zalsalix.common.httpUtil.HttpCallback;
import com.zalsalix.common.httpUtil.HttpRequester;
import com.zalsalix.common.httpUtil.RxException;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

public class OkHttpRequester implements HttpRequester {
    @Override
    public void upload(String url, File file, String fileKey, Map<String, String> params, final HttpCallback callback) {
        // Uploads always declare the file as image/jpeg, whatever its actual content.
        OkHttpUtil.postFile(url, file, fileKey, "image/jpeg", params, new ResultCallback.StringCallback() {
            @Override
            public void onSuccess(final String result) {
                callback.onSuccess(result);

            }

            @Override
            public void onError(Call call, Exception error) {
                // Upload errors pass the raw exception message, unlike post below.
                callback.onError(error.getMessage());
            }
        });
    }

    @Override
    public void post(String url, Map<String, String> params, final HttpCallback callback) {
        OkHttpUtil.postForm(url, params, new ResultCallback.StringCallback() {
            @Override
            public void onSuccess(final String result) {
                callback.onSuccess(result);

            }

            @Override
            public void onError(Call call, Exception error) {
                // Post errors go through RxException.handleException, which gives a categorized
                // message from the string resources.
                callback.onError(RxException.handleException(error).getMessage());
            }
        });
    }
}
