package backend;

import java.util.LinkedHashMap;

/**
 * A JSON reply in the backend's shape: {"code":"200", ...} on success, {"code":"500","err":"..."}
 * (or another code) on failure. Keys keep their order.
 */
public class Reply extends LinkedHashMap<String, Object> {

    /** {"code":"200"}; add keys with {@link #with}. */
    public static Reply ok() {
        return new Reply().with("code", "200");
    }

    /** {"code":"200","data":data}. */
    public static Reply ok(Object data) {
        return ok().with("data", data);
    }

    /** {"code":"500","err":err}. */
    public static Reply err(String err) {
        return err("500", err);
    }

    /** {"code":code,"err":err}. */
    public static Reply err(String code, String err) {
        return new Reply().with("code", code).with("err", err);
    }

    /** An error reply to throw from anywhere inside a route: {@code throw Reply.fail("500", "...")}. */
    public static Fail fail(String code, String err) {
        return new Fail(err(code, err));
    }

    public Reply with(String key, Object value) {
        put(key, value);
        return this;
    }

    /** Carries an error reply out of a route. */
    public static class Fail extends RuntimeException {
        public final Reply reply;

        Fail(Reply reply) {
            super(String.valueOf(reply.get("err")), null, false, false);
            this.reply = reply;
        }
    }
}
