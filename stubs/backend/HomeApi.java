package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The home tab on the stand-in backend: the weekly ranking (index/paihang), the latest
 * withdrawals of all users (index/cash), banner slides (index/wheelImg), the ad video
 * (index/showVideo), the advert image (index/advertImg), the video list by type
 * (index/shortVideo), today's steps (member/walkNum) and the step reward (yaoqing/rewardWalk),
 * the ad-video reward (yaoqing/viewAdd, type smallvideo; its count left today in member/info's
 * jinbi_views_time) and the idiom game (index/chengyu: one level; yaoqing/rewardChengyu: its
 * reward). Week 1 of the ranking is the week the store began.
 * Seed: "home" in seed.json (banners, videos, adverts, shortVideos, idioms, rewards).
 */
public class HomeApi {
    static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(Store.ZONE);

    static class HomeState {
        /** The Monday of week 1. */
        LocalDate firstMonday;
        /** Today's steps by user id: the day and the count. */
        final Map<String, String> stepDay = new HashMap<>();
        final Map<String, Integer> steps = new HashMap<>();
        /** "userId day" of the step rewards taken. */
        final Set<String> walked = new HashSet<>();
        /** "userId level" of the game rewards taken. */
        final Set<String> levels = new HashSet<>();
    }

    static HomeState state(Store st) {
        return st.state(HomeState.class, HomeState::new);
    }

    static void register(StandInServer s) {
        s.onReset(st -> state(st).firstMonday = st.todayDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)));
        s.route("index/paihang", HomeApi::paihang);
        s.route("index/cash", HomeApi::cash);
        s.route("index/wheelImg", c -> Reply.ok(list(c, "banners")));
        s.route("index/showVideo", c -> Reply.ok(list(c, "videos")));
        s.route("index/advertImg", c -> Reply.ok(list(c, "adverts")));
        s.route("index/shortVideo", HomeApi::shortVideo);
        s.route("member/walkNum", HomeApi::walkNum);
        s.route("yaoqing/rewardWalk", HomeApi::rewardWalk);
        s.route("yaoqing/viewAdd", HomeApi::viewAdd);
        s.route("index/chengyu", HomeApi::chengyu);
        s.route("yaoqing/rewardChengyu", HomeApi::rewardChengyu);
        s.onInfo((u, ret) -> ret.put("jinbi_views_time", String.valueOf(videosLeft(s.store(), u))));
    }

    static JsonObject seed(Store st) {
        JsonElement e = st.seed("home");
        return e == null ? new JsonObject() : e.getAsJsonObject();
    }

    static int reward(Store st, String name) {
        JsonObject r = seed(st).getAsJsonObject("rewards");
        return r != null && r.has(name) ? r.get(name).getAsInt() : 0;
    }

    /** A seed list with every "files/..." value made an address on this server. */
    static List<Map<String, Object>> list(Call c, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (!seed(c.store()).has(key)) return out;
        for (JsonElement e : seed(c.store()).getAsJsonArray(key)) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                String v = f.getValue().getAsString();
                m.put(f.getKey(), v.startsWith("files/") ? c.url(v) : v);
            }
            out.add(m);
        }
        return out;
    }

    static String name(User u) {
        return u.nickname.isEmpty() ? u.phone.replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2") : u.nickname;
    }

    /** limit, weelNumber (absent: this week): users by what they earned that week, with weekNum. */
    static Object paihang(Call c) {
        Store st = c.store();
        LocalDate first = state(st).firstMonday;
        int now = (int) ChronoUnit.WEEKS.between(first, st.todayDate()) + 1;
        int week = c.intParam("weelNumber", now);
        if (week < 1 || week > now) return Reply.err("没有这一期的排行");
        LocalDate from = first.plusWeeks(week - 1), to = from.plusWeeks(1);
        Map<String, long[]> earned = new LinkedHashMap<>();
        for (Store.Entry e : st.ledger()) {
            LocalDate day = LocalDate.parse(Store.day(e.time));
            if (day.isBefore(from) || !day.isBefore(to) || "exchange".equals(e.type)) continue;
            long[] sum = earned.computeIfAbsent(e.userId, k -> new long[2]);
            if (e.gold > 0) sum[0] += e.gold;
            if (e.cents > 0) sum[1] += e.cents;
        }
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, long[]> e : earned.entrySet()) {
            if (e.getValue()[0] > 0 || e.getValue()[1] > 0) ids.add(e.getKey());
        }
        // 1000 gold are worth 1 yuan (100 cents).
        ids.sort((a, b) -> Long.compare(earned.get(b)[1] * 10 + earned.get(b)[0], earned.get(a)[1] * 10 + earned.get(a)[0]));
        int limit = c.intParam("limit", ids.size());
        List<Map<String, Object>> data = new ArrayList<>();
        for (String id : ids.subList(0, Math.min(limit, ids.size()))) {
            User u = st.byId(id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nickname", name(u));
            m.put("img", u.img);
            m.put("money_num", String.valueOf(earned.get(id)[0]));
            m.put("zhoubang", User.yuan(earned.get(id)[1]));
            data.add(m);
        }
        return Reply.ok(data).with("weekNum", week);
    }

    /** page: how many of the latest withdrawals of all users. */
    static Object cash(Call c) {
        Store st = c.store();
        int count = c.intParam("page", PAGE_SIZE);
        List<Store.Entry> ledger = st.ledger();
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = ledger.size() - 1; i >= 0 && data.size() < count; i--) {
            Store.Entry e = ledger.get(i);
            if (!"cash".equals(e.type)) continue;
            User u = st.byId(e.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nickname", name(u));
            m.put("img", u.img);
            m.put("addtime", TIME.format(Instant.ofEpochMilli(e.time)));
            m.put("price", User.yuan(-e.cents));
            data.add(m);
        }
        return Reply.ok(data);
    }

    /** page, type (absent: all): the videos of that type; "video" is the page's first. */
    static Object shortVideo(Call c) {
        String type = c.param("type");
        int page = Math.max(1, c.intParam("page", 1));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> m : list(c, "shortVideos")) {
            if (type == null || type.equals(m.get("type"))) all.add(m);
        }
        List<Map<String, Object>> data = all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE));
        Reply r = Reply.ok(new ArrayList<>(data));
        if (!data.isEmpty()) r.with("video", data.get(0));
        return r;
    }

    /** token, walkNum: today's steps (the highest count sent today). */
    static Object walkNum(Call c) {
        User u = c.member();
        HomeState hs = state(c.store());
        int n = Math.max(0, c.intParam("walkNum", 0));
        String today = c.store().today();
        if (!today.equals(hs.stepDay.get(u.id))) hs.steps.remove(u.id);
        hs.stepDay.put(u.id, today);
        hs.steps.put(u.id, Math.max(n, hs.steps.getOrDefault(u.id, 0)));
        return Reply.ok();
    }

    /** Today's steps of a user as last sent. */
    public static int todaySteps(Store st, User u) {
        HomeState hs = state(st);
        return st.today().equals(hs.stepDay.get(u.id)) ? hs.steps.get(u.id) : 0;
    }

    /**
     * token: the step reward, once a day. The request carries no steps: the app checks the 5000
     * steps itself before it asks.
     */
    static Object rewardWalk(Call c) {
        User u = c.member();
        Store st = c.store();
        if (!state(st).walked.add(u.id + " " + st.today())) return Reply.err("今日步数奖励已领取");
        int gold = reward(st, "walk");
        st.credit(u, gold, 0, "walk", "步数奖励");
        return Reply.ok().with("ret", "领取成功，+" + gold + "金币");
    }

    /**
     * The ad-video rewards a user has left today: the seed's 观看视频 task (ledger smallvideo) gives
     * how many a day. member/info sends it as jinbi_views_time.
     */
    static int videosLeft(Store st, User u) {
        int perDay = 0;
        JsonObject profile = ProfileApi.conf(st);
        if (profile.has("tasks")) {
            for (JsonElement e : profile.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                if ("smallvideo".equals(t.get("ledger").getAsString())) perDay = t.get("text").getAsInt();
            }
        }
        return Math.max(0, perDay - ProfileApi.doneToday(st, u, "smallvideo"));
    }

    /**
     * token, type smallvideo: the ad-video reward, in gold, up to the day's number. The other
     * types are the news reading reward's (this route is registered after NewsApi's and takes its
     * place).
     */
    static Object viewAdd(Call c) {
        if (!"smallvideo".equals(c.param("type"))) return NewsApi.viewAdd(c);
        User u = c.member();
        if (videosLeft(c.store(), u) == 0) return Reply.err("今日视频奖励次数已用完");
        int gold = reward(c.store(), "smallvideo");
        c.store().credit(u, gold, 0, "smallvideo", "视频奖励");
        return Reply.ok().with("jinbi", String.valueOf(gold));
    }

    /**
     * token, page (the level, from 1): two crossing idioms of the seed (level n takes pair n,
     * round the list) and ten candidate characters; answer is the index of the crossing one,
     * which moves with the level.
     */
    static Object chengyu(Call c) {
        c.member();
        int level = c.intParam("page", 0);
        if (level < 1) return Reply.err("关卡有误");
        List<String[]> pairs = new ArrayList<>();
        if (seed(c.store()).has("idioms")) {
            for (JsonElement e : seed(c.store()).getAsJsonArray("idioms")) {
                pairs.add(new String[]{e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString()});
            }
        }
        if (pairs.isEmpty()) return Reply.err("暂无关卡");
        String[] pair = pairs.get((level - 1) % pairs.size());
        String cross = null;
        for (String ch : pair[0].split("")) {
            if (cross == null && pair[1].contains(ch)) cross = ch;
        }
        // The other characters of this pair and the next ones fill the candidates.
        List<String> others = new ArrayList<>();
        for (int i = 0; others.size() < 9 && i < pairs.size(); i++) {
            String[] p = pairs.get((level - 1 + i) % pairs.size());
            for (String ch : (p[0] + p[1]).split("")) {
                if (others.size() < 9 && !ch.equals(cross) && !others.contains(ch)) others.add(ch);
            }
        }
        int answer = (level * 7 + 3) % (others.size() + 1);
        others.add(answer, cross);
        List<Map<String, String>> idiom = new ArrayList<>();
        for (String w : pair) {
            idiom.add(Map.of("word", w));
        }
        List<Map<String, String>> word = new ArrayList<>();
        for (String w : others) {
            word.add(Map.of("word", w));
        }
        return Reply.ok().with("page", "第" + level + "关").with("answer", String.valueOf(answer))
                .with("idiom", idiom).with("word", word);
    }

    /** token, page (the level): its reward in gold, once per level. */
    static Object rewardChengyu(Call c) {
        User u = c.member();
        int level = c.intParam("page", 0);
        if (level < 1) return Reply.err("关卡有误");
        if (!state(c.store()).levels.add(u.id + " " + level)) return Reply.err("本关奖励已领取");
        int gold = reward(c.store(), "chengyu");
        c.store().credit(u, gold, 0, "chengyu", "成语闯关");
        return Reply.ok().with("content", "+" + gold + "金币");
    }
}
