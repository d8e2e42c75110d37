/*
 * Tests the app's HTTP client with Robolectric against two network faults: a reply body whose read
 * fails, and an upload body written twice. A small Recorder callback keeps whatever the client
 * reports. Each test idles the main Looper before asserting, so any callback work posted there has
 * run. The first test feeds a hand-built OkHttp Response straight into the callback. The second
 * builds an HttpRequestTask for a 5000-byte file and reads its private request field by reflection
 * to write the body twice.
 */
package com.zalsalix.common.httpUtil.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalsalix.appzs.AppTest;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import okio.Timeout;

/** The app's HTTP client under what a network does to it: a reply that breaks off, an upload sent twice. */
public class HttpRequestTaskTest extends AppTest {

    /**
     * Keeps the last value each hook received so a test can assert on it; a hook that was never
     * called leaves its field null or 0.
     */
    private static class Recorder extends ResultCallback.StringCallback {
        String result;
        Exception error;
        float progress;

        @Override
        public void onSuccess(String result) {
            this.result = result;
        }

        @Override
        public void onError(Call call, Exception error) {
            this.error = error;
        }

        @Override
        public void onProgress(float progress, long total) {
            this.progress = progress;
        }
    }

    @Test
    public void aReplyThatBreaksOffIsAFailure() {
        // Claims 100 bytes of JSON, but its source throws on every read, as a connection reset
        // partway through a reply would.
        ResponseBody broken = new ResponseBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/json");
            }

            @Override
            public long contentLength() {
                return 100;
            }

            @Override
            public BufferedSource source() {
                return Okio.buffer(new Source() {
                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        throw new IOException("connection reset");
                    }

                    @Override
                    public Timeout timeout() {
                        return Timeout.NONE;
                    }

                    @Override
                    public void close() {
                    }
                });
            }
        };
        // The status is 200, so the test checks that a successful status does not hide a body that
        // cannot be read.
        Response response = new Response.Builder().request(new Request.Builder().url("https://api.example/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(broken).build();
        Recorder callback = new Recorder();
        // The Call is null; the callback is driven directly with the response, and no request is
        // made.
        callback.dispatchResponse(null, response);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(callback.result);
        // The reported error is not the IOException itself; it wraps it, so its cause carries the
        // original message.
        assertEquals("connection reset", callback.error.getCause().getMessage());
    }

    @Test
    public void anUploadSentAgainSendsTheWholeFileAgain() throws Exception {
        File image = new File(app.getCacheDir(), "shop.jpg");
        Files.write(image.toPath(), new byte[5000]);
        Recorder callback = new Recorder();
        HttpRequestTask task = new HttpRequestTask("POST", "https://api.example/api.php/My/feedback", new HashMap<>(),
                image, "img", "image/jpeg", null, callback);
        // The built Request is private to HttpRequestTask, so reflection reads it and writes its
        // body with no network.
        Field request = HttpRequestTask.class.getDeclaredField("request");
        request.setAccessible(true);
        Buffer first = new Buffer();
        Buffer second = new Buffer();
        ((Request) request.get(task)).body().writeTo(first);
        ((Request) request.get(task)).body().writeTo(second);
        // Both writes must give identical bytes, as a resend needs the whole file again, not
        // whatever a first pass left unread.
        assertArrayEquals(first.readByteArray(), second.readByteArray());
        shadowOf(Looper.getMainLooper()).idle();
        // After both writes and the idled looper, the last progress reported is 1, meaning the
        // whole file was counted as sent.
        assertEquals(1f, callback.progress, 0f);
    }
}
