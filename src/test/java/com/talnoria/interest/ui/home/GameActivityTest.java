/*
 * Drives the character-crossword level screen against the test backend for a logged-in user. The
 * tests read the board and option grids by laying out their RecyclerViews, pick a character by
 * tapping its option cell, and then check gold, saved progress, dialogs and request counts. setUp
 * waits until level 2 has loaded, so each test starts on that board. A right pick pays out and
 * opens the answer dialog. A wrong one locks the board until the refresh button reloads it.
 */
package com.talnoria.interest.ui.home;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.interest.Backend;
import com.talnoria.interest.R;
import com.talnoria.interest.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private GameActivity screen;
    private User user;

    @Before
    public void setUp() {
        Backend.start();
        // The user is kept so the tests can compare its gold balance directly after a reward.
        user = Backend.login("13911110002");
        // Started by an intent: nothing in the app opens it.
        screen = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The level loads asynchronously, so the first wait gets the larger limit and ends once
        // the label reads level 2 (第2关).
        Backend.awaitReply(() -> "第2关".equals(text(screen.findViewById(R.id.tv_game_size))), 20000);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The texts of a grid's cells, in order. */
    private List<String> cells(int id) {
        RecyclerView rv = screen.findViewById(id);
        // A RecyclerView only creates child views after measure and layout; without these two
        // calls getChildCount is 0 and the list comes back empty. The tests rely on the 1000 by
        // 2000 box holding at least 15 board cells.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // A child that is itself a TextView is read directly; otherwise its tv_txtitem child
            // is read.
            out.add(text(v instanceof TextView ? v : v.findViewById(R.id.tv_txtitem)));
        }
        return out;
    }

    private void pick(String character) {
        RecyclerView rv = screen.findViewById(R.id.wrv_game);
        // The character must be among the laid-out option cells, since its index in the grid is
        // used to find the view to tap.
        int i = cells(R.id.wrv_game).indexOf(character);
        rv.getChildAt(i).findViewById(R.id.tv_txtitem).performClick();
    }

    @Test
    public void rightCharacterEarnsTheRewardAndOffersTheNextLevel() {
        // Level 2 of the seed: 守株待兔 across, 待人接物 down, crossing at the blank 待.
        List<String> board = cells(R.id.mtop_rv_game);
        assertEquals("守株兔", board.get(0) + board.get(1) + board.get(3));
        assertEquals("", board.get(2));
        assertEquals("人接物", board.get(6) + board.get(10) + board.get(14));
        long gold = user.gold;

        pick("待");
        // The answer dialog, not the loading dialog the level's request showed.
        Backend.awaitReply(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_game_money) != null);
        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals("+50金币", text(answer.findViewById(R.id.tv_game_money)));
        assertEquals(gold + 50, user.gold);
        // Progress is stored under gameInt with a default of 1, so a value of 2 shows the solved
        // level was recorded.
        assertEquals(2, SharedPrefUtils.getInstance().getInt("gameInt", 1));

        answer.findViewById(R.id.iv_game_next).performClick();
        Backend.awaitReply(() -> "第3关".equals(text(screen.findViewById(R.id.tv_game_size))));
    }

    @Test
    public void wrongCharacterLocksTheBoardUntilRefresh() {
        long gold = user.gold;
        pick("株");
        TextView error = screen.findViewById(R.id.tv_game_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // It stands out on the screen's orange.
        assertTrue(ColorUtils.calculateContrast(error.getCurrentTextColor(), screen.getColor(R.color.top)) >= 4.5);
        // This is the request count before the second pick; an unchanged count afterwards shows
        // the locked board sent nothing.
        int requests = Backend.server().requests();

        pick("待");
        // Idling the main looper runs anything the tap posted before the counts are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, Backend.server().requests());
        assertEquals(gold, user.gold);

        // Refresh hides the error at once and then reloads the level, after which the right pick
        // pays again.
        screen.findViewById(R.id.iv_game_refresh).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.tv_game_error).getVisibility());
        Backend.awaitReply(() -> Backend.server().requests() > requests);
        pick("待");
        Backend.awaitReply(() -> user.gold > gold);
    }
}
