/*
 * Robolectric tests of MainActivity's third and fourth tabs. On the 赚钱 tab, the video list loads
 * and a 30-second treasure box credits 10 gold. On the 发现 tab, the cash-out list loads, and its
 * chips filter it with a new request. rows reads a list's adapter size.
 */
package com.talnoria.interest;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the 赚钱 tab's videos and treasure box, the 发现 tab's cash-out feed and its filter. */
@RunWith(RobolectricTestRunner.class)
public class MoneyFindTest {

    @Before
    public void setUp() {
        Backend.start();
        AppHost.prepare();
    }

    private static int rows(MainActivity main, int list) {
        return ((RecyclerView) main.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void theMoneyTabListsVideosAndOpensTheBoxAfterItsCountdown() throws Exception {
        // A freshly logged-in user whose gold starts at 0, so the box's credit is the only change.
        User user = Backend.login("13900000001");
        MainActivity main = AppHost.startMain();
        MainActivityTest.tab(main, 2);
        Backend.awaitReply(() -> rows(main, R.id.rv_money) > 0);

        // At 29 seconds the box has not opened and nothing is credited; one more second reaches 30
        // and opens it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(0, user.gold);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.awaitReply(() -> "宝箱开启 +10金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, user.gold);
    }

    @Test
    public void theFindTabListsCashOutsAndFiltersByAmount() throws Exception {
        MainActivity main = AppHost.startMain();
        MainActivityTest.tab(main, 3);
        // Eight cash-out rows and eight filter chips arrive with the tab's first load.
        Backend.awaitReply(() -> rows(main, R.id.rv_find) == 8);
        assertEquals(8, rows(main, R.id.rv_find_top));

        RecyclerView chips = main.findViewById(R.id.rv_find_top);
        ((ViewGroup) chips.getChildAt(2)).performClick();
        Backend.awaitReply(() -> rows(main, R.id.rv_find) == 2);
    }
}
