/*
 * Checks the withdrawal records screen. RecordActivity holds two fragments, each with a paged
 * list: fragment 0 for withdrawals under review and fragment 1 for paid ones, switched by the
 * top-right tab. Withdrawals are seeded through Money, and Backend.store().clockOffset ages the
 * older ones. The second test follows the path cash-out → records → record detail → customer
 * service, starting each screen from the intent the previous one sent. At the end it checks that
 * the phone number dials or calls depending on the CALL_PHONE permission.
 */
package com.talnoria.interest.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.Spinner;

import com.talnoria.interest.Backend;
import com.talnoria.interest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Money;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen that one started, started as Android would. */
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void aRecreatedScreenShowsOneListPerTab() {
        Backend.start();
        User user = Backend.login("13800000001");
        // One withdrawal of 100 fen, made just now, so it belongs under review.
        Money.addWithdrawal(user, Money.addCard(user, "1", "6222000011112222"), 100);
        ActivityController<RecordActivity> records = Robolectric.buildActivity(RecordActivity.class).setup();
        // recreate() rebuilds the activity and its fragment manager restores the old fragments. A
        // screen that added its tabs again on top of those would show more than one after the tab
        // switch.
        records.recreate();
        RecordActivity screen = records.get();
        screen.findViewById(R.id.tv_record_toprigth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown++;
        }
        assertEquals(1, shown);
        // Fragment 0 is the under-review list, where the single new withdrawal is expected.
        RecyclerView pendingList = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recy_reco);
        Backend.awaitReply(() -> pendingList.getAdapter().getItemCount() == 1);
    }

    @Test
    public void recordTabsPageAndOpenTheDetailAndService() {
        Backend.start();
        User user = Backend.login("13800000001");
        String card = Money.addCard(user, "1", "6222000011112222");
        // Twelve withdrawals of 1.00 to 12.00 yuan, then the clock moves 25 hours ahead before a
        // 30.00 one. The test expects the twelve older ones under paid and only the 30.00 one
        // under review with "审核中".
        for (int i = 1; i <= 12; i++) {
            Money.addWithdrawal(user, card, i * 100);
        }
        Backend.store().clockOffset += 25L * 60 * 60 * 1000;
        Money.addWithdrawal(user, card, 3000);

        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        // The records screen is reached from the cash-out screen's bar button.
        cashOut.findViewById(R.id.itv_bar_fun).performClick();
        RecordActivity records = start(cashOut, RecordActivity.class);
        Fragment pending = records.getSupportFragmentManager().getFragments().get(0);
        Fragment paid = records.getSupportFragmentManager().getFragments().get(1);
        RecyclerView pendingList = pending.getView().findViewById(R.id.recy_reco);
        RecyclerView paidList = paid.getView().findViewById(R.id.recy_reco);
        // The paid list first shows 10 of its 12 records.
        Backend.awaitReply(() -> pendingList.getAdapter().getItemCount() == 1 && paidList.getAdapter().getItemCount() == 10);
        assertEquals("提现30.00元", text(row(pendingList, 0), R.id.tv_item_record_money));
        assertEquals("审核中", text(row(pendingList, 0), R.id.tv_item_record_type));

        records.findViewById(R.id.tv_record_toprigth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, paid.getView().getVisibility());
        // Scrolling to the bottom loads the other 2. The list is then set back on top and idled
        // before the pull-down, which reloads the first 10, newest first, so 12.00 leads.
        paidList.scrollBy(0, 100000);
        Backend.awaitReply(() -> paidList.getAdapter().getItemCount() == 12);
        paidList.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner.pullDown(paid.getView().findViewById(R.id.refreshLayout_reco));
        Backend.awaitReply(() -> paidList.getAdapter().getItemCount() == 10);
        assertEquals("提现12.00元", text(row(paidList, 0), R.id.tv_item_record_money));
        assertEquals("已到账", text(row(paidList, 0), R.id.tv_item_record_type));

        // Tapping a paid row opens its detail with the amount "12.00" and the content text
        // visible.
        row(paidList, 0).performClick();
        RecordInfoActivity info = start(records, RecordInfoActivity.class);
        assertEquals("12.00", text(info.getWindow().getDecorView(), R.id.tv_recordinfo_money));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_reco_content).getVisibility());

        info.findViewById(R.id.tv_reco_service).performClick();
        ServiceActivity service = start(info, ServiceActivity.class);
        // The phone number comes from the server reply.
        Backend.awaitReply(() -> "400-000-0000".equals(text(service.getWindow().getDecorView(), R.id.tv_service_msg)));
        // Without the call permission the number opens in the dialer.
        service.findViewById(R.id.tv_service_tel).performClick();
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        // Once CALL_PHONE is granted, the same tel: address is called directly with ACTION_CALL.
        shadowOf(service.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        service.findViewById(R.id.tv_service_tel).performClick();
        Intent call = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }
}
