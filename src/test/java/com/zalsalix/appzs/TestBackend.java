/*
 * Blocks until the local backend is up, then sends it control requests over plain HTTP through a
 * proxy address taken from a system property. Every call waits for readiness first. The named
 * helpers wrap call with a fixed path, and those that return something read the reply's data
 * field.
 */
package com.zalsalix.appzs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The tests' side of the backend stand-in (stubs/server), which the build starts before the
 * tests: waiting for it, and its control calls, which the app never makes.
 */
public final class TestBackend {
    /** The http listener, whatever a test does to the app's proxy settings. */
    private static final Proxy LISTENER = new Proxy(Proxy.Type.HTTP,
            new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")));

    private TestBackend() {
    }

    public static void awaitReady() {
        long end = System.currentTimeMillis() + 120_000;
        File trustStore = new File(System.getProperty("javax.net.ssl.trustStore"));
        int port = Integer.getInteger("https.proxyPort");
        while (System.currentTimeMillis() < end) {
            if (trustStore.isFile()) {
                // The socket only probes the port and is closed at once.
                try (Socket ignored = new Socket("127.0.0.1", port)) {
                    return;
                } catch (Exception notYet) {
                    // still starting
                }
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("backend stand-in did not start");
    }

    /**
     * form holds name and value pairs in turn; an odd count fails on the last name and comes back
     * as an IllegalStateException.
     */
    public static JsonObject call(String method, String path, String... form) {
        awaitReady();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://control.example" + path).openConnection(LISTENER);
            connection.setRequestMethod(method);
            if (form.length > 0) {
                StringBuilder body = new StringBuilder();
                // Only values are URL-encoded: ("uid", "1001", "is_vip", "1") becomes
                // uid=1001&is_vip=1.
                for (int i = 0; i < form.length; i += 2) {
                    body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                            .append(URLEncoder.encode(form[i + 1], "UTF-8"));
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // An error status makes getInputStream throw, and that exception is also rethrown as
            // an IllegalStateException.
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void reset() {
        call("POST", "/reset");
    }

    public static void setVip(String uid, boolean vip) {
        call("POST", "/setVip", "uid", uid, "is_vip", vip ? "1" : "0");
    }

    public static String smsCode(String phone) {
        return call("GET", "/sms?phone=" + phone).get("data").getAsString();
    }

    public static JsonObject state() {
        return call("GET", "/state").getAsJsonObject("data");
    }
}
