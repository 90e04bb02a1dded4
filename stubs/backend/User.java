package backend;

/**
 * A member of the stand-in backend: the core every area needs. Money is kept in cents (fen) so
 * sums stay exact; use {@link #yuan(long)} / {@link #cents(String)} at the edges. Areas keep their
 * own extra state in their own classes keyed by {@link #id} (see {@link Store#state}). Change
 * money and gold through {@link Store#credit} so the movement is recorded.
 */
public class User {
    public String id;
    /** The phone number the user signed in with (also the username). */
    public String phone;
    public String username;
    public String nickname = "";
    /** Avatar URL, "" for none. */
    public String img = "";
    /** The current token; a new login replaces it and the old one stops working. */
    public String token;
    /** Balance in cents. */
    public long money;
    /** Gold coins. */
    public long gold;
    /** Id of the user whose invite code this user entered, or null. */
    public String inviterId;
    /** When this user entered the inviter's code (ms), 0 if none. */
    public long invitedAt;
    public long created;
    public long lastLogin;

    /** The invite code: the id left-padded with zeros to 8 digits, as the app shows it. */
    public String inviteCode() {
        StringBuilder b = new StringBuilder(id);
        while (b.length() < 8) b.insert(0, '0');
        return b.toString();
    }

    public String moneyStr() {
        return yuan(money);
    }

    /** 70 -> "0.70", -1234 -> "-12.34". */
    public static String yuan(long cents) {
        long a = Math.abs(cents);
        return (cents < 0 ? "-" : "") + (a / 100) + "." + (a % 100 < 10 ? "0" : "") + (a % 100);
    }

    /** "12.3" -> 1230; null, empty or not a number -> -1. */
    public static long cents(String yuan) {
        try {
            return new java.math.BigDecimal(yuan.trim()).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
