package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the app's own backend (the server at ApiConstValue.BASE_URL, which can't be had):
 * a small HTTP server on loopback that keeps users, tokens, balances and the rest in memory for
 * its run (see {@link Store}) and serves its seed data from stubs/backend/seed.json. Replies are
 * JSON in the shapes the app reads. Also serves files under /files/ (the update APK, uploaded
 * files, plain placeholder images for any *.png / *.jpg name).
 *
 * Each area adds its endpoints in its own class with {@code static void register(StandInServer s)},
 * registered by one line in the constructor below.
 *
 * Alone: {@code mvn -q -o compile exec:java -Dexec.mainClass=backend.StandInServer [-Dstandin.port=8090]}.
 * In tests: {@link #start(int)} on the port BASE_URL names, {@link #reset()} between tests.
 */
public class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<BiConsumer<User, Map<String, Object>>> infoParts = new CopyOnWriteArrayList<>();
    private final List<Consumer<Store>> resetParts = new CopyOnWriteArrayList<>();
    private final File seedFile = new File(System.getProperty("standin.seed", "stubs/backend/seed.json"));
    private HttpServer http;
    private ExecutorService pool;
    private volatile Store store;
    private int port;
    private final AtomicInteger requests = new AtomicInteger();
    /** Prints each request (the standalone server does). */
    public volatile boolean verbose;

    private StandInServer() {
        AccountApi.register(this);
        MoneyApi.register(this);
        ProfileApi.register(this);
        NewsApi.register(this);
        HomeApi.register(this);
        StartApi.register(this);
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port, see {@link #port()}). */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.port = s.http.getAddress().getPort();
        s.reset();
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(Integer.getInteger("standin.port", 8090));
        s.verbose = true;
        System.out.println("Stand-in backend on " + s.url("") + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    /** How many requests reached a route (or none) since start or the last reset. */
    public int requests() {
        return requests.get();
    }

    public int port() {
        return port;
    }

    public Store store() {
        return store;
    }

    /** Forgets everything of the run: a fresh store from the seed data. Routes stay. */
    public void reset() {
        Store st = new Store(this, Store.readSeed(seedFile));
        for (Consumer<Store> part : resetParts) {
            part.accept(st);
        }
        store = st;
        requests.set(0);
    }

    /** Runs on each fresh store (at start and on reset), e.g. to put seed records in. */
    public void onReset(Consumer<Store> part) {
        resetParts.add(part);
    }

    /**
     * Registers an endpoint. path is like "member/info". A request whose path goes on past a
     * registered one ("article/lists/typeid/1/date/x/city/y" for "article/lists") reaches it with
     * the rest in {@link Call#rest()} / {@link Call#seg(String)}; the longest match wins.
     */
    public void route(String path, Route r) {
        routes.put(path, r);
    }

    /** Adds fields to member/info's "ret" (e.g. sign-in state); called under the store's lock. */
    public void onInfo(BiConsumer<User, Map<String, Object>> part) {
        infoParts.add(part);
    }

    List<BiConsumer<User, Map<String, Object>>> infoParts() {
        return infoParts;
    }

    /** An absolute address on this server: url("files/a.png") -> "http://127.0.0.1:8090/files/a.png". */
    public String url(String path) {
        return "http://127.0.0.1:" + port + "/" + path;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            Call c = new Call(this, ex, path);
            requests.incrementAndGet();
            Route r = routes.get(path);
            if (r != null) {
                c.rest(new ArrayList<String>());
            } else {
                String best = null;
                for (String p : routes.keySet()) {
                    if ((p.isEmpty() || path.startsWith(p + "/")) && (best == null || p.length() > best.length())) {
                        best = p;
                    }
                }
                if (best != null) {
                    r = routes.get(best);
                    String rest = best.isEmpty() ? path : path.substring(best.length() + 1);
                    c.rest(new ArrayList<>(Arrays.asList(rest.split("/"))));
                }
            }
            Object out;
            if (r == null) {
                out = Reply.err("404", "no such endpoint: " + path);
            } else {
                Store st = store;
                try {
                    synchronized (st) {
                        out = r.handle(c);
                    }
                } catch (Reply.Fail f) {
                    out = f.reply;
                }
            }
            String json = out instanceof String ? (String) out : GSON.toJson(out);
            if (verbose) System.out.println(ex.getRequestMethod() + " /" + path + " -> " + json);
            send(ex, 200, json.getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, String.valueOf(t).getBytes(StandardCharsets.UTF_8), "text/plain;charset=utf-8");
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Store.StoredFile f = store.file(name);
        String lower = name.toLowerCase();
        if (f != null) {
            send(ex, 200, f.data, f.contentType);
        } else if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            send(ex, 200, placeholderPng(name.hashCode()), "image/png");
        } else if (lower.endsWith(".apk")) {
            send(ex, 200, standInApk(), "application/vnd.android.package-archive");
        } else {
            send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
        ex.close();
    }

    /** A 64x64 PNG of one plain colour (picked from the name). */
    static byte[] placeholderPng(int seed) {
        int w = 64, h = 64;
        byte r = (byte) (0x80 | seed), g = (byte) (0x80 | seed >> 8), b = (byte) (0x80 | seed >> 16);
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = r;
                raw[i++] = g;
                raw[i++] = b;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }

    /** The update download: a package file with only a note in it (there is no other build to hand out). */
    static byte[] standInApk() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write("Stand-in update package served by the stand-in backend.\n".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
