/*
 * Checks the gold screen: the paged list of gold records, pull-down refresh, exchanging gold for
 * money through GoldListDialog, and the explanation dialog. Each test credits gold to the
 * logged-in user through Backend.store() before opening the screen. The balance starts at 1200
 * gold, as 1340 - 14 × 10 shows. Exchange results are checked both on screen and on the server's
 * User, where 100 gold buys 10 fen.
 */
package com.talnoria.interest.ui.mine;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.Spinner;

import com.talnoria.interest.Backend;
import com.talnoria.interest.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoldActivityTest {
    private User user;
    private GoldActivity screen;
    private RecyclerView list;
    private TextView balance;

    @Before
    public void setUp() {
        Backend.start();
        // Shared by both tests, before each test opens the screen.
        user = Backend.login("13800000001");
    }

    private void open() {
        screen = Robolectric.buildActivity(GoldActivity.class).setup().get();
        list = screen.findViewById(R.id.recy_gold);
        balance = screen.findViewById(R.id.tv_yue);
    }

    private int rows() {
        return list.getAdapter().getItemCount();
    }

    private String firstAmount() {
        // Row 0 is null until the list has been laid out and bound. The empty string keeps an
        // awaitReply condition false instead of throwing.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? "" : ((TextView) row.itemView.findViewById(R.id.tv_item_goldmoney)).getText().toString();
    }

    /** Confirms GoldListDialog with its default amount (100). */
    private void exchange() {
        screen.findViewById(R.id.iv_gold_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendmsg_ok).performClick();
    }


    @Test
    public void recordsPagedAndGoldExchanged() {
        // Fourteen rewards of 10 gold: 1200 + 140 = 1340. The first page shows 10 rows.
        for (int i = 0; i < 14; i++) {
            Backend.store().credit(user, 10, 0, "news", "阅读奖励");
        }
        open();
        Backend.awaitReply(() -> rows() == 10 && "1340".equals(balance.getText().toString()));

        // Scrolling to the bottom loads the next page, 15 rows in all. The list is then put back
        // on top and the main looper idled so the scroll settles before the pull-down, which
        // reloads only the first 10.
        list.scrollBy(0, 100000);
        Backend.awaitReply(() -> rows() == 15);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner.pullDown(screen.findViewById(R.id.refreshLayout_gold));
        Backend.awaitReply(() -> rows() == 10);

        // Exchanging 100 gold: 1340 - 100 = 1240, and the newest row, at the top, shows -100.
        // Money goes from 5820 to 5830 fen, matching 1000 gold = 1 yuan.
        exchange();
        Backend.awaitReply(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.awaitReply(() -> "1240".equals(balance.getText().toString()) && "-100".equals(firstAmount()));
        assertEquals(5830, user.money);

        screen.findViewById(R.id.itv_bar_fun).performClick();
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        assertEquals("1、金币兑换：1000金币=1元",
                ((TextView) explain.findViewById(R.id.tv_public_one)).getText().toString());
    }

    @Test
    public void exchangeRefusedWithTooLittleGold() {
        // A debit of 1150 leaves 50 gold, below the dialog's default 100, so the refusal changes
        // neither gold (50) nor money (5820).
        Backend.store().credit(user, -1150, 0, "cash", "测试");
        open();
        Backend.awaitReply(() -> "50".equals(balance.getText().toString()));
        exchange();
        Backend.awaitReply(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, user.gold);
        assertEquals(5820, user.money);
    }
}
