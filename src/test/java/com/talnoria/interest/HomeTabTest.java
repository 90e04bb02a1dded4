/*
 * Robolectric tests that start the app as the launcher would and check the home tab hosted in
 * MainActivity. Each test gets a reset in-process backend and a signed-out app from setUp,
 * optionally signs in, walks from the launcher to MainActivity, and waits on the main looper for
 * replies before reading views. The helpers find a tab's view, read a TextView by id, and tap
 * views checking which activity each starts; the logged-out test checks that every tile and row
 * shows the login dialog instead of starting a screen.
 */
package com.talnoria.interest;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnoria.interest.dialog.BankMsgDialog;
import com.talnoria.interest.ui.home.RankActivity;
import com.talnoria.interest.ui.home.WalkActivity;
import com.talnoria.interest.ui.mine.CashOutActivity;
import com.talnoria.interest.ui.mine.InviActivity;
import com.talnoria.interest.ui.mine.SignInActivity;
import com.talnoria.interest.widget.JzvdxStd;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's jobs where MainActivity hosts it, and what a logged-out tap gets on Home and Mine. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() {
        // The backend is reset and the app signed out before the device is prepared, so no test
        // sees an earlier test's token or data.
        Backend.start();
        AppHost.prepare();
    }

    /** The view of MainActivity's tab of that type. */
    static View tab(MainActivity main, Class<? extends Fragment> type) {
        // Returns the first added fragment of that type; a tab that was never added fails the
        // test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps each view and checks the screen it opens. */
    static void opens(MainActivity main, View root, int[] ids, Class<?>... screens) {
        for (int i = 0; i < ids.length; i++) {
            // Taps count only when 1 s apart (ToolsUtils.isClickAllowed).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            root.findViewById(ids[i]).performClick();
            // getNextStartedActivity consumes the intent, so each tap is checked against its own
            // screen only.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void showsTheWeeksTopThreeTheLatestCashOutsTheBannerTheVideoAndTheTotals() throws Exception {
        User me = Backend.login("13800000001");
        // This cash entry for another user is what the single cash-out row shows as 提现10.00元.
        Backend.store().credit(Backend.store().byPhone("13800000002"), 0, -1000, "cash", "提现");
        // A 40-gold reading reward for the signed-in user, part of the awaited total of 1240.
        Backend.store().credit(me, 40, 0, "news", "阅读奖励");
        MainActivity main = AppHost.startMain();
        View home = tab(main, HomeFragment.class);
        LinearLayout week = home.findViewById(R.id.line_week_view);
        LinearLayout out = home.findViewById(R.id.line_out_view);
        // Both lists and the gold total fill asynchronously, so the wait holds until all of them
        // have arrived.
        Backend.awaitReply(() -> week.getChildCount() == 3 && out.getChildCount() == 1
                && "1240".equals(text(home, R.id.tv_mygold)));
        assertEquals("小林", text(week.getChildAt(0), R.id.tv_name));
        assertEquals("老周", text(week.getChildAt(2), R.id.tv_name));
        assertEquals("阿秀", text(out.getChildAt(0), R.id.tv_name));
        assertEquals("提现10.00元", text(out.getChildAt(0), R.id.tv_money));
        assertEquals("58.20", text(home, R.id.tv_mymoney));
        assertEquals("今日+1240", text(home, R.id.tv_todaygold));

        JzvdxStd video = home.findViewById(R.id.videoPlayer);
        assertEquals(Backend.server().url("files/ad1.mp4"), video.jzDataSource.getCurrentUrl().toString());
        // A tap on the card's centre reaches the player's start button: off WiFi it asks first.
        View card = home.findViewById(R.id.card_home);
        // Raw touch events are routed through the view tree to the child under the point, which
        // performClick on the card would not do.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, card.getWidth() / 2f, card.getHeight() / 2f, 0));
        }
        // Idling lets the player's click handling show its dialog before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getContext().getString(cn.jzvd.R.string.tips_not_wifi),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ViewGroup slides = (ViewGroup) ((Banner) home.findViewById(R.id.banner)).getChildAt(0);
        // Slides arrive asynchronously; the next two seconds of looper time also clear the tap
        // throttle.
        Backend.awaitReply(() -> slides.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        slides.getChildAt(0).performClick();
        assertEquals(InviActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMembersTilesOpenTheirScreens() throws Exception {
        Backend.login("13800000001");
        MainActivity main = AppHost.startMain();
        opens(main, tab(main, HomeFragment.class),
                new int[]{R.id.ll_run, R.id.ll_mark, R.id.ll_tuiguang, R.id.tv_morerank, R.id.tv_outmoney},
                WalkActivity.class, SignInActivity.class, InviActivity.class, RankActivity.class, CashOutActivity.class);
    }

    @Test
    public void loggedOutTilesAndRowsAskForLogin() throws Exception {
        // No login here, so the app starts signed out.
        MainActivity main = AppHost.startMain();
        // Drops activities started during launch so the final null check sees only what the taps
        // started.
        shadowOf(main).clearNextStartedActivities();
        // Closes the dialog that appears at startup, before any tap.
        AppHost.dialog(BankMsgDialog.class).findViewById(R.id.tv_public_close).performClick();
        View home = tab(main, HomeFragment.class);
        for (int id : new int[]{R.id.ll_run, R.id.ll_mark, R.id.ll_tuiguang, R.id.tv_morerank, R.id.tv_outmoney, R.id.iv_walk_top}) {
            home.findViewById(id).performClick();
            // Idling lets the dialog appear; if a tap shows none, dialog() returns null and the
            // close fails the test.
            shadowOf(Looper.getMainLooper()).idle();
            AppHost.dialog(BankMsgDialog.class).findViewById(R.id.tv_public_close).performClick();
        }
        // Switches MainActivity to tab index 4, where the mine tab lives.
        MainActivityTest.tab(main, 4);
        View mine = tab(main, MineFragment.class);
        for (int id : new int[]{R.id.rela_mygold, R.id.rl_cashout, R.id.ll_share, R.id.ll_sign, R.id.ll_rank,
                R.id.ll_key, R.id.ll_task_one, R.id.ll_sharecode, R.id.ll_cooperation, R.id.iv_setting, R.id.ll_login}) {
            mine.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AppHost.dialog(BankMsgDialog.class).findViewById(R.id.tv_public_close).performClick();
        }
        // None of the taps on either tab started a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
