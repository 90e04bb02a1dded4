package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * News on the stand-in backend: the categories (article/typeid), a category's articles paged, or
 * the search results for a keyword (article/lists/typeid/{t}/date/{d}/city/{c}), the hot search
 * words (article/hot) and the reading reward (yaoqing/viewAdd, type=news). Seed: "news" in
 * seed.json (categories, articles with their picture and video file names, hot words, page size,
 * reward).
 */
class NewsApi {

    static void register(StandInServer s) {
        s.route("article/typeid", NewsApi::categories);
        s.route("article/lists", NewsApi::articles);
        s.route("article/hot", NewsApi::hot);
        s.route("yaoqing/viewAdd", NewsApi::viewAdd);
    }

    private static JsonObject news(Call c) {
        return c.store().seed("news").getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static Object categories(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : news(c).getAsJsonArray("categories")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", str(o, "id"));
            m.put("title", str(o, "title"));
            m.put("create_time", str(o, "create_time"));
            out.add(m);
        }
        return Reply.ok(out);
    }

    /** typeid from the path (empty: every category); keyword (optional) matches titles; page from 1. */
    static Object articles(Call c) {
        JsonObject news = news(c);
        String typeid = c.seg("typeid") == null ? "" : c.seg("typeid");
        String keyword = c.param("keyword", "").trim();
        int size = news.get("pageSize").getAsInt();
        int page = Math.max(1, c.intParam("page", 1));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : news.getAsJsonArray("articles")) {
            JsonObject o = e.getAsJsonObject();
            if ((typeid.isEmpty() || typeid.equals(str(o, "typeid")))
                    && (keyword.isEmpty() || str(o, "title").contains(keyword))) {
                found.add(o);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject o = found.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", str(o, "id"));
            m.put("title", str(o, "title"));
            m.put("content", str(o, "content"));
            m.put("image", str(o, "image").isEmpty() ? "" : c.url("files/" + str(o, "image")));
            m.put("source", str(o, "source"));
            m.put("click", str(o, "click"));
            m.put("create_time", str(o, "create_time"));
            if (o.has("video")) m.put("video", c.url("files/" + str(o, "video")));
            out.add(m);
        }
        return Reply.ok(out);
    }

    static Object hot(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : news(c).getAsJsonArray("hot")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", e.getAsString());
            out.add(m);
        }
        return Reply.ok(out);
    }

    /** The reward for a finished view: type=news credits the reading reward's gold and answers it as jinbi. */
    static Object viewAdd(Call c) {
        User u = c.member();
        String type = c.param("type", "");
        if (!"news".equals(type)) return Reply.err("未知的奖励类型");
        long gold = news(c).get("reward").getAsLong();
        c.store().credit(u, gold, 0, "news", "阅读奖励");
        return Reply.ok().with("jinbi", String.valueOf(gold));
    }
}
