/*
 * Checks daily sign-in. Opening SignInfoOneActivity signs the user in and shows the result and
 * four task rows, while SignInActivity shows the week's slots and the button that leads there.
 * Backend.store().clockOffset moves the server clock by whole days to build or break a streak.
 * Each 10-gold sign-in and 30-gold reading reward is checked against the user's gold, which starts
 * at 1200. The last test starts the main screen through AppHost and checks which bottom tab each
 * task row switches to.
 */
package com.talnoria.interest.ui.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.talnoria.interest.AppHost;
import com.talnoria.interest.Backend;
import com.talnoria.interest.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    /**
     * Milliseconds in a day, used to shift the server clock.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private User user;

    @Before
    public void setUp() {
        Backend.start();
        user = Backend.login("13800000001");
    }

    private static int slotIcon(SignInActivity screen, int id) {
        // Index 1 of the compound drawables is the top icon, and its resource id tells a signed
        // slot (ic_signin_red) from an unsigned one (ic_signin_ash).
        Drawable top = ((TextView) screen.findViewById(id)).getCompoundDrawables()[1];
        return shadowOf(top).getCreatedFromResId();
    }

    /** Opens the daily sign-in screen the way SignInActivity does and waits for its answer. */
    private static String signInScreen() {
        SignInfoOneActivity one = Robolectric.buildActivity(SignInfoOneActivity.class).setup().get();
        TextView state = one.findViewById(R.id.tv_signinfo_state);
        // The state text stays empty until the sign-in reply arrives.
        Backend.awaitReply(() -> state.length() > 0);
        return state.getText().toString();
    }

    @Test
    public void signsTodayThroughTheDailyScreen() {
        // Signing in yesterday makes today's sign-in the second day of a streak.
        Backend.store().clockOffset -= DAY;
        signInScreen();
        Backend.store().clockOffset += DAY;
        // One reading reward of 30 gold, counted as "1/10次" on task row 1.
        Backend.store().credit(user, 30, 0, "news", "阅读奖励");

        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        SignInActivity screen = controller.get();
        TextView day = screen.findViewById(R.id.tv_signin_day);
        Backend.awaitReply(() -> slotIcon(screen, R.id.tv_signinday_1) == R.mipmap.ic_signin_red);
        assertEquals(R.mipmap.ic_signin_ash, slotIcon(screen, R.id.tv_signinday_2));
        assertEquals("去签到", day.getText().toString());

        day.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignInfoOneActivity.class.getName(), next.getComponent().getClassName());
        SignInfoOneActivity one = Robolectric.buildActivity(SignInfoOneActivity.class, next).setup().get();
        TextView state = one.findViewById(R.id.tv_signinfo_state);
        LinearLayout tasks = one.findViewById(R.id.line_signinfo_content);
        Backend.awaitReply(() -> state.length() > 0 && tasks.getChildCount() == 4);
        assertEquals("签到成功 +10金币,已连续签到2天", state.getText().toString());
        TextView news = tasks.getChildAt(1).findViewById(R.id.tv_signinfo_text);
        assertEquals("1/10次", news.getText().toString());
        one.finish();

        // Pausing and resuming makes the screen reload: the button reads "今日已签" and slot 2 turns
        // red. Gold is 1200 + 10 + 30 + 10 = 1250.
        controller.pause().resume();
        Backend.awaitReply(() -> "今日已签".equals(day.getText().toString()));
        assertEquals(R.mipmap.ic_signin_red, slotIcon(screen, R.id.tv_signinday_2));
        assertEquals(R.mipmap.ic_signin_ash, slotIcon(screen, R.id.tv_signinday_3));
        assertEquals(1250, user.gold);
    }

    @Test
    public void secondSignInADayIsRefusedAndAMissedDayStartsAgain() {
        assertEquals("签到成功 +10金币,已连续签到1天", signInScreen());
        // A second sign-in the same day is refused. Two days later a day has been missed, so the
        // streak restarts at 1, and gold is 1200 + 10 + 10 = 1220.
        assertEquals("今日已签到", signInScreen());
        Backend.store().clockOffset += 2 * DAY;
        assertEquals("签到成功 +10金币,已连续签到1天", signInScreen());
        assertEquals(1220, user.gold);
    }

    @Test
    public void taskRowsLeadToWhereTheTaskIsDone() throws Exception {
        AppHost.prepare();
        // The main screen's bottom bar, which task rows switch.
        CommonTabLayout bar = AppHost.startMain().findViewById(R.id.tl_bottom);
        // Each entry holds a task row index, the view to tap in it, and the bottom tab expected
        // afterwards.
        int[][] rows = {{0, R.id.fr_signinfo_video, 2}, {1, R.id.tv_signinfo_btn, 1}};
        for (int[] row : rows) {
            SignInfoOneActivity one = Robolectric.buildActivity(SignInfoOneActivity.class).setup().get();
            LinearLayout tasks = one.findViewById(R.id.line_signinfo_content);
            Backend.awaitReply(() -> tasks.getChildCount() == 4);
            if (row[0] == 1) {
                // The button on row 3 opens InviActivity before row 1's own button is tapped.
                tasks.getChildAt(3).findViewById(R.id.tv_signinfo_btn).performClick();
                assertEquals(InviActivity.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
            }
            // Tapping the task finishes the daily screen, and the idle lets the main screen's bar
            // move to the expected tab.
            tasks.getChildAt(row[0]).findViewById(row[1]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(one.isFinishing());
            assertEquals(row[2], bar.getCurrentTab());
        }
    }
}
