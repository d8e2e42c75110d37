// Stand-in for the app's backend, used by the tests and the start command. It is no part of the app:
// one server for every host the app names (app.example, api.example, api.shop.example, img.example),
// reached through the JVM's http/https proxy settings, with real state kept in memory (see Api).
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * Starts two MockWebServer listeners on 127.0.0.1 that share one {@link Api}: a plain HTTP proxy
 * (requests arrive in absolute form) and a CONNECT proxy that upgrades the tunnel to TLS.
 * Usage: BackendServer [httpPort] [httpsPort] [trustStorePath] [seedJsonPath]
 */
public final class BackendServer extends Dispatcher {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final Set<String> API_HOSTS = Set.of("app.example", "api.example", "api.shop.example", "img.example");
    static final String CONTROL_HOST = "control.example";
    static final String[] NAMES = {"app.example", "api.example", "api.shop.example", "img.example", "localhost", "127.0.0.1"};
    static PrintStream out = System.out;
    /** Held so that the quieter level stays set (the log manager keeps loggers only weakly). */
    static final Logger MOCK_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final Api api;

    BackendServer(Api api) {
        this.api = api;
    }

    public static void main(String[] args) throws Exception {
        out = new PrintStream(new FileOutputStream(java.io.FileDescriptor.out), true, "UTF-8");
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 18443;
        String trustStore = args.length > 2 ? args[2] : "target/stub-truststore.p12";
        String seedPath = args.length > 3 ? args[3] : "stubs/server/seed.json";
        MOCK_SERVER_LOG.setLevel(Level.WARNING);

        String seedText = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        JsonObject seed = JsonParser.parseString(seedText).getAsJsonObject();
        BackendServer dispatcher = new BackendServer(new Api(seed));

        HeldCertificate root = new HeldCertificate.Builder()
                .certificateAuthority(0)
                .commonName("Backend Stand-in Root")
                .validityInterval(0L, System.currentTimeMillis() + 3650L * 86400_000L)
                .build();
        HeldCertificate.Builder serverCert = new HeldCertificate.Builder()
                .commonName("api.example")
                .signedBy(root)
                .validityInterval(0L, System.currentTimeMillis() + 3650L * 86400_000L);
        for (String name : NAMES) {
            serverCert.addSubjectAlternativeName(name);
        }
        HandshakeCertificates serverTls = new HandshakeCertificates.Builder()
                .heldCertificate(serverCert.build(), root.certificate())
                .build();

        MockWebServer http = new MockWebServer();
        http.setDispatcher(dispatcher);
        http.start(InetAddress.getByName("127.0.0.1"), httpPort);
        MockWebServer https = new MockWebServer();
        https.setDispatcher(dispatcher);
        https.useHttps(serverTls.sslSocketFactory(), true);
        // HTTP/1.1 only: the tunnelled request then carries its Host header.
        https.setProtocols(List.of(Protocol.HTTP_1_1));
        https.start(InetAddress.getByName("127.0.0.1"), httpsPort);

        writeTrustStore(trustStore, root);
        out.println("http proxy on 127.0.0.1:" + http.getPort() + ", https (CONNECT) proxy on 127.0.0.1:"
                + https.getPort() + ", trust store " + new File(trustStore).getAbsolutePath() + " (PKCS12, changeit)");
        out.println("BACKEND READY");
        Thread.currentThread().join();
    }

    static void writeTrustStore(String path, HeldCertificate root) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setCertificateEntry("backend-stand-in-root", root.certificate());
        File file = new File(path).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            ks.store(os, "changeit".toCharArray());
        }
    }

    static void log(String line) {
        out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line);
    }

    /** Makes the CONNECT proxy hand the socket to TLS once the tunnel is open. */
    @Override
    public MockResponse peek() {
        // OkHttp's own Dispatcher.peek gives a KEEP_OPEN response instead of this TLS upgrade.
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest rr) {
        String line = rr.getRequestLine();
        if (line.startsWith("CONNECT ")) {
            log(line.split(" ")[1] + " CONNECT -> tunnel");
            return new MockResponse().setResponseCode(200);
        }
        Req r;
        try {
            r = Req.of(rr);
        } catch (Exception e) {
            log(line + " -> bad request: " + e);
            return text(400, "text/plain", "bad request: " + e.getMessage());
        }
        String where = r.method + " " + r.scheme + "://" + r.host + r.path;
        try {
            return route(r, where);
        } catch (Exception e) {
            log(where + " -> 500 " + e);
            e.printStackTrace(out);
            return json(500, Api.reply("0500", "服务器内部错误：" + e.getMessage(), null), where);
        }
    }

    private MockResponse route(Req r, String where) throws Exception {
        String lower = r.path.toLowerCase();
        if (r.host.equals(CONTROL_HOST)) {
            JsonObject reply = api.control(lower, r);
            return json(reply == null ? 404 : 200, reply == null ? Api.reply("0404", "没有这个控制调用", null) : reply, where);
        }
        if (!API_HOSTS.contains(r.host)) {
            log(where + " -> 404 unknown host");
            return text(404, "text/plain; charset=utf-8", "unknown host " + r.host);
        }
        if (lower.startsWith("/api.php/")) {
            JsonObject reply = api.call(lower.substring("/api.php/".length()), r);
            return json(reply.has("code") && "0404".equals(reply.get("code").getAsString()) ? 404 : 200, reply, where);
        }
        if (lower.endsWith(".html")) {
            String page = api.page(lower.substring(1, lower.length() - 5));
            if (page != null) {
                log(where + " -> page");
                return text(200, "text/html; charset=utf-8", page);
            }
        }
        byte[] file = api.file(r.path);
        if (file == null && lower.startsWith("/static/") && lower.endsWith(".png")) {
            file = png(r.path);
        }
        if (file == null && lower.endsWith(".apk")) {
            file = api.apk(r.path);
        }
        if (file != null) {
            log(where + " -> file " + file.length + " bytes");
            String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
            return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(file));
        }
        log(where + " -> 404");
        return text(404, "text/plain; charset=utf-8", "not found: " + r.path);
    }

    static MockResponse json(int status, JsonObject reply, String where) {
        log(where + " -> " + (reply.has("code") ? reply.get("code").getAsString() : "?")
                + (reply.has("msg") && !reply.get("msg").isJsonNull() ? " " + reply.get("msg").getAsString() : ""));
        return text(status, "application/json; charset=utf-8", GSON.toJson(reply));
    }

    static MockResponse text(int status, String type, String body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", type)
                .setBody(new Buffer().writeUtf8(body));
    }

    /** A small solid PNG whose colour follows from its path, for the seed's images. */
    static byte[] png(String path) throws Exception {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }
}
