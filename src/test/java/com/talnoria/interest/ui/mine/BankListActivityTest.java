/*
 * Tests the bank card list and the add-card screen against the test backend's Money store. open()
 * keeps the list's ActivityController, so a test can pause the list while BankAddActivity is in
 * front and resume it to reload. Rows are read through row(), which measures and lays out a list
 * before asking for a position's view holder. The tests cover listing and adding, deleting after a
 * confirm dialog, the default logo in a reused row, and the add form's field checks. Those checks
 * run in a fixed order before any request.
 */
package com.talnoria.interest.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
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
public class BankListActivityTest {
    private User user;
    private ActivityController<BankListActivity> listing;
    private RecyclerView cards;

    @Before
    public void setUp() {
        Backend.start();
        // Each test seeds its cards for this user through Money.addCard before opening the list.
        user = Backend.login("13800000001");
    }

    private void open() {
        listing = Robolectric.buildActivity(BankListActivity.class).setup();
        cards = listing.get().findViewById(R.id.recy_mybank);
    }

    private static View row(RecyclerView list, int position) {
        // Width is fixed at 720 and height capped at 4000 so enough rows are laid out.
        // findViewHolderForAdapterPosition returns null for a position without a laid-out row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position, int id) {
        return ((TextView) row(cards, position).findViewById(id)).getText().toString();
    }

    /** Whether a row shows the default bank logo, not an image loaded from an address. */
    private boolean defaultLogo(int position) {
        RoundedDrawable shown = (RoundedDrawable) ((ImageView) row(cards, position).findViewById(R.id.iv_mybank_itemlogo)).getDrawable();
        // Compares the bitmaps by identity with the resource's bitmap, so any image loaded from an
        // address reads as false.
        return shown.getSourceBitmap() == ((BitmapDrawable) listing.get().getDrawable(R.mipmap.ic_bank_logo)).getBitmap();
    }

    private static boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private BankAddActivity openAdd() {
        listing.get().findViewById(R.id.tv_mybank_add).performClick();
        Intent next = shadowOf(listing.get()).getNextStartedActivity();
        // The list is paused while the add screen is in front; resume() later makes it reload.
        listing.pause();
        return Robolectric.buildActivity(BankAddActivity.class, next).setup().get();
    }

    private static void type(BankAddActivity add, int id, String text) {
        ((EditText) add.findViewById(id)).setText(text);
    }

    @Test
    public void listsAndAddsCards() {
        // Bank id 1 is shown as 中国工商银行 in the row.
        Money.addCard(user, "1", "6222000011112222");
        open();
        Backend.awaitReply(() -> cards.getAdapter().getItemCount() == 1);
        assertEquals("中国工商银行", rowText(0, R.id.tv_mybank_itemtitle));
        // The number is shown in groups of four, each followed by a space, including the last
        // group.
        assertEquals("6222 0000 1111 2222 ", rowText(0, R.id.tv_mybank_itemidcard));

        BankAddActivity add = openAdd();
        // The bank list arrives after the screen opens; until then the chooser is empty.
        Backend.awaitReply(() -> {
            add.findViewById(R.id.line_bank_list).performClick();
            Dialog banks = ShadowDialog.getLatestDialog();
            RecyclerView list = banks.findViewById(R.id.recy_billtype);
            if (list.getAdapter().getItemCount() == 6) return true;
            banks.dismiss();
            return false;
        });
        // Row 1 of the chooser is 中国建设银行, the same bank the other tests seed with id 2.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recy_billtype), 1).performClick();
        assertEquals("中国建设银行", ((TextView) add.findViewById(R.id.tv_mybankadd_bank)).getText().toString());
        type(add, R.id.edit_mybank_name, "林小");
        type(add, R.id.edit_mybank_cardnum, "6217000033334444");
        type(add, R.id.edit_mybank_ide, "110101199001011234");
        add.findViewById(R.id.tv_mybankadd_ok).performClick();
        Backend.awaitReply(add::isFinishing);
        assertTrue(toastIs("添加成功"));

        listing.resume();
        Backend.awaitReply(() -> cards.getAdapter().getItemCount() == 2);
        assertEquals("中国建设银行", rowText(1, R.id.tv_mybank_itemtitle));
        // The store keeps cards in the order they were added.
        assertEquals(Arrays.asList("6222000011112222", "6217000033334444"), Money.cards(user));
    }

    @Test
    public void aDeletedCardIsGoneFromTheList() {
        Money.addCard(user, "1", "6222000011112222");
        Money.addCard(user, "2", "6217000033334444");
        open();
        Backend.awaitReply(() -> cards.getAdapter().getItemCount() == 2);
        // Delete opens a confirm dialog, whose ok button performs the removal.
        row(cards, 0).findViewById(R.id.tv_mybank_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该银行卡？", ((TextView) confirm.findViewById(R.id.tv_public_content)).getText().toString());
        confirm.findViewById(R.id.tv_sendmsg_ok).performClick();
        Backend.awaitReply(() -> cards.getAdapter().getItemCount() == 1);
        assertEquals("中国建设银行", rowText(0, R.id.tv_mybank_itemtitle));
        assertEquals(Collections.singletonList("6217000033334444"), Money.cards(user));
    }

    @Test
    public void aCardWithoutALogoShowsTheDefaultOne() {
        Money.cardLogo(Money.addCard(user, "1", "6222000011112222"), Backend.server().url("files/bank_icbc.png"));
        Money.addCard(user, "2", "6217000033334444");
        open();
        // Waits until row 0 shows the loaded logo, so the view holding it is the one reused below.
        Backend.awaitReply(() -> cards.getAdapter().getItemCount() == 2 && !defaultLogo(0));
        row(cards, 0).findViewById(R.id.tv_mybank_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendmsg_ok).performClick();
        Backend.awaitReply(() -> cards.getAdapter().getItemCount() == 1);
        assertEquals("中国建设银行", rowText(0, R.id.tv_mybank_itemtitle));
        // With the first card deleted, the second takes row 0 and must show the default logo, not
        // the image left from the deleted card.
        assertTrue(defaultLogo(0));
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() {
        open();
        BankAddActivity add = openAdd();
        // The count reaches two once the two screens' opening requests are in; the later check
        // compares against it.
        Backend.awaitReply(() -> Backend.server().requests() == 2);
        View ok = add.findViewById(R.id.tv_mybankadd_ok);
        ok.performClick();
        assertTrue(toastIs("请输入真实名称"));
        type(add, R.id.edit_mybank_name, "林小");
        ok.performClick();
        assertTrue(toastIs("请输入银行卡号"));
        type(add, R.id.edit_mybank_cardnum, "6217000033334444");
        // Cleared explicitly so the identity-number check is reached with an empty field.
        type(add, R.id.edit_mybank_ide, "");
        ok.performClick();
        assertTrue(toastIs("请输入身份证号"));
        type(add, R.id.edit_mybank_ide, "110101199001011234");
        ok.performClick();
        // With all text filled, the missing bank choice is checked last.
        assertTrue(toastIs("请选择银行"));
        shadowOf(Looper.getMainLooper()).idle();
        // Still two requests and no stored cards, so each refusal happened on the device.
        assertEquals(2, Backend.server().requests());
        assertTrue(Money.cards(user).isEmpty());
    }
}
