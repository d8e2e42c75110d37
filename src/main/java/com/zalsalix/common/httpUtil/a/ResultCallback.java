package com.zalsalix.common.httpUtil.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Desc: 请求回调
 */

public abstract class ResultCallback<T> {

    /**
     * Bound to the main looper, so every posted callback and progress update runs on the UI
     * thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public abstract T parseResponse(Call call, Response response);


    /**
     * 请求失败在UI线程回调
     */
    public void dispatchFailure(Call call, final Exception error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onError(call, error);
            }
        });
    }

    /**
     * 请求成功在UI线程回调
     */
    public void dispatchResponse(Call call, Response response) {
        // Parsing runs on the calling thread before the post, so only the finished result reaches
        // the UI thread. A body that can't be read goes to onError instead.
        final T result;
        try {
            result = parseResponse(call, response);
        } catch (RuntimeException e) {
            dispatchFailure(call, e);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(result);
            }
        });
    }

    /**
     * 请求失败回调
     */
    public abstract void onError(Call call, Exception error);

    /**
     * 请求成功回调
     */
    public abstract void onSuccess(T result);


    /**
     * 上传进度回调
     */
    public void onProgress(float progress, long total) {
    }

    /**
     * 以String返回请求结果
     */
    public static abstract class StringCallback extends ResultCallback<String> {

        @Override
        public String parseResponse(Call call, Response response) {
            return parseString(call, response);
        }

        public String parseString(Call call, Response response) {
            // On IOException dispatchResponse reports the failure to onError.
            try {
                return response.body().string();
            } catch (IOException e) {
                throw new RuntimeException("failure", e);
            }
        }
    }
}
