// Stand-in for the app's backend, used by the tests and the start command: one parsed request
// (scheme, host, path, form fields and uploaded files) as the app's OkHttp sends it.
package server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

final class Req {
    /** A multipart file part. */
    static final class Part {
        String filename;
        String type;
        byte[] data;
    }

    String method;
    String scheme;
    String host;
    String path;
    final Map<String, String> form = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();

    /** A trimmed form or query value, "" when absent. */
    String p(String key) {
        String v = form.get(key);
        return v == null ? "" : v.trim();
    }

    int num(String key, int def) {
        try {
            return Integer.parseInt(p(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static Req of(RecordedRequest rr) {
        Req r = new Req();
        String[] parts = rr.getRequestLine().split(" ");
        r.method = parts[0].toUpperCase(Locale.ROOT);
        String target = parts.length > 1 ? parts[1] : "/";
        r.scheme = rr.getHandshake() != null ? "https" : "http";
        String host = rr.getHeader("Host") != null ? rr.getHeader("Host") : rr.getHeader(":authority");
        int sep = target.indexOf("://");
        if (sep > 0 && target.substring(0, sep).matches("(?i)https?")) {
            // Absolute form, as a client sends it to a plain HTTP proxy.
            r.scheme = target.substring(0, sep).toLowerCase(Locale.ROOT);
            String rest = target.substring(sep + 3);
            int slash = rest.indexOf('/');
            host = slash < 0 ? rest : rest.substring(0, slash);
            target = slash < 0 ? "/" : rest.substring(slash);
        }
        host = host == null ? "" : host.toLowerCase(Locale.ROOT);
        if (host.contains(":")) {
            host = host.substring(0, host.indexOf(':'));
        }
        r.host = host;
        int q = target.indexOf('?');
        if (q >= 0) {
            parseForm(target.substring(q + 1), r.form);
            target = target.substring(0, q);
        }
        r.path = target.replaceAll("/{2,}", "/");

        byte[] body = rr.getBody().readByteArray();
        String type = rr.getHeader("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            parseMultipart(body, boundary(type), r);
        } else if (body.length > 0 && !type.toLowerCase(Locale.ROOT).contains("json")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.form);
        }
        return r;
    }

    static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = piece.substring("boundary=".length());
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null && filename != null) {
                Part part = new Part();
                part.filename = filename;
                part.data = content;
                part.type = "application/octet-stream";
                for (String h : head.split("\r\n")) {
                    if (h.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                        part.type = h.substring(13).trim();
                    }
                }
                r.files.put(name, part);
            } else if (name != null) {
                r.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    /** The quoted value of name="..." or filename="..." in a Content-Disposition header. */
    static String attr(String head, String key) {
        String low = head.toLowerCase(Locale.ROOT);
        int i = 0;
        while ((i = low.indexOf(key + "=\"", i)) >= 0) {
            if (i == 0 || !Character.isLetter(low.charAt(i - 1))) {
                int s = i + key.length() + 2;
                int e = head.indexOf('"', s);
                return e < 0 ? null : head.substring(s, e);
            }
            i++;
        }
        return null;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
