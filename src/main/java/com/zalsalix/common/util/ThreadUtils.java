/*
 * Runs work off the main thread on one shared background thread.
 */
package com.zalsalix.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs submitted tasks one at a time, in the order they were submitted.
     */
    private static Executor EXECUTOR = Executors.newSingleThreadExecutor();
    public static void execute(Runnable runnable){
        EXECUTOR.execute(runnable);
    }
}
