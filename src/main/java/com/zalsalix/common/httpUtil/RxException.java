/*
 * Turns a Throwable raised during a request into an RxException that carries a numeric category
 * code and a user-facing message from the app's string resources. handleException checks the
 * exception's type against a fixed chain, and the first matching branch picks the code and
 * message. The constructor first copies the cause's message, which every branch except
 * IllegalStateException then replaces. OkHttpRequester.post uses the result's message as the text
 * handed to HttpCallback.onError.
 */
package com.zalsalix.common.httpUtil;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonIOException;
import com.zalsalix.common.AppResources;
import com.zalsalix.common.app.AppInitializer;
import com.zalsalix.common.util.LogUtil;

import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class RxException extends Exception{
    private int code;
    /**
     * Shadows Throwable's message so handleException can replace the cause's text after
     * construction; getMessage returns this field.
     */
    private String message;

    public RxException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        // Defaults to the cause's own message, which the IllegalStateException branch keeps.
        this.message = throwable.getMessage();
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Branches are tested top to bottom and the first instanceof match wins, so a subclass that
     * matches an earlier branch gets that branch's code. Every message except the 1006 one is read
     * through AppInitializer.getAppContext(), which needs a usable context when this runs.
     */
    public static RxException handleException(Throwable exception) {
        RxException ex;
        // Code 1001 groups connection-level failures (socket errors, timeouts, refused
        // connections, unknown hosts) under one network message.
        if (exception instanceof SocketException) {
            ex = new RxException(exception, 1001);
            ex.message = AppInitializer.getAppContext().getResources().getString(AppResources.string.net_exception);

        } else if (exception instanceof SocketTimeoutException) {
            ex = new RxException(exception, 1001);
            ex.message = AppInitializer.getAppContext().getResources().getString(AppResources.string.net_exception);

        } else if (exception instanceof ConnectException) {
            ex = new RxException(exception, 1001);
            ex.message = AppInitializer.getAppContext().getResources().getString(AppResources.string.net_exception);

        } else if (exception instanceof ConnectTimeoutException) {
            ex = new RxException(exception, 1001);
            ex.message = AppInitializer.getAppContext().getResources().getString(AppResources.string.net_exception);

        } else if (exception instanceof UnknownHostException) {
            ex = new RxException(exception, 1001);
            ex.message = AppInitializer.getAppContext().getResources().getString(AppResources.string.net_exception);

        } else if (exception instanceof NullPointerException) {
            ex = new RxException(exception, 1002);
            ex.message = AppInitializer.getAppContext().getResources().getString(AppResources.string.null_exception);

        } else if (exception instanceof SSLHandshakeException) {
            ex = new RxException(exception, 1003);
            ex.message = AppInitializer.getAppContext().getResources().getString(AppResources.string.ssl_exception);

        } else if (exception instanceof ClassCastException) {
            ex = new RxException(exception, 1004);
            ex.message = AppInitializer.getAppContext().getResources().getString(AppResources.string.type_exception);

        } else if (exception instanceof JsonParseException
                || exception instanceof JSONException
                || exception instanceof JsonSyntaxException
                || exception instanceof JsonIOException
                || exception instanceof NotSerializableException
                || exception instanceof ParseException) {
            // Code 1005 covers Gson and org.json parse failures, plus serialization and text-parse
            // errors.
            ex = new RxException(exception, 1005);
            ex.message = AppInitializer.getAppContext().getResources().getString(AppResources.string.json_exception);

        } else if (exception instanceof IllegalStateException) {
            // Code 1006 passes the original message through instead of a resource string.
            ex = new RxException(exception, 1006);
            ex.message = exception.getMessage();
        } else {
            // Unmatched types are logged with their toString and reported as 1000.
            LogUtil.error("异常==>"+exception.toString());
            ex = new RxException(exception, 1000);
            ex.message = AppInitializer.getAppContext().getResources().getString(AppResources.string.no_exception);
        }
        return ex;
    }

}
