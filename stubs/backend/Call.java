package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the stand-in backend: form fields of the body (application/x-www-form-urlencoded,
 * as xutils sends string fields, or multipart/form-data, as it sends files), query parameters,
 * the path segments after the route, and the user of its "token" field.
 */
public class Call {
    private final StandInServer server;
    private final HttpExchange exchange;
    private final String path;
    private List<String> rest = Collections.emptyList();
    private final Map<String, List<String>> fields = new LinkedHashMap<>();
    private final Map<String, Part> parts = new LinkedHashMap<>();

    Call(StandInServer server, HttpExchange exchange, String path) throws IOException {
        this.server = server;
        this.exchange = exchange;
        this.path = path;
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, type);
        } else if (body.length > 0 && (type == null || type.toLowerCase().contains("x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    void rest(List<String> rest) {
        this.rest = rest;
    }

    /** The whole route path without the leading slash, e.g. "article/lists/typeid/1/date/x/city/y". */
    public String path() {
        return path;
    }

    /** The path segments after the registered route, e.g. [typeid, 1, date, x, city, y]. */
    public List<String> rest() {
        return rest;
    }

    /** The segment after a named one in {@link #rest()}: seg("typeid") -> "1"; null if absent. */
    public String seg(String name) {
        int i = rest.indexOf(name);
        return i >= 0 && i + 1 < rest.size() ? rest.get(i + 1) : null;
    }

    /** A body field or query parameter (the first of that name), or null. */
    public String param(String name) {
        List<String> v = fields.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null ? def : v;
    }

    /** A number field; def when absent or not a number. */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** A file part of a multipart body, or null. */
    public Part file(String name) {
        return parts.get(name);
    }

    /** The raw exchange, for what the helpers here don't cover (e.g. response headers). */
    public HttpExchange exchange() {
        return exchange;
    }

    public StandInServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    /** The user of the "token" field, or null. */
    public User user() {
        return store().byToken(param("token"));
    }

    /** The user of the "token" field; with an unknown or expired token the route answers 501. */
    public User member() {
        User u = user();
        if (u == null) throw Reply.fail("501", "登录已过期,请重新登录");
        return u;
    }

    /** An absolute address on this server, e.g. url("files/a.png"). */
    public String url(String path) {
        return server.url(path);
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void add(String k, String v) {
        List<String> list = fields.get(k);
        if (list == null) fields.put(k, list = new ArrayList<>());
        list.add(v);
    }

    private void parseMultipart(byte[] body, String type) {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = null, filename = null, ctype = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    ctype = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    parts.put(name, new Part(name, filename, ctype, data));
                } else {
                    add(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A file sent in a multipart body. */
    public static class Part {
        public final String name, filename, contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }
}
