package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cash-out, bank cards, invitations and withdrawal records on the stand-in backend: the user's
 * cards (member/userBank, member/bindingbank, pay/deleteBankcard), the bank list (index/bank),
 * withdrawals (pay/withdrawal, the new user's one-off ¥1 pay/pay, member/cash), the ranking and
 * share text (index/ranking, index/rankInfo), the friends (member/myfriend) and the service phone
 * (index/kefuphone). A withdrawal is pending for a day, then paid out (Store.clockOffset moves the
 * days). Seed: "money" in seed.json (banks, share, kefuphone).
 */
class MoneyApi {
    /** The key of the app's utils.AesUtils, which encrypts pay/deleteBankcard's "v". */
    static final String AES_KEY = "qb7Kx2Lm9Rt4Vw6Z";
    static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(Store.ZONE);

    /** One bound card. id is also sent as bank_card_id. */
    static class Card {
        String id, userId, bankId, bank, bankImg, number, username, idCard;
    }

    static final long DAY = 24L * 60 * 60 * 1000;

    /** One withdrawal: pending ("0") for a day after addTime, then paid ("1") at addTime + DAY. */
    static class Withdrawal {
        String userId, cardId;
        long cents, addTime;

        String state(long now) {
            return now < addTime + DAY ? "0" : "1";
        }
    }

    static class MoneyState {
        final List<Card> cards = new ArrayList<>();
        final List<Withdrawal> withdrawals = new ArrayList<>();
        /** Users who have taken the new user's ¥1. */
        final Set<String> firstDone = new HashSet<>();
        int nextCard = 1;
    }

    static MoneyState state(Store st) {
        return st.state(MoneyState.class, MoneyState::new);
    }

    static void register(StandInServer s) {
        s.route("member/userBank", MoneyApi::userBank);
        s.route("member/bindingbank", MoneyApi::bindingBank);
        s.route("pay/deleteBankcard", MoneyApi::deleteBankcard);
        s.route("index/bank", MoneyApi::banks);
        s.route("pay/withdrawal", MoneyApi::withdrawal);
        s.route("pay/pay", MoneyApi::pay);
        s.route("member/cash", MoneyApi::cash);
        s.route("index/ranking", MoneyApi::ranking);
        s.route("index/rankInfo", MoneyApi::rankInfo);
        s.route("member/myfriend", MoneyApi::myFriend);
        s.route("index/kefuphone", MoneyApi::kefuphone);
        // The app counts only "false" as a new user (the ¥1 box shows); it is "true" once taken.
        s.onInfo((u, ret) -> {
            ret.put("first", state(s.store()).firstDone.contains(u.id) ? "true" : "false");
            ret.putIfAbsent("todaygold", ret.get("todayjinbi"));
        });
    }

    static JsonObject seed(Store st) {
        JsonElement e = st.seed("money");
        return e == null ? new JsonObject() : e.getAsJsonObject();
    }

    static Card card(Store st, User u, String cardId) {
        for (Card k : state(st).cards) {
            if (k.userId.equals(u.id) && k.id.equals(cardId)) return k;
        }
        return null;
    }

    /** The user's cards, in the BankDataBean shape. */
    static Object userBank(Call c) {
        User u = c.member();
        List<Map<String, Object>> data = new ArrayList<>();
        for (Card k : state(c.store()).cards) {
            if (!k.userId.equals(u.id)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", k.id);
            m.put("bank_card_id", k.id);
            m.put("bank", k.bank);
            m.put("bank_name", k.bank);
            m.put("bank_img", k.bankImg);
            m.put("bank_number", k.number);
            m.put("username", k.username);
            m.put("bank_code", k.bankId);
            data.add(m);
        }
        return Reply.ok(data);
    }

    /** token, username, bank_card (the number), card_id (the holder's id number), bank_id: a new card. */
    static Object bindingBank(Call c) {
        User u = c.member();
        String name = c.param("username", "").trim();
        String number = c.param("bank_card", "").trim();
        String idCard = c.param("card_id", "").trim();
        if (name.isEmpty()) return Reply.err("请输入真实名称");
        if (number.isEmpty()) return Reply.err("请输入银行卡号");
        if (idCard.isEmpty()) return Reply.err("请输入身份证号");
        JsonObject bank = null;
        if (seed(c.store()).has("banks")) {
            for (JsonElement e : seed(c.store()).getAsJsonArray("banks")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(c.param("bank_id"))) bank = e.getAsJsonObject();
            }
        }
        if (bank == null) return Reply.err("请选择银行");
        MoneyState ms = state(c.store());
        Card k = new Card();
        k.id = String.valueOf(ms.nextCard++);
        k.userId = u.id;
        k.bankId = bank.get("id").getAsString();
        k.bank = bank.get("bank").getAsString();
        k.bankImg = c.url(bank.get("img").getAsString());
        k.number = number;
        k.username = name;
        k.idCard = idCard;
        ms.cards.add(k);
        return Reply.ok();
    }

    /** v: AES of {"token", "client_type", "bank_card_id"}; deletes that card of that user. */
    static Object deleteBankcard(Call c) {
        JsonObject v;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(c.param("v", "")));
            v = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return Reply.err("参数错误").with("message", "参数错误");
        }
        User u = c.store().byToken(v.has("token") ? v.get("token").getAsString() : null);
        if (u == null) return Reply.err("501", "登录已过期,请重新登录").with("message", "登录已过期,请重新登录");
        Card k = card(c.store(), u, v.has("bank_card_id") ? v.get("bank_card_id").getAsString() : "");
        if (k == null) return Reply.err("银行卡不存在").with("message", "银行卡不存在");
        state(c.store()).cards.remove(k);
        return Reply.ok();
    }

    /** The banks a card can be added for. */
    static Object banks(Call c) {
        List<Map<String, Object>> data = new ArrayList<>();
        if (seed(c.store()).has("banks")) {
            for (JsonElement e : seed(c.store()).getAsJsonArray("banks")) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", o.get("id").getAsString());
                m.put("bank", o.get("bank").getAsString());
                m.put("bank_img", c.url(o.get("img").getAsString()));
                data.add(m);
            }
        }
        return Reply.ok(data);
    }

    /** Takes cents from the balance to the user's card and records a pending withdrawal. */
    static Object withdraw(Call c, User u, long cents, String cardId) {
        if (cents <= 0) return Reply.err("提现金额有误");
        if (card(c.store(), u, cardId) == null) return Reply.err("请先绑定银行卡");
        if (u.money < cents) return Reply.err("余额不足");
        c.store().credit(u, 0, -cents, "cash", "提现");
        Withdrawal w = new Withdrawal();
        w.userId = u.id;
        w.cardId = cardId;
        w.cents = cents;
        w.addTime = c.store().now();
        state(c.store()).withdrawals.add(w);
        return Reply.ok();
    }

    /** token, cash (yuan), bank_id (the card). */
    static Object withdrawal(Call c) {
        User u = c.member();
        return withdraw(c, u, User.cents(c.param("cash")), c.param("bank_id"));
    }

    /** The new user's one-off ¥1: token, money "1", bank_id (the card). */
    static Object pay(Call c) {
        User u = c.member();
        MoneyState ms = state(c.store());
        if (ms.firstDone.contains(u.id)) return Reply.err("新人提现仅限一次");
        if (User.cents(c.param("money")) != 100) return Reply.err("提现金额有误");
        Reply r = (Reply) withdraw(c, u, 100, c.param("bank_id"));
        if ("200".equals(r.get("code"))) ms.firstDone.add(u.id);
        return r;
    }

    /** token, state ("0" pending, "1" paid), page (from 1): the user's withdrawals, newest first. */
    static Object cash(Call c) {
        User u = c.member();
        String state = c.param("state", "0");
        int page = Math.max(1, c.intParam("page", 1));
        List<Withdrawal> all = new ArrayList<>();
        List<Withdrawal> ws = state(c.store()).withdrawals;
        for (int i = ws.size() - 1; i >= 0; i--) {
            if (ws.get(i).userId.equals(u.id) && ws.get(i).state(c.store().now()).equals(state)) all.add(ws.get(i));
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            Withdrawal w = all.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("price", User.yuan(w.cents));
            m.put("addtime", TIME.format(Instant.ofEpochMilli(w.addTime)));
            m.put("update_time", "0".equals(state) ? "" : TIME.format(Instant.ofEpochMilli(w.addTime + DAY)));
            data.add(m);
        }
        return Reply.ok(data);
    }

    /** Users by the money they have earned (all credits), most first. */
    static Object ranking(Call c) {
        Map<String, Long> earned = new LinkedHashMap<>();
        for (User u : c.store().users()) earned.put(u.id, 0L);
        for (Store.Entry e : c.store().ledger()) {
            if (e.cents > 0 && earned.containsKey(e.userId)) earned.put(e.userId, earned.get(e.userId) + e.cents);
        }
        List<User> users = c.store().users();
        users.sort((a, b) -> Long.compare(earned.get(b.id), earned.get(a.id)));
        List<Map<String, Object>> data = new ArrayList<>();
        for (User u : users.subList(0, Math.min(20, users.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("img", u.img);
            m.put("nickname", u.nickname.isEmpty() ? u.phone.replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2") : u.nickname);
            m.put("money", User.yuan(earned.get(u.id)));
            data.add(m);
        }
        return Reply.ok(data);
    }

    /** The share text and the link it carries (the app's download on this server). */
    static Object rankInfo(Call c) {
        JsonObject share = seed(c.store()).getAsJsonObject("share");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", share.get("content").getAsString());
        m.put("url", c.url(share.get("url").getAsString()));
        return Reply.ok(m);
    }

    /** The users who entered this user's invite code, latest first. */
    static Object myFriend(Call c) {
        User u = c.member();
        List<User> friends = new ArrayList<>();
        for (User o : c.store().users()) {
            if (u.id.equals(o.inviterId)) friends.add(o);
        }
        friends.sort((a, b) -> Long.compare(b.invitedAt, a.invitedAt));
        List<Map<String, Object>> data = new ArrayList<>();
        for (User f : friends) {
            int people = 0;
            for (User o : c.store().users()) {
                if (f.id.equals(o.inviterId)) people++;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nickname", f.nickname.isEmpty() ? f.phone.replaceAll("(\\d{3})\\d{4}(\\d*)", "$1****$2") : f.nickname);
            m.put("img", f.img);
            m.put("people", String.valueOf(people));
            data.add(m);
        }
        return Reply.ok(data);
    }

    /** The service phone, under "ret". */
    static Object kefuphone(Call c) {
        return Reply.ok().with("ret", seed(c.store()).get("kefuphone").getAsString());
    }
}
