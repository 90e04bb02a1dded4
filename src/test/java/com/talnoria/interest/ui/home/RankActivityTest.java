/*
 * Checks the weekly ranking screen against the test backend, moving its clock forward one week so
 * the seed users' earnings fall in period 1 and fresh credits in period 2. Tests open RankActivity
 * and wait for the period label. They then page back with tv_left and forward with tv_now, reading
 * the row count, names and head pictures from the laid-out list. Head pictures are checked through
 * the RoundedDrawable's source bitmap and the resource that bitmap was built from.
 */
package com.talnoria.interest.ui.home;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.talnoria.interest.Backend;
import com.talnoria.interest.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {
    /**
     * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;
    private RankActivity screen;

    @Before
    public void setUp() {
        Backend.start();
    }

    private String week() {
        return ((TextView) screen.findViewById(R.id.tv_rank_num)).getText().toString();
    }

    private String name(int row) {
        RecyclerView rv = screen.findViewById(R.id.rv_rank);
        rv.measure(0, 0);
        // Measure and layout make the list create its row views; rows() reads the adapter and
        // needs neither.
        rv.layout(0, 0, 1000, 4000);
        return ((TextView) rv.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    /** The resource a row's head picture was made from; -1 for a loaded one. */
    private int head(int row) {
        // Called only for its layout side effect, so the row view exists before its picture is
        // read.
        name(row);
        ImageView head = ((RecyclerView) screen.findViewById(R.id.rv_rank)).getChildAt(row).findViewById(R.id.iv_headimg);
        // getCreatedFromResId gives -1 for a bitmap not decoded from a resource, which here means
        // one loaded from an address.
        return shadowOf(((RoundedDrawable) head.getDrawable()).getSourceBitmap()).getCreatedFromResId();
    }

    private int rows() {
        return ((RecyclerView) screen.findViewById(R.id.rv_rank)).getAdapter().getItemCount();
    }

    @Test
    public void showsThisWeekThenGoesBackAWeekAndReturns() {
        // A week on: the seed users earned in week 1, this user in week 2.
        Backend.store().clockOffset = WEEK;
        User me = Backend.store().login("13911110000");
        me.nickname = "本周新人";
        Backend.store().credit(me, 300, 0, "walk", "步数奖励");

        screen = Robolectric.buildActivity(RankActivity.class).setup().get();
        Backend.awaitReply(() -> "第2期".equals(week()), 20000);
        assertEquals(1, rows());
        assertEquals("本周新人", name(0));

        screen.findViewById(R.id.tv_left).performClick();
        Backend.awaitReply(() -> "第1期".equals(week()));
        // Period 1 holds the three seed users, with 小林 ranked first.
        assertEquals(3, rows());
        assertEquals("小林", name(0));

        screen.findViewById(R.id.tv_now).performClick();
        Backend.awaitReply(() -> "第2期".equals(week()));
        assertEquals("本周新人", name(0));
    }

    @Test
    public void aRowWithoutAPictureShowsTheDefaultHeadNotThePreviousUsers() {
        Backend.store().clockOffset = WEEK;
        // Every stored user gets a picture address before this login, and the check below expects
        // this user to show none.
        for (User u : Backend.store().users()) u.img = Backend.server().url("files/head.png");
        User me = Backend.store().login("13911110000");
        Backend.store().credit(me, 300, 0, "walk", "步数奖励");
        screen = Robolectric.buildActivity(RankActivity.class).setup().get();
        Backend.awaitReply(() -> "第2期".equals(week()), 20000);

        // Week 1: the seed users, each with a picture.
        screen.findViewById(R.id.tv_left).performClick();
        // Waiting for -1 ensures row 0 has shown a loaded picture, so the next period reuses a row
        // that held one.
        Backend.awaitReply(() -> "第1期".equals(week()) && head(0) == -1);

        // Week 2: this user, with none, in the same row.
        screen.findViewById(R.id.tv_now).performClick();
        Backend.awaitReply(() -> "第2期".equals(week()));
        // The default head resource proves the row did not keep the previous user's picture.
        assertEquals(R.mipmap.ic_mine_noheadimg, head(0));
    }

    @Test
    public void previousWeekStopsAtWeekOne() {
        // There is no clock offset here, so the screen opens on period 1.
        screen = Robolectric.buildActivity(RankActivity.class).setup().get();
        Backend.awaitReply(() -> "第1期".equals(week()), 20000);
        int requests = Backend.server().requests();

        screen.findViewById(R.id.tv_left).performClick();

        assertEquals("已经没有数据了", ShadowToast.getTextOfLatestToast());
        // The unchanged request count and label show the button refused locally, with only a toast
        // saying there is no more data.
        assertEquals(requests, Backend.server().requests());
        assertEquals("第1期", week());
    }
}
