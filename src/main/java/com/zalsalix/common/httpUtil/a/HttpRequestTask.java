/*
 * Builds and sends one OkHttp request, then hands the outcome to a ResultCallback. The constructor
 * stores the inputs and calls buildClient, which creates a client with a preference-backed cookie
 * jar and assembles the Request: a URL query for GET, a JSON or form body for POST, PUT and
 * DELETE, or a multipart or raw file body when a file input is present. execute enqueues the call
 * asynchronously, resends it on timeouts up to the retry limit, and forwards the final failure or
 * response to the callback. Single-file upload bodies are wrapped so that write progress is posted
 * to the main thread.
 */
package com.zalsalix.common.httpUtil.a;

import android.net.Uri;
import android.text.TextUtils;

import com.zalsalix.common.app.AppInitializer;
import com.zalsalix.common.app.StorageKeys;
import com.zalsalix.common.util.JsonUtil;
import com.zalsalix.common.util.PreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

class HttpRequestTask {

    /**
     * Matched exactly against "GET", "POST", "PUT" and "DELETE" in buildClient.
     */
    private String method;  //请求方式
    private String url;  //请求地址
    private String fileKey; //文件上传key
    private String mediaType; //文件上传类型
    private String jsonBody;

    private File file; //单个文件
    private List<File> files; //多个文件
    private Map<String, File> fileMap;
    private Map<String, String> params; //请求参数 
    private Map<String, String> headers; //请求头 
    private ResultCallback callback;
    private Request.Builder requestBuilder;
    private Request request;
    private OkHttpClient client;

    /**
     * retryCount starts at 1 and counts the attempt already sent, so with maxRetries 3 a request
     * that keeps timing out goes out at most three times: the first send plus two resends.
     */
    private int retryCount = 1;//当前重试次数
    private int maxRetries = 3;//最大重试次数

    /**
     * buildClient builds the finished Request here, so execute only enqueues it and each resend
     * reuses the same Request.
     */
    private HttpRequestTask(String method,String url,String jsonBody, File file, List<File> files, String fileKey, Map<String, File> fileMap,
                            String mediaType, Map<String, String> params, Map<String, String> headers,
                            ResultCallback callback) {
        this.method = method;
        this.url = url;
        this.jsonBody = jsonBody;
        this.file = file;
        this.files = files;
        this.fileKey = fileKey;
        this.fileMap = fileMap;
        this.mediaType = mediaType;
        this.params = params;
        this.headers = headers;
        this.callback = callback;
        buildClient();
    }

    /**
     * Single-file upload form: the file is sent as a multipart part when params are given, or as
     * the raw body when they are not.
     */
    HttpRequestTask(String method, String url, Map<String, String> params, File file, String fileKey,
                    String mediaType, Map<String, String> headers, ResultCallback callback) {
        this(method, url,null, file, null, fileKey, null, mediaType, params, headers, callback);
    }

    /**
     * Plain request form with no file inputs, so buildClient picks the body or the query from the
     * method.
     */
    HttpRequestTask(String method, String url, Map<String, String> params,
                    Map<String, String> headers, ResultCallback callback) {
        this(method, url, null,null, null, null,null, null, params, headers, callback);
    }

    /**
     * Each task creates its own OkHttpClient with a 30 s connect timeout, a 40 s read timeout and
     * a cookie jar kept under one preference key.
     */
    private void buildClient() {
        client = new OkHttpClient().newBuilder()
                        .cookieJar(new CookieJar() {

                                @Override
                                public List<Cookie> loadForRequest(HttpUrl url) {
                                    // Stored cookies are sent with every request whatever the
                                    // target URL; an empty preference or a null parse result
                                    // yields an empty list rather than null.
                                    String cookie = PreferenceUtils.get(StorageKeys.cookieKey, "");
                                    List<Cookie> storedCookies =null;
                                    if (!TextUtils.isEmpty(cookie)){
                                        storedCookies = JsonUtil.toList(cookie, Cookie.class);
                                    }
                                    return storedCookies == null ? new ArrayList<Cookie>() : storedCookies;
                                }

                                @Override
                                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                                    String cookie = JsonUtil.toJson(cookies);
                                    // The stored list is replaced only when the serialized cookies
                                    // include PHPSESSID, so responses that set only other cookies
                                    // leave the saved session in place.
                                    if (cookie.contains("PHPSESSID")){
                                        PreferenceUtils.put(StorageKeys.cookieKey,cookie);
                                    }

                                    if (!cookies.isEmpty()){
                                        for (int i=0;i<cookies.size();i++){
                                            if (cookies.contains("PHPSESSID")){
                                                AppInitializer.setSessionCookie(cookies.get(i));
                                            }

                                        }
                                    }
                                }
                            })
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(40, TimeUnit.SECONDS)
                        .build();
        requestBuilder = new Request.Builder();
        // Any file input routes to attachFiles, which only ever posts; otherwise the method picks
        // the body. A method string outside the four cases sets no body and no query, leaving the
        // builder's default GET.
        if (file == null && files == null && fileMap == null) {
            switch (method){
                case "GET":
                    // appendQuery rewrites the url field, so it must run before requestBuilder.url
                    // below.
                    appendQuery();
                    break;
                case "POST":
                    requestBuilder.post(buildBody());
                    break;
                case "PUT":
                    requestBuilder.put(buildBody());
                    break;
                case "DELETE":
                    requestBuilder.delete(buildBody());
            }
        } else {
            attachFiles();
        }
        requestBuilder.url(url);
        if (headers != null) {
            addHeaders();
        }
        request = requestBuilder.build();
    }

    /**
     * A non-empty jsonBody wins and is sent as UTF-8 JSON; otherwise params become a URL-encoded
     * form, and null params give an empty form body.
     */
    private RequestBody buildBody(){
        if (!TextUtils.isEmpty(jsonBody)){
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonBody);
        }
        FormBody.Builder builder=new FormBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
            }
        }
        return builder.build();
    }

    //用于GET方式请求时的查询参数
    private void appendQuery() {
        if (params != null) {
            // Example: {a=1, b=2} gives url?a=1&b=2 in the map's iteration order. Values are
            // percent-encoded, so "a b&c" is sent as a%20b%26c.
            url += "?";
            for (String key : params.keySet()) {
                url += (key + "=" + Uri.encode(params.get(key)) + "&");
            }
            // Drops the trailing & after the last pair; for an empty map it drops the lone ?,
            // leaving the URL unchanged.
            url = url.substring(0, url.length() - 1);
        }
    }

    //如果含有文件，则调用相应方法，请求体加入相应文件
    private void attachFiles() {
        // Only one file input is used, checked in the order file, files, fileMap.
        if (file != null) {
            if (params == null) {
                attachSingleFile();
            } else {
                attachFileWithParams();
            }
        } else if (files != null) {
            attachFileList();
        } else if (fileMap != null) {
            attachFileMap();
        }
    }

    //作为请求体的一部分添加单个文件参数  
    private void attachSingleFile() {
        // Sends the file as the whole raw body with mediaType as its content type; a file that
        // does not exist attaches nothing, so the builder keeps its default method.
        if (file != null && file.exists()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), file);
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, callback);
            requestBuilder.post(progressRequestBody);
        }
    }

    //请求体中添加文件和键值对  
    private void attachFileWithParams() {
        if (params != null && file != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
            // Params are added as text parts before the file part, which is named fileKey and
            // carries the file's own name.
            builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse(mediaType), file));
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(builder.build(), callback);
            requestBuilder.post(progressRequestBody);
        }
    }

    //请求体中加入多个文件  
    private void attachFileList() {
        if (files != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            if (params != null) {
                for (String key : params.keySet()) {
                    builder.addFormDataPart(key, params.get(key));
                }
            }
            for(File file:files){
                // Every file is added under the same fileKey part name; this body is not wrapped
                // for progress.
                builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse(mediaType), file));
            }
            requestBuilder.post(builder.build());
        }
    }

    //请求体中的多个文件和多个参数
    private void attachFileMap() {
        if (fileMap != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            if (params != null) {
                for (String key : params.keySet()) {
                    builder.addFormDataPart(key, params.get(key));
                }
            }
            for (String key : fileMap.keySet()) {
                // Each map key becomes the part name for its file, and all files share one
                // mediaType.
                builder.addFormDataPart(key, fileMap.get(key).getName(), RequestBody.create(MediaType.parse(mediaType), fileMap.get(key)));
            }
            requestBuilder.post(builder.build());
        }
    }
    //添加请求头信息
    private void addHeaders(){
        if (headers != null) {
            for (String key : headers.keySet()) {
                // addHeader appends, so a repeated key gets a second value rather than replacing
                // the first.
                requestBuilder.addHeader(key, headers.get(key));
            }
        }
    }

    //开始异步的请求，并回调请求结果
    void execute()
    {
        // enqueue runs the call on OkHttp's dispatcher threads; the callback's dispatch methods
        // move the results to the main thread.
        client.newCall(request).enqueue(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                // A timeout, delivered directly or as the cause, is retried; other failures go
                // straight to the callback.
                if (e instanceof SocketTimeoutException || e.getCause() instanceof SocketTimeoutException) {
                    // Resending with this same Callback keeps retryCount shared across attempts:
                    // timeouts move it from 1 to 2 to 3, and the third timeout goes to
                    // dispatchFailure.
                    if (retryCount < maxRetries) {
                        retryCount++;
                        //peut recommencer
                        client.newCall(request).enqueue(this);
                        return;
                    }
                }
                // Without a callback the outcome, response included, is dropped.
                if (callback != null) {
                    callback.dispatchFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback != null) {
                    callback.dispatchResponse(call, response);
                }
            }
        });
    }

    // 这个类用于回调当前上传了多少  
    private static class ProgressRequestBody extends RequestBody {

        /**
         * Wraps another body and reports bytes written through callback.onProgress on the main
         * thread, leaving content type and length to the wrapped body.
         */
        private ResultCallback callback;
        private final RequestBody body;
        private BufferedSink sink;

        ProgressRequestBody(RequestBody body, ResultCallback callback) {
            this.body = body;
            this.callback = callback;
        }

        // 重写调用实际的请求体的contentType     
        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        // 重写调用实际的请求体的contentLength     
        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        // 重写进行写入  
        @Override
        public void writeTo(BufferedSink bufferedSink) throws IOException {
            // A resent request writes to a new connection's sink, and counts from 0 again.
            sink = Okio.buffer(createSink(bufferedSink));
            body.writeTo(sink);
            // Flushing pushes the bytes still held in the Okio buffer to the connection before
            // writeTo returns; without it the tail of the body could go unsent.
            sink.flush();
        }

        private Sink createSink(BufferedSink bufferedSink) {

            return new ForwardingSink(bufferedSink) {

                long bytesWritten = 0L;
                long totalLength = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // contentLength is read on the first write and kept in totalLength for the
                    // rest of this sink's writes.
                    if (totalLength == 0) {
                        //获得contentLength的值，后续不再调用  
                        totalLength = ProgressRequestBody.this.contentLength();
                    }
                    bytesWritten += byteCount;
                    // Fraction of the body sent so far; for example 1024 bytes of a 4096-byte body
                    // gives 0.25.
                    final float progress = bytesWritten * 1.0f / totalLength;
                    // Each write posts its own update to the main-thread handler, so onProgress
                    // runs there and may be called many times per upload.
                    ResultCallback.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(progress, totalLength);
                        }
                    });
                }
            };
        }
    }
}
