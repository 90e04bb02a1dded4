package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Accounts on the stand-in backend: the app's version check (index/url), the SMS code
 * (user/sending, the SMS gateway stand-in: see {@link Store#sendCode}), login (user/login) and the
 * member profile (member/info, with the fields other areas add through
 * {@link StandInServer#onInfo}). Seed: "account" in seed.json (settings, users).
 */
class AccountApi {

    static void register(StandInServer s) {
        s.onReset(AccountApi::seed);
        s.route("index/url", AccountApi::url);
        s.route("user/sending", AccountApi::sending);
        s.route("user/login", AccountApi::login);
        s.route("member/info", AccountApi::info);
    }

    /** Settings ("version": "0" 5-tab / "1" 3-tab mode, "version_num": the latest version code) and users. */
    static void seed(Store st) {
        JsonElement account = st.seed("account");
        if (account == null) return;
        JsonObject a = account.getAsJsonObject();
        if (a.has("settings")) {
            for (Map.Entry<String, JsonElement> e : a.getAsJsonObject("settings").entrySet()) {
                st.setting(e.getKey(), e.getValue().getAsString());
            }
        }
        if (a.has("users")) {
            for (JsonElement e : a.getAsJsonArray("users")) {
                JsonObject o = e.getAsJsonObject();
                User u = st.newUser(o.get("phone").getAsString());
                if (o.has("nickname")) u.nickname = o.get("nickname").getAsString();
                if (o.has("img")) u.img = st.server().url(o.get("img").getAsString());
                long gold = o.has("gold") ? o.get("gold").getAsLong() : 0;
                long cents = o.has("money") ? User.cents(o.get("money").getAsString()) : 0;
                if (gold != 0 || cents != 0) st.credit(u, gold, cents, "seed", "初始");
            }
        }
    }

    /** The version check: type=android. */
    static Object url(Call c) {
        Store st = c.store();
        return Reply.ok()
                .with("version_num", st.setting("version_num"))
                .with("data", c.url("files/" + st.setting("apk")))
                .with("version", st.setting("version"));
    }

    /** Sends a login code to a phone (username). */
    static Object sending(Call c) {
        String phone = c.param("username", "").trim();
        if (phone.isEmpty()) return Reply.err("请输入手机号");
        c.store().sendCode(phone);
        return Reply.ok();
    }

    /** username (phone) + captcha (the SMS code): the token; the first login makes the user. */
    static Object login(Call c) {
        String phone = c.param("username", "").trim();
        String code = c.param("captcha", "").trim();
        if (phone.isEmpty()) return Reply.err("请输入手机号");
        if (code.isEmpty()) return Reply.err("请填写验证码");
        if (!c.store().useCode(phone, code)) return Reply.err("验证码错误");
        User u = c.store().login(phone);
        return Reply.ok().with("token", u.token);
    }

    /** The UserBean shape under "ret"; unknown or expired token: 501. */
    static Object info(Call c) {
        User u = c.member();
        Store st = c.store();
        String today = st.today();
        long todayGold = 0, todayCents = 0, earned = 0;
        for (Store.Entry e : st.entries(u)) {
            boolean isToday = Store.day(e.time).equals(today);
            if (isToday && e.gold > 0) todayGold += e.gold;
            if (isToday && e.cents > 0) todayCents += e.cents;
            if (e.cents > 0) earned += e.cents;
        }
        int todayPeople = 0, countPeople = 0;
        for (User o : st.users()) {
            if (u.id.equals(o.inviterId)) {
                countPeople++;
                if (Store.day(o.invitedAt).equals(today)) todayPeople++;
            }
        }
        Map<String, Object> yaoqing = new LinkedHashMap<>();
        yaoqing.put("uid", Integer.parseInt(u.id));
        yaoqing.put("money", u.moneyStr());
        yaoqing.put("jinbi", String.valueOf(u.gold));
        yaoqing.put("tudi_num", countPeople);

        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("id", u.id);
        ret.put("nickname", u.nickname);
        ret.put("mobile", u.phone);
        ret.put("username", u.username);
        ret.put("img", u.img);
        ret.put("create_time", (int) (u.created / 1000));
        ret.put("longin_time", (int) (u.lastLogin / 1000));
        ret.put("yaoqing", yaoqing);
        ret.put("todayjinbi", String.valueOf(todayGold));
        ret.put("todaymoney", User.yuan(todayCents));
        ret.put("countmoney", User.yuan(earned));
        ret.put("todaypeople", String.valueOf(todayPeople));
        ret.put("countpeople", String.valueOf(countPeople));
        for (java.util.function.BiConsumer<User, Map<String, Object>> part : c.server().infoParts()) {
            part.accept(u, ret);
        }
        return Reply.ok().with("ret", ret);
    }
}
