/*
 * Robolectric tests of MainActivity's bottom tab bar and its login prompts, each starting from a
 * fresh Backend and app host in setUp. A logged-out start shows a BankMsgDialog whose confirm
 * opens LoginActivity, and a pause and resume must not show it again. A stored token that the
 * server rejects must be cleared and answered with LoginMsgDialog instead. The other tab tests
 * also use the static tab helper to switch tabs.
 */
package com.talnoria.interest;

import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.flyco.tablayout.CommonTabLayout;
import com.talnoria.interest.dialog.BankMsgDialog;
import com.talnoria.interest.dialog.LoginMsgDialog;
import com.talnoria.interest.ui.login.LoginActivity;
import com.talnoria.interest.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: tabs switch; the login prompts of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        AppHost.prepare();
    }

    /** Taps a tab of the bottom bar as a person does. */
    static void tab(MainActivity main, int index) {
        // The bar's first child holds one view per tab, so index 4 is the fifth tab; clicking it
        // drives the same listener a touch does.
        CommonTabLayout bar = main.findViewById(R.id.tl_bottom);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(index).performClick();
        // Idling runs the work the click posted, so the tab has switched before the helper
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchAndALoggedOutUserIsOfferedLoginOnce() throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.dialog(BankMsgDialog.class).findViewById(R.id.tv_sendmsg_ok).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Pause then resume is what the activity sees on coming back from LoginActivity; the offer
        // must not show up again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppHost.dialog(BankMsgDialog.class));

        tab(main, 4);
        assertEquals(4, ((CommonTabLayout) main.findViewById(R.id.tl_bottom)).getCurrentTab());
        // With tab 4 selected, the Mine page's version row is on screen while the Find tab's list
        // stays hidden.
        assertTrue(main.findViewById(R.id.ll_versionup).isShown());
        assertFalse(main.findViewById(R.id.rv_find).isShown());
    }

    @Test
    public void aMemberCallAnswered501ClearsTheTokenAndAsksToLogInAgain() throws Exception {
        SharedPrefUtils.getInstance().setToken("expired");
        AppHost.startMain();
        // The wait ends only once the rejected member call has been answered and the login prompt
        // is up.
        Backend.awaitReply(() -> AppHost.dialog(LoginMsgDialog.class) != null);
        assertTrue(TextUtils.isEmpty(SharedPrefUtils.getInstance().getToken()));
        assertNull(AppHost.dialog(BankMsgDialog.class));
    }
}
