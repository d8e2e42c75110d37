/*
 * Wraps android.util.Log with process-wide settings for turning output on or off, a default tag
 * and an optional caller prefix. init returns a Builder whose values take effect only when apply
 * is called. Every public log method passes its priority and tag to print.
 */
package com.zalsalix.common.util;

import android.content.Context;
import android.util.Log;

/**
 * 日志工具，init 之后按设置输出
 */
public class LogUtil {
    private static boolean logEnabled = true;
    private static boolean showCallChain = false;
    private static String tag = "LogUtil";

    public static Builder init(Context context) {
        return new Builder();
    }

    public static class Builder {
        private boolean enabled = true;
        private boolean callChain = false;
        /**
         * Values left unset on the builder turn logging on and the call chain off, and keep the
         * current tag.
         */
        private String logTag = tag;

        public Builder setLogEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setShowCallChain(boolean callChain) {
            this.callChain = callChain;
            return this;
        }

        public Builder setTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public void apply() {
            logEnabled = enabled;
            showCallChain = callChain;
            tag = logTag;
        }
    }

    public static void log(String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void log(String logTag, String msg) {
        print(Log.INFO, logTag, msg);
    }

    public static void debug(String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void debug(String logTag, String msg) {
        print(Log.DEBUG, logTag, msg);
    }

    public static void d(String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void warn(String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void error(String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, tag, msg);
    }

    private static void print(int priority, String logTag, String msg) {
        if (!logEnabled) {
            return;
        }
        if (showCallChain) {
            // Frame 0 is print and frame 1 is the public method that called it, so frame 2 is that
            // method's caller. This holds only while every public method calls print directly.
            StackTraceElement caller = new Throwable().getStackTrace()[2];
            // The prefix is the caller's fully qualified class name, its method name and its
            // source line in brackets, followed by the message.
            msg = caller.getClassName() + "." + caller.getMethodName() + "(" + caller.getLineNumber() + ") " + msg;
        }
        // String.valueOf turns a null message into the text "null" before it reaches Log.println.
        Log.println(priority, logTag, String.valueOf(msg));
    }
}
