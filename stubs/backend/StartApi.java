package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start and tab screens' endpoints on the stand-in backend: the Mine tab's unlock link
 * (index/adsense) and inviter code (yaoqing/yaoqingma), the 发现 tab's cash-out feed
 * (index/discover), the 赚钱 tab's treasure box (yaoqing/baoxiangAjax) and, in member/info, the
 * Mine tab's level tasks (one/twe/three_condition: unlocked once the user has earned that much gold;
 * one/twe/three_wechat: the WeChat id the task's dialog names).
 * Seed: "start" in seed.json (the unlock page, discover rows, box gold and wait, levels).
 */
class StartApi {

    static class StartState {
        /** When each user (id) last opened the treasure box (ms). */
        final Map<String, Long> lastBox = new HashMap<>();
    }

    static void register(StandInServer s) {
        s.onReset(st -> st.putFile("adsense.html", seed(st).get("adsenseHtml").getAsString()
                .getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8"));
        s.route("index/adsense", StartApi::adsense);
        s.route("yaoqing/yaoqingma", StartApi::inviteCode);
        s.route("index/discover", StartApi::discover);
        s.route("yaoqing/baoxiangAjax", StartApi::box);
        s.onInfo((u, ret) -> levels(s.store(), u, ret));
    }

    static void levels(Store st, User u, Map<String, Object> ret) {
        long earned = 0;
        for (Store.Entry e : st.entries(u)) {
            if (e.gold > 0) earned += e.gold;
        }
        String[] names = {"one", "twe", "three"};
        for (int i = 0; i < names.length; i++) {
            JsonObject level = seed(st).getAsJsonArray("levels").get(i).getAsJsonObject();
            ret.put(names[i] + "_condition", earned >= level.get("gold").getAsLong());
            ret.put(names[i] + "_wechat", level.get("wechat").getAsString());
        }
    }

    static JsonObject seed(Store st) {
        JsonElement e = st.seed("start");
        return e == null ? new JsonObject() : e.getAsJsonObject();
    }

    /** The unlock link (the Mine tab asks it after 7 signed days). */
    static Object adsense(Call c) {
        return Reply.ok().with("url", c.url("files/adsense.html"));
    }

    /**
     * token, yaoqingma: the inviter's code as the app sends it, the padded id with its zeros taken
     * out; joins the user to that inviter once.
     */
    static Object inviteCode(Call c) {
        User u = c.member();
        String code = c.param("yaoqingma", "").trim();
        if (code.isEmpty()) return Reply.err("请输入邀请码");
        List<User> found = new ArrayList<>();
        for (User o : c.store().users()) {
            if (o.id.replace("0", "").equals(code)) found.add(o);
        }
        if (found.size() != 1) return Reply.err("邀请码不存在");
        User inviter = found.get(0);
        if (inviter == u) return Reply.err("不能填写自己的邀请码");
        if (u.inviterId != null) return Reply.err("您已填写过邀请码");
        u.inviterId = inviter.id;
        u.invitedAt = c.store().now();
        return Reply.ok();
    }

    /** money (optional): the cash-outs of that amount, else all; time in seconds. */
    static Object discover(Call c) {
        Store st = c.store();
        long filter = User.cents(c.param("money", ""));
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonElement e : seed(st).getAsJsonArray("discover")) {
            JsonObject o = e.getAsJsonObject();
            long cents = User.cents(o.get("money").getAsString());
            if (filter >= 0 && filter != cents) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nickname", o.get("nickname").getAsString());
            m.put("time", String.valueOf((st.now() - o.get("minutesAgo").getAsLong() * 60000) / 1000));
            m.put("img", c.url(o.get("img").getAsString()));
            m.put("content", o.get("content").getAsString());
            m.put("moneyStr", "+" + User.yuan(cents) + "元");
            data.add(m);
        }
        return Reply.ok(data);
    }

    /** token: opens the treasure box, at most once per wait; credits its gold. */
    static Object box(Call c) {
        User u = c.member();
        Store st = c.store();
        JsonObject seed = seed(st);
        StartState state = st.state(StartState.class, StartState::new);
        Long last = state.lastBox.get(u.id);
        if (last != null && st.now() - last < seed.get("boxWaitSeconds").getAsLong() * 1000) {
            return Reply.err("宝箱还未到开启时间");
        }
        state.lastBox.put(u.id, st.now());
        long gold = seed.get("boxGold").getAsLong();
        st.credit(u, gold, 0, "box", "开宝箱");
        return Reply.ok().with("jinbi", String.valueOf(gold));
    }
}
