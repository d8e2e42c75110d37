package com.zalsalix.common.httpUtil.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.ab;
import okhttp3.e;

/**
 * Desc: 请求回调
 */

public abstract class ResultCallback<T> {

    /**
     * Bound to the main looper, so every posted callback and progress update runs on the UI
     * thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public abstract T parseResponse(e call, ab response);


    /**
     * 请求失败在UI线程回调
     */
    public void dispatchFailure(e call, final Exception error) {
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
    public void dispatchResponse(e call, ab response) {
        // Parsing runs on the calling thread before the post, so only the finished result reaches
        // the UI thread.
        final T result = parseResponse(call, response);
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
    public abstract void onError(e call, Exception error);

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
        public String parseResponse(e call, ab response) {
            return parseString(call, response);
        }

        public String parseString(e call, ab response) {
            // On IOException the result is an empty string, and onSuccess still runs with it
            // rather than onError.
            try {
                return response.h().d();
            } catch (IOException e) {
                new RuntimeException("failure");
                return "";
            }
        }
    }
}
