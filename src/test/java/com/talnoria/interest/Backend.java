package com.talnoria.interest;

import android.os.Looper;

import com.talnoria.interest.utils.SharedPrefUtils;

import java.util.function.BooleanSupplier;

import backend.StandInServer;
import backend.Store;
import backend.User;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the stand-in backend in-process on the port ApiConstValue.BASE_URL names
 * (-Dstandin.port), started once per JVM and reset for each test, and a wait for replies that
 * arrive on the main looper.
 */
public final class Backend {
    /**
     * The key is in System properties because each Robolectric sandbox has its own copy of the
     * static server field, while the properties are shared by the whole JVM.
     */
    private static final String KEY = "standin.server.stop";
    private static StandInServer server;

    private Backend() {
    }

    /** The stand-in with a fresh state (seed data only), and the app signed out. Call it in @Before. */
    public static synchronized StandInServer start() {
        if (server == null) {
            // A server left by another Robolectric sandbox (another class loader) holds the port.
            Object other = System.getProperties().get(KEY);
            // This stops the earlier sandbox's server and frees the port before this sandbox binds
            // it. The Runnable cast works across loaders because java.lang types are shared.
            if (other instanceof Runnable) ((Runnable) other).run();
            try {
                // The port defaults to 8090 when -Dstandin.port is not given.
                server = StandInServer.start(Integer.parseInt(System.getProperty("standin.port", "8090")));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            final StandInServer s = server;
            // Stored as a plain Runnable so that a sandbox with a different class loader can still
            // call it.
            System.getProperties().put(KEY, (Runnable) s::stop);
        } else {
            server.reset();
        }
        // SharedPrefUtils is a singleton: it outlives each test's application, and its token with it.
        SharedPrefUtils.getInstance().clear();
        return server;
    }

    public static StandInServer server() {
        return server;
    }

    public static Store store() {
        return server.store();
    }

    /** A user signed in on the stand-in and in the app (token and name kept as the login screen keeps them). */
    public static User login(String phone) {
        // The store and the app's preferences must agree for the app to act as this user.
        User u = store().login(phone);
        SharedPrefUtils.getInstance().setToken(u.token);
        SharedPrefUtils.getInstance().setName(phone);
        return u;
    }

    /** Idles the main looper until the condition holds; fails after 5 s. */
    public static void awaitReply(BooleanSupplier until) {
        awaitReply(until, 5000);
    }

    /**
     * The condition is checked after each idle, before the timeout, so it gets one last check at
     * the limit.
     */
    public static void awaitReply(BooleanSupplier until, long timeoutMs) {
        // Counted real sleeps: System.nanoTime/currentTimeMillis follow Robolectric's clock here.
        for (long waited = 0; ; waited += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) return;
            // waited counts sleeps only, so time spent idling makes the real wait longer than
            // timeoutMs.
            if (waited >= timeoutMs) throw new AssertionError("no reply within " + timeoutMs + " ms");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
