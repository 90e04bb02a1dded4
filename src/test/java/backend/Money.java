package backend;

import com.google.gson.JsonElement;
import com.talnoria.interest.Backend;

import java.util.ArrayList;
import java.util.List;

/** Test support for the money area: cards and withdrawals put straight into the stand-in's state. */
public final class Money {
    private Money() {
    }

    /** A card of a seeded bank (index/bank's id) bound for the user; returns its id. */
    public static String addCard(User u, String bankId, String number) {
        // Store state is guarded by the store's monitor, so every read and write here holds it.
        Store st = Backend.store();
        synchronized (st) {
            // Only banks present in the seed data can take a card; an unknown id throws below.
            for (JsonElement e : MoneyApi.seed(st).getAsJsonArray("banks")) {
                if (!e.getAsJsonObject().get("id").getAsString().equals(bankId)) continue;
                MoneyApi.Card k = new MoneyApi.Card();
                // Ids come from a counter and increase with each card added.
                k.id = String.valueOf(MoneyApi.state(st).nextCard++);
                k.userId = u.id;
                k.bankId = bankId;
                k.bank = e.getAsJsonObject().get("bank").getAsString();
                k.bankImg = "";
                k.number = number;
                k.username = "测试";
                // Fixed holder data; every card made here carries it.
                k.idCard = "110101199001011234";
                MoneyApi.state(st).cards.add(k);
                return k.id;
            }
        }
        // Reached only when no seeded bank has this id.
        throw new IllegalArgumentException("no bank " + bankId);
    }

    /** The card's bank logo address (addCard's cards have none). */
    public static void cardLogo(String cardId, String url) {
        synchronized (Backend.store()) {
            for (MoneyApi.Card k : MoneyApi.state(Backend.store()).cards) {
                if (k.id.equals(cardId)) k.bankImg = url;
            }
        }
    }

    /** The numbers of the user's cards. */
    public static List<String> cards(User u) {
        List<String> out = new ArrayList<>();
        synchronized (Backend.store()) {
            for (MoneyApi.Card k : MoneyApi.state(Backend.store()).cards) {
                if (k.userId.equals(u.id)) out.add(k.number);
            }
        }
        return out;
    }

    /** A withdrawal made at the stand-in's present time (no balance taken). */
    public static void addWithdrawal(User u, String cardId, long cents) {
        Store st = Backend.store();
        synchronized (st) {
            MoneyApi.Withdrawal w = new MoneyApi.Withdrawal();
            w.userId = u.id;
            w.cardId = cardId;
            w.cents = cents;
            // Uses the store's clock, so the time follows whatever now() returns.
            w.addTime = st.now();
            MoneyApi.state(st).withdrawals.add(w);
        }
    }

    /** "cents@cardId" of each of the user's withdrawals, oldest first. */
    public static List<String> withdrawals(User u) {
        List<String> out = new ArrayList<>();
        synchronized (Backend.store()) {
            for (MoneyApi.Withdrawal w : MoneyApi.state(Backend.store()).withdrawals) {
                // List order is insertion order, hence oldest first.
                if (w.userId.equals(u.id)) out.add(w.cents + "@" + w.cardId);
            }
        }
        return out;
    }
}
