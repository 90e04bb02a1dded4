package backend;

import com.talnoria.interest.Backend;

/** Test support for the profile area: a run of signed days put straight into the stand-in's state. */
public final class Profile {
    private Profile() {
    }

    /** The user has signed in on that many days running, the last one yesterday. */
    public static void signedDays(User u, int days) {
        Store st = Backend.store();
        synchronized (st) {
            ProfileApi.State s = st.state(ProfileApi.State.class, ProfileApi.State::new);
            // The last sign day is yesterday, so a sign-in today continues the run rather than
            // starting a new one.
            s.lastSignDay.put(u.id, st.todayDate().minusDays(1).toString());
            s.signDays.put(u.id, days);
        }
    }

    /** member/info sends the user no sign-in record (no "qiandao"); ends with the test's store. */
    public static void noSignInRecord(User u) {
        Backend.server().onInfo((who, ret) -> {
            // An identity comparison: u must be the User instance that the server passes, which is
            // the one from login().
            if (who == u) ret.remove("qiandao");
        });
    }
}
