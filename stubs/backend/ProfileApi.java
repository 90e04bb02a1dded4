package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The profile side of the stand-in backend: nickname and avatar (member/nickname,
 * member/memberImg), the gold records and the gold exchange (yaoqing/mingxi/type/{type},
 * member/changegold), the daily sign-in and today's tasks (yaoqing/qiandaoAjax, yaoqing/renwu,
 * plus qiandao and qiandaoStatus in member/info), and index/cooperation.
 *
 * It also stands in for Qiniu, the file host the avatar goes to, which can't be had: index/qt
 * hands out an upload token in Qiniu's form (accessKey:sign:policy, signed with this run's
 * secret) and "qiniu" takes Qiniu's form upload (token, key, file), checks the token and keeps
 * the file, served back under /files/{key}. ApiConstValue.QINIU_UP_HOST points the app's upload
 * at it. Seed: "profile" in seed.json.
 */
class ProfileApi {
    private static final String ACCESS_KEY = "standin";

    /** This run's sign-in days and the Qiniu stand-in's secret. */
    static class State {
        final Map<String, String> lastSignDay = new HashMap<>();
        final Map<String, Integer> signDays = new HashMap<>();
        final Map<String, Long> signGold = new HashMap<>();
        final String secret = UUID.randomUUID().toString();
    }

    static void register(StandInServer s) {
        s.onReset(ProfileApi::seed);
        s.onInfo((u, ret) -> info(s.store(), u, ret));
        s.route("member/nickname", ProfileApi::nickname);
        s.route("member/memberImg", ProfileApi::memberImg);
        s.route("index/qt", ProfileApi::uploadToken);
        s.route("qiniu", ProfileApi::qiniuUpload);
        s.route("yaoqing/mingxi", ProfileApi::records);
        s.route("member/changegold", ProfileApi::changeGold);
        s.route("yaoqing/renwu", ProfileApi::tasks);
        s.route("yaoqing/qiandaoAjax", ProfileApi::signin);
        s.route("index/cooperation", ProfileApi::cooperation);
    }

    static JsonObject conf(Store st) {
        JsonElement e = st.seed("profile");
        return e == null ? new JsonObject() : e.getAsJsonObject();
    }

    private static State state(Store st) {
        return st.state(State.class, State::new);
    }

    /** The customer-service page that index/cooperation names. */
    static void seed(Store st) {
        JsonObject p = conf(st);
        if (p.has("kefuPage")) {
            st.putFile("kefu.html", p.get("kefuPage").getAsString().getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
        }
    }

    // ---- member/info: the sign-in state

    /** qiandao.tianshu counts the running days (0 once a day is missed); qiandaoStatus 1 = signed today. */
    static void info(Store st, User u, Map<String, Object> ret) {
        State s = state(st);
        String last = s.lastSignDay.get(u.id);
        boolean signedToday = st.today().equals(last);
        boolean running = signedToday || st.todayDate().minusDays(1).toString().equals(last);
        Map<String, Object> qiandao = new LinkedHashMap<>();
        qiandao.put("money", signedToday ? String.valueOf(s.signGold.get(u.id)) : "");
        qiandao.put("tianshu", running ? s.signDays.get(u.id) : 0);
        ret.put("qiandao", qiandao);
        ret.put("qiandaoStatus", signedToday ? 1 : 0);
    }

    static Object nickname(Call c) {
        User u = c.member();
        String name = c.param("nickname", "").trim();
        if (name.isEmpty()) return Reply.err("请输入昵称");
        if (name.length() > 16) return Reply.err("昵称不能超过16个字");
        u.nickname = name;
        return Reply.ok();
    }

    /** images: the key of a file uploaded to the Qiniu stand-in; "ret" is its address. */
    static Object memberImg(Call c) {
        User u = c.member();
        String key = c.param("images", "");
        if (key.isEmpty() || c.store().file(key) == null) return Reply.err("头像上传失败");
        u.img = c.url("files/" + key);
        return Reply.ok().with("ret", u.img);
    }

    // ---- the Qiniu stand-in

    /** A token in Qiniu's form, good for an hour. */
    static Object uploadToken(Call c) {
        Store st = c.store();
        String policy = "{\"scope\":\"avatar\",\"deadline\":" + (st.now() / 1000 + 3600) + "}";
        String encoded = b64(policy.getBytes(StandardCharsets.UTF_8));
        return Reply.ok().with("token", ACCESS_KEY + ":" + sign(state(st).secret, encoded) + ":" + encoded);
    }

    /** Qiniu's form upload: token, key, file. Answers {"key","hash"} as Qiniu does. */
    static Object qiniuUpload(Call c) throws Exception {
        Store st = c.store();
        String[] t = c.param("token", "").split(":");
        Call.Part file = c.file("file");
        String key = c.param("key", "");
        c.exchange().getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        if (t.length != 3 || !ACCESS_KEY.equals(t[0]) || !sign(state(st).secret, t[2]).equals(t[1])) {
            // A bad or expired token still answers with HTTP status 200, because the server sends
            // every route reply that way, with "401" only inside the body. Qiniu answers such
            // uploads with HTTP status 401.
            return Reply.err("401", "bad token").with("error", "bad token");
        }
        JsonObject policy = JsonParser.parseString(
                new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < st.now() / 1000) {
            return Reply.err("401", "token out of date").with("error", "token out of date");
        }
        // An empty key is refused here. Qiniu, given no key, stores the file under its hash.
        if (file == null || key.isEmpty()) return Reply.err("400", "no file").with("error", "no file");
        st.putFile(key, file.data, file.contentType == null ? "application/octet-stream" : file.contentType);
        // Qiniu's etag of a file under 4 MB: 0x16 and the SHA-1 of the data.
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(file.data);
        // Files of 4 MB or more get this same single SHA-1 form here. Qiniu hashes such files in 4
        // MB blocks, under prefix 0x96.
        byte[] etag = new byte[21];
        etag[0] = 0x16;
        System.arraycopy(sha1, 0, etag, 1, 20);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("key", key);
        out.put("hash", b64(etag));
        return out;
    }

    private static String sign(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    // ---- gold

    /** type 1: gold movements, type 2: money movements; newest first, 10 a page (page from 1). */
    static Object records(Call c) {
        User u = c.member();
        boolean gold = !"2".equals(c.seg("type"));
        int page = Math.max(1, c.intParam("page", 1));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Entry e : c.store().entries(u)) {
            if (gold ? e.gold == 0 : e.cents == 0) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("content", e.note);
            m.put("money", gold ? String.valueOf(e.gold) : User.yuan(e.cents));
            m.put("create_time", e.time / 1000);
            list.add(m);
        }
        int from = Math.min(list.size(), (page - 1) * 10);
        return Reply.ok(new ArrayList<>(list.subList(from, Math.min(list.size(), from + 10))));
    }

    /** gold to money at 1000 gold = 1 yuan (GoldExplainDialog), from 100 gold up. */
    static Object changeGold(Call c) {
        User u = c.member();
        int gold = c.intParam("gold", 0);
        if (gold < 100) return Reply.err("金币满100才能兑换");
        if (u.gold < gold) return Reply.err("金币不足");
        c.store().credit(u, -gold, gold / 10, "exchange", "金币兑换");
        return Reply.ok();
    }

    // ---- the daily sign-in and today's tasks

    static Object signin(Call c) {
        User u = c.member();
        Store st = c.store();
        State s = state(st);
        String today = st.today();
        String last = s.lastSignDay.get(u.id);
        if (today.equals(last)) return Reply.err("今日已签到");
        String yesterday = st.todayDate().minusDays(1).toString();
        int days = yesterday.equals(last) ? s.signDays.get(u.id) + 1 : 1;
        JsonObject p = conf(st);
        long gold = p.has("signGold") ? p.get("signGold").getAsLong() : 10;
        s.lastSignDay.put(u.id, today);
        s.signDays.put(u.id, days);
        s.signGold.put(u.id, gold);
        st.credit(u, gold, 0, "sign", "每日签到");
        return Reply.ok().with("jinbi", String.valueOf(gold)).with("tianshu", days);
    }

    /**
     * The seed's tasks, each with today's progress: the count of today's movements of its ledger
     * type (times "per" where one movement stands for more, e.g. the step reward for 5000 steps),
     * or for "invite" the users who entered this user's code today.
     */
    static Object tasks(Call c) {
        User u = c.member();
        Store st = c.store();
        String today = st.today();
        List<Map<String, Object>> info = new ArrayList<>();
        JsonObject p = conf(st);
        if (p.has("tasks")) {
            for (JsonElement e : p.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                String kind = t.get("ledger").getAsString();
                int done = 0;
                if ("invite".equals(kind)) {
                    for (User o : st.users()) {
                        if (u.id.equals(o.inviterId) && Store.day(o.invitedAt).equals(today)) done++;
                    }
                } else {
                    done = doneToday(st, u, kind);
                }
                if (t.has("per")) done *= t.get("per").getAsInt();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", t.get("type").getAsInt());
                m.put("name", t.get("name").getAsString());
                m.put("completeNum", done);
                m.put("text", t.get("text").getAsString());
                info.add(m);
            }
        }
        return Reply.ok().with("info", info);
    }

    /** How many movements of a ledger type (e.g. "smallvideo") a user has today. */
    static int doneToday(Store st, User u, String kind) {
        String today = st.today();
        int done = 0;
        for (Store.Entry en : st.entries(u)) {
            if (kind.equals(en.type) && Store.day(en.time).equals(today)) done++;
        }
        return done;
    }

    /** The customer-service page (opened by the sign-in and Mine screens). */
    static Object cooperation(Call c) {
        return Reply.ok(c.url("files/kefu.html"));
    }
}
