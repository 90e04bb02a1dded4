/*
 * Tests the walk screen's step display, its advert and its step reward against the test backend.
 * open() seeds today's step count in shared preferences, starts WalkActivity and waits until the
 * backend holds that count for the user; claim() taps the reward button. The reward tests cover
 * the 5000-step threshold, the once-a-day limit and five-tab mode. In five-tab mode a claim is
 * followed by a dialog that starts VideoActivity.
 */
package com.talnoria.interest.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.talnoria.interest.Backend;
import com.talnoria.interest.R;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.utils.ToolsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.HomeApi;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The walk screen and its step reward (the home tab's claim runs the same code).
 */
@RunWith(RobolectricTestRunner.class)
public class WalkActivityTest {
    private Activity screen;
    private User user;

    @Before
    public void setUp() {
        Backend.start();
        user = Backend.login("13911110003");
    }

    private void open(int steps) {
        // STEPCOUNT_NUM is the preference the screen reads for today's steps.
        SharedPrefUtils.getInstance().putInt("STEPCOUNT_NUM", steps);
        screen = Robolectric.buildActivity(WalkActivity.class).setup().get();
        // The wait ends once the screen has reported the seeded count to the backend.
        Backend.awaitReply(() -> HomeApi.todaySteps(Backend.store(), user) == steps, 20000);
    }

    private String stepsShown() {
        return ((TextView) screen.findViewById(R.id.tv_walk_topnum)).getText().toString();
    }

    private void claim() {
        screen.findViewById(R.id.iv_walk_top).performClick();
    }

    @Test
    public void walkScreenShowsTheAdvertTodaysStepsAndLiveSteps() {
        open(1200);
        assertEquals("1200步", stepsShown());
        // "步" stands out on the orange behind it (Home's gauge and the task list draw it alike).
        Spanned shown = (Spanned) ((TextView) screen.findViewById(R.id.tv_walk_topnum)).getText();
        // Span positions 4 to 5 hold the 步 character, because 1200 fills indices 0 to 3.
        int unit = shown.getSpans(4, 5, ForegroundColorSpan.class)[0].getForegroundColor();
        assertTrue(ColorUtils.calculateContrast(unit, screen.getColor(R.color.top)) >= 4.5);

        SharedPrefUtils.getInstance().putInt("STEPCOUNT_NUM", 2500);
        // upwalk refreshes the screen from the new preference value, and idling runs the posted
        // update.
        ToolsUtils.upwalk(screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2500步", stepsShown());

        // The advert answers a tap once it has loaded.
        Backend.awaitReply(() -> {
            screen.findViewById(R.id.iv_mine_adv).performClick();
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Backend.server().url("files/advert1.png"), browser.getDataString());
    }

    @Test
    public void inFiveTabModeTheRewardGoesWithTheAdVideoUpToTheDaysNumber() {
        // Turns on five-tab mode for this test.
        SharedPrefUtils.getInstance().putTypeBoolean(true);
        // Four video rewards are credited beforehand. The claim below is paid and the next one
        // refused, so the daily count is used up at the fifth.
        for (int i = 0; i < 4; i++) {
            Backend.store().credit(user, 100, 0, "smallvideo", "视频奖励");
        }
        long gold = user.gold;
        open(6000);
        claim();
        Backend.awaitReply(() -> user.gold == gold + 100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sendmsg_ok).performClick();
        // Confirming the dialog starts VideoActivity with the advert url and a countdown passed as
        // the text 15.
        Backend.awaitReply(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(Backend.server().url("files/ad1.mp4"), video.getStringExtra("url"));
        assertEquals("15", video.getStringExtra("time"));

        claim();
        Backend.awaitReply(() -> "今日视频奖励次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(gold + 100, user.gold);
    }

    @Test
    public void stepRewardAt5000CreditsGoldOnceADay() {
        long gold = user.gold;
        open(1200);
        // Steps walked with the screen open count too.
        SharedPrefUtils.getInstance().putInt("STEPCOUNT_NUM", 5300);
        claim();
        Backend.awaitReply(() -> "领取成功，+200金币".equals(ShadowToast.getTextOfLatestToast()));
        // gold += 200 also updates the local expectation used by the second claim's check.
        assertEquals(gold += 200, user.gold);
        claim();
        Backend.awaitReply(() -> "今日步数奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(gold, user.gold);
    }

    @Test
    public void stepRewardBelow5000TellsTheStepsLeft() {
        open(3200);
        int requests = Backend.server().requests();
        claim();
        // 5000 − 3200 = 1800. The shortfall is computed on the device, which sends no request and
        // starts no screen.
        assertEquals("请您再走1800步", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, Backend.server().requests());
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }
}
