/*
 * Robolectric tests of the splash screen. MainActivity opens with five bottom tabs by default and
 * with three when the Backend's "version" setting is "1". With no network, the splash opens
 * MainActivity after a two-second countdown and sends no request. tabs counts the bottom bar's
 * tabs.
 */
package com.talnoria.interest;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the splash asks index/url and opens MainActivity in the mode the server names. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Backend.start();
        AppHost.prepare();
    }

    private static int tabs(MainActivity main) {
        return ((CommonTabLayout) main.findViewById(R.id.tl_bottom)).getTabCount();
    }

    @Test
    public void opensMainWithFiveTabsWhenTheServerSaysSo() throws Exception {
        MainActivity main = AppHost.startMain();
        assertEquals(5, tabs(main));
    }

    @Test
    public void threeTabsOtherwise() throws Exception {
        // Changed before start, so index/url answers with it and the three-tab mode is chosen.
        Backend.store().setting("version", "1");
        MainActivity main = AppHost.startMain();
        assertEquals(3, tabs(main));
    }

    @Test
    public void offlineOpensAfterTheCountdown() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is read by the app as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity star = AppHost.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second in, nothing has started; after the second one MainActivity has.
        assertNull(shadowOf(star).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shadowOf(star).peekNextStartedActivity());
        assertEquals(MainActivity.class.getName(), shadowOf(star).getNextStartedActivity().getComponent().getClassName());
        // While offline, no request reached the Backend.
        assertFalse(Backend.server().requests() > 0);
    }
}
