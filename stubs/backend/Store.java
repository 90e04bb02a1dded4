package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * The stand-in backend's memory for one run: users, tokens, the SMS outbox, the ledger of money
 * and gold movements, uploaded files, settings, the seed data, and each area's own state. Nothing
 * is written to disk. Routes run under this object's lock; code outside a route (tests) that
 * reads or changes several things at once should hold it too: {@code synchronized (store) {...}}.
 */
public class Store {
    /** Beijing time: "today" for sign-in, daily rewards and the like. */
    public static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private final StandInServer server;
    private final JsonObject seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Sms> outbox = new ArrayList<>();
    private final List<Entry> ledger = new ArrayList<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, String> settings = new HashMap<>();
    private final Map<Class<?>, Object> states = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 100;
    /** Added to the real clock; tests move the server's days with it. */
    public long clockOffset;

    Store(StandInServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
    }

    /** Reads the seed data file; an empty object when it is missing. */
    static JsonObject readSeed(File file) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            System.out.println("stand-in: no seed data at " + file.getAbsolutePath());
            return new JsonObject();
        }
    }

    public StandInServer server() {
        return server;
    }

    // ---- seed data and settings

    /** An area's top-level object (or array) of stubs/backend/seed.json, or null. */
    public synchronized JsonElement seed(String key) {
        return seed.get(key);
    }

    public synchronized String setting(String key) {
        return settings.get(key);
    }

    public synchronized void setting(String key, String value) {
        settings.put(key, value);
    }

    /**
     * An area's own state object, made on first use and dropped on reset:
     * {@code MoneyState st = c.store().state(MoneyState.class, MoneyState::new);}
     */
    public synchronized <T> T state(Class<T> type, Supplier<T> make) {
        Object s = states.get(type);
        if (s == null) {
            s = make.get();
            states.put(type, s);
        }
        return type.cast(s);
    }

    // ---- time

    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** The day of a time in ms, e.g. "2024-05-01". */
    public static String day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate().toString();
    }

    public String today() {
        return day(now());
    }

    public LocalDate todayDate() {
        return Instant.ofEpochMilli(now()).atZone(ZONE).toLocalDate();
    }

    // ---- users and tokens

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User byId(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    /** The user of a token, or null for an unknown, replaced or empty one. */
    public synchronized User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Makes a new user for a phone number. */
    public synchronized User newUser(String phone) {
        User u = new User();
        // No 0 in an id: the app drops every '0' from a typed invite code, and ids stay unique so.
        do {
            u.id = String.valueOf(nextId++);
        } while (u.id.contains("0"));
        u.phone = phone;
        u.username = phone;
        u.created = now();
        users.put(u.id, u);
        return u;
    }

    /** Signs a user in: a new token, which replaces the old one. The user is made on first login. */
    public synchronized User login(String phone) {
        User u = byPhone(phone);
        if (u == null) u = newUser(phone);
        if (u.token != null) tokens.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.lastLogin = now();
        tokens.put(u.token, u);
        return u;
    }

    // ---- the SMS gateway stand-in

    /** Makes a 6-digit code for a phone, puts it in the outbox and prints it. */
    public synchronized Sms sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        Sms sms = new Sms(phone, code, "您的验证码是" + code, now());
        outbox.add(sms);
        System.out.println("SMS to " + phone + ": " + sms.text);
        return sms;
    }

    public synchronized List<Sms> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The code of the last SMS sent to a phone that is not used yet, or null. */
    public synchronized String lastCode(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Sms s = outbox.get(i);
            if (s.phone.equals(phone)) return s.used ? null : s.code;
        }
        return null;
    }

    /** True and marks the code used when it is the phone's last unused code. */
    public synchronized boolean useCode(String phone, String code) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Sms s = outbox.get(i);
            if (s.phone.equals(phone)) {
                if (s.used || !s.code.equals(code)) return false;
                s.used = true;
                return true;
            }
        }
        return false;
    }

    // ---- money and gold

    /**
     * Changes a user's gold and money (cents; negative to take) and records the movement.
     * type names the cause (e.g. "news", "walk", "sign", "exchange", "cash"); note is the line a
     * record list shows.
     */
    public synchronized Entry credit(User u, long gold, long cents, String type, String note) {
        u.gold += gold;
        u.money += cents;
        Entry e = new Entry(u.id, now(), gold, cents, type, note);
        ledger.add(e);
        return e;
    }

    /** A user's movements, newest first. */
    public synchronized List<Entry> entries(User u) {
        List<Entry> out = new ArrayList<>();
        for (int i = ledger.size() - 1; i >= 0; i--) {
            if (ledger.get(i).userId.equals(u.id)) out.add(ledger.get(i));
        }
        return out;
    }

    /** Everyone's movements, oldest first. */
    public synchronized List<Entry> ledger() {
        return new ArrayList<>(ledger);
    }

    // ---- files served under /files/

    public synchronized void putFile(String name, byte[] data, String contentType) {
        files.put(name, new StoredFile(data, contentType));
    }

    public synchronized StoredFile file(String name) {
        return files.get(name);
    }

    public static class Sms {
        public final String phone, code, text;
        public final long time;
        public boolean used;

        Sms(String phone, String code, String text, long time) {
            this.phone = phone;
            this.code = code;
            this.text = text;
            this.time = time;
        }
    }

    /** One movement of gold and/or money (cents). */
    public static class Entry {
        public final String userId, type, note;
        public final long time, gold, cents;

        Entry(String userId, long time, long gold, long cents, String type, String note) {
            this.userId = userId;
            this.time = time;
            this.gold = gold;
            this.cents = cents;
            this.type = type;
            this.note = note;
        }
    }

    public static class StoredFile {
        public final byte[] data;
        public final String contentType;

        StoredFile(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }
}
