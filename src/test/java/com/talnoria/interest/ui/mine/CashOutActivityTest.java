/*
 * Drives the cash-out screen under Robolectric against the Backend test server. Each test logs a
 * user in, seeds bank cards through Money, opens the screen, then taps cards, amounts and the
 * confirm button. It checks the balance text, the toasts and the withdrawals Money records.
 * Amounts are kept in fen, so 58.20 yuan is money 5820 and a 30-yuan withdrawal is recorded as
 * "3000@" plus the card id. Checks that depend on a server reply go inside the condition handed to
 * Backend.awaitReply rather than being asserted at once.
 */
package com.talnoria.interest.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.interest.Backend;
import com.talnoria.interest.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import backend.Money;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashOutActivityTest {
    private CashOutActivity screen;

    @Before
    public void setUp() {
        Backend.start();
    }

    private void open() {
        // setup() runs create, start and resume, so the screen sends its first requests here; only
        // cards added before this call are in what it loads.
        screen = Robolectric.buildActivity(CashOutActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * RecyclerView binds view holders only after measure and layout, so without these two calls
     * findViewHolderForAdapterPosition returns null and itemView throws. The width is exactly 720
     * and the height at most 2000 pixels, so rows below that height stay unbound.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean toastIs(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text still matches
        // until another one replaces it.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawsToAChosenCardAndTakesTheNewUsersOneYuan() {
        User user = Backend.login("13800000001");
        Money.addCard(user, "1", "6222000011112222");
        String second = Money.addCard(user, "2", "6217000033334444");
        open();
        // With two cards, the one ending 2222 is the one preselected on the label.
        Backend.awaitReply(() -> "58.20".equals(text(R.id.tv_yue)) && "中国工商银行(2222)".equals(text(R.id.tv_with_yhk)));
        RecyclerView amounts = screen.findViewById(R.id.rv_pay);
        // Six amount options, and the one-yuan option for a new user is visible before any
        // withdrawal.
        assertEquals(6, amounts.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.line_cashout_one).getVisibility());

        // In the card dialog row 1 is the second card added, so the label switches to the card
        // ending 4444 and later withdrawals go to id `second`.
        screen.findViewById(R.id.line_with_xyhk).performClick();
        Dialog cards = ShadowDialog.getLatestDialog();
        row(cards.findViewById(R.id.recy_billtype), 1).performClick();
        assertEquals("中国建设银行(4444)", text(R.id.tv_with_yhk));

        // Row 1 is the ¥30 option: 58.20 - 30.00 leaves 28.20, recorded as "3000@" + second.
        row(amounts, 1).performClick();
        assertEquals("¥30", ((TextView) row(amounts, 1).findViewById(R.id.tv_money)).getText().toString());
        screen.findViewById(R.id.tv_confirm).performClick();
        Backend.awaitReply(() -> toastIs("提现成功") && "28.20".equals(text(R.id.tv_yue)));
        assertEquals(Collections.singletonList("3000@" + second), Money.withdrawals(user));

        // The new user's one-yuan option: 28.20 - 1.00 = 27.20, money 2720, a second record "100@"
        // + second. The option is hidden afterwards, so it is taken only once.
        screen.findViewById(R.id.line_cashout_one).performClick();
        screen.findViewById(R.id.tv_confirm).performClick();
        Backend.awaitReply(() -> "27.20".equals(text(R.id.tv_yue)));
        assertEquals(View.GONE, screen.findViewById(R.id.line_cashout_one).getVisibility());
        assertEquals(Arrays.asList("3000@" + second, "100@" + second), Money.withdrawals(user));
        assertEquals(2720, user.money);
    }

    @Test
    public void withoutACardTheDialogLeadsToAddingOne() {
        User user = Backend.login("13912345678");
        open();
        Backend.awaitReply(() -> "0.00".equals(text(R.id.tv_yue)));
        assertEquals("添加银行卡", text(R.id.tv_with_yhk));
        // With no card, confirm opens a notice dialog whose OK button starts BankAddActivity, and
        // no withdrawal is recorded.
        screen.findViewById(R.id.tv_confirm).performClick();
        Dialog cash = ShadowDialog.getLatestDialog();
        assertEquals("您尚未绑定银行卡请绑定银行卡后再进行提现操作",
                ((TextView) cash.findViewById(R.id.tv_public_content)).getText().toString());
        cash.findViewById(R.id.tv_sendmsg_ok).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BankAddActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Money.withdrawals(user).isEmpty());
    }

    @Test
    public void aShortBalanceShowsTheServersError() {
        User user = Backend.login("13800000003");
        Money.addCard(user, "1", "6222000011112222");
        open();
        Backend.awaitReply(() -> "12.00".equals(text(R.id.tv_yue)) && "中国工商银行(2222)".equals(text(R.id.tv_with_yhk)));
        // Row 0's amount is refused for a 12.00 balance: the server's error arrives as a toast,
        // money stays 1200 and nothing is recorded.
        row(screen.findViewById(R.id.rv_pay), 0).performClick();
        screen.findViewById(R.id.tv_confirm).performClick();
        Backend.awaitReply(() -> toastIs("余额不足"));
        assertEquals(1200, user.money);
        assertTrue(Money.withdrawals(user).isEmpty());
    }
}
