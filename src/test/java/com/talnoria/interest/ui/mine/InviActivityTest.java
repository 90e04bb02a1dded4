/*
 * Checks the invite screens: the earnings ranking in InviActivity, copying the invite code, the
 * share-link and QR dialogs, the rules dialog, and the list of invited friends in
 * InviInfoActivity. Tests change other users on Backend.store() directly, by clearing a picture,
 * crediting money or setting inviterId and invitedAt, then pull down to refresh and read the
 * rebuilt rows. Rows are bound by a measure-and-layout helper. Avatars are told apart by comparing
 * a row's bitmap with the default mipmap's.
 */
package com.talnoria.interest.ui.mine;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.Spinner;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.talnoria.interest.Backend;
import com.talnoria.interest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviActivityTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Measure and layout bind the view holders; without them the lookup returns null. The height
     * here allows up to 4000 pixels.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether a row shows the default avatar, not a picture loaded from an address. */
    private static boolean defaultAvatar(RecyclerView list, int position) {
        // The comparison is by reference to the default mipmap's bitmap, so any picture loaded
        // from an address gives a different bitmap and false.
        RoundedDrawable shown = (RoundedDrawable) ((ImageView) row(list, position).findViewById(R.id.iv_item_invihead)).getDrawable();
        return shown.getSourceBitmap() == ((BitmapDrawable) list.getContext().getDrawable(R.mipmap.ic_mine_noheadimg)).getBitmap();
    }

    /** Taps a view until its dialog opens (the screen asks to wait while its data is on the way). */
    private static Dialog dialogOf(View button) {
        // Any dialog newer than this one counts as opened. The click repeats inside the condition
        // because taps made while data is loading open nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        Backend.awaitReply(() -> {
            button.performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aFriendWithoutAPictureGetsTheDefaultAvatar() {
        Backend.start();
        User me = Backend.login("13800000001");
        User xiu = Backend.store().byPhone("13800000002");
        // An empty picture address, so 阿秀's rows are expected to show the default avatar.
        xiu.img = "";
        InviActivity screen = Robolectric.buildActivity(InviActivity.class).setup().get();
        RecyclerView ranking = screen.findViewById(R.id.recy_invi);
        // Before the credit, the top ranking row has a loaded picture.
        Backend.awaitReply(() -> ranking.getAdapter().getItemCount() == 3 && !defaultAvatar(ranking, 0));
        // 5000 fen of money lifts 阿秀 to the top of the ranking, which orders by money: 小林's 5820
        // shows as "赚58.20金币".
        Backend.store().credit(xiu, 0, 5000, "news", "阅读奖励");
        Spinner.pullDown(screen.findViewById(R.id.refreshLayout_invi));
        Backend.awaitReply(() -> "阿秀".equals(text(row(ranking, 0), R.id.tv_item_inviname)));
        assertTrue(defaultAvatar(ranking, 0));

        User zhou = Backend.store().byPhone("13800000003");
        // 周 is invited now and is the only friend, with a loaded picture.
        zhou.inviterId = me.id;
        zhou.invitedAt = Backend.store().now();
        InviInfoActivity friends = Robolectric.buildActivity(InviInfoActivity.class).setup().get();
        RecyclerView list = friends.findViewById(R.id.recy_inviinfo);
        Backend.awaitReply(() -> list.getAdapter().getItemCount() == 1 && !defaultAvatar(list, 0));
        xiu.inviterId = me.id;
        // 阿秀 is invited 1000 ms after 周 and comes first after the refresh, so the newest invite is
        // listed first.
        xiu.invitedAt = zhou.invitedAt + 1000;
        Spinner.pullDown(friends.findViewById(R.id.refreshLayout_invi));
        Backend.awaitReply(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("阿秀", text(row(list, 0), R.id.tv_item_inviname));
        assertTrue(defaultAvatar(list, 0));
    }

    @Test
    public void invitesWithCodeLinkAndQrAndListsFriends() {
        Backend.start();
        User me = Backend.login("13800000001");
        User friend = Backend.store().byPhone("13800000002");
        friend.inviterId = me.id;
        friend.invitedAt = Backend.store().now();
        InviActivity screen = Robolectric.buildActivity(InviActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        RecyclerView ranking = screen.findViewById(R.id.recy_invi);
        String code = me.inviteCode();
        // Waits for both the ranking and the invite code at the end of the copy label.
        Backend.awaitReply(() -> ranking.getAdapter().getItemCount() == 3 && text(root, R.id.tv_invi_num_copy).endsWith(code));
        assertEquals("小林", text(row(ranking, 0), R.id.tv_item_inviname));
        assertEquals("赚58.20金币", text(row(ranking, 0), R.id.tv_item_invimoney));
        assertEquals("1", text(root, R.id.tv_invi_one));
        assertEquals("1", text(root, R.id.tv_invi_two));

        ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts only the bare code on the clipboard, not the label text.
        screen.findViewById(R.id.tv_invi_num_copy).performClick();
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        Dialog link = dialogOf(screen.findViewById(R.id.iv_invi_netp));
        String share = text(link.getWindow().getDecorView(), R.id.tv_dia_iniv_content);
        // The share text ends with a space and the app download address on the test server; its
        // copy button copies the whole text.
        assertTrue(share, share.endsWith(" " + Backend.server().url("files/interest.apk")));
        link.findViewById(R.id.tv_dia_iniv_copy).performClick();
        assertEquals(share, clip.getPrimaryClip().getItemAt(0).getText().toString());
        link.dismiss();

        Dialog qr = dialogOf(screen.findViewById(R.id.iv_invi_qrcode));
        LinearLayout chars = qr.findViewById(R.id.line_inviqr_addview);
        // The QR dialog adds one child view per code character, and the first shows "0".
        assertEquals(code.length(), chars.getChildCount());
        assertEquals("0", text(chars.getChildAt(0), R.id.tv_qr_str));
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_inviqr)).getDrawable());
        // External storage must read as mounted before the save, and idling the main looper lets
        // the save finish, leaving exactly one file in the folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        qr.findViewById(R.id.line_dia_invi_qr).performClick(); // saved on a fresh install: no app folder yet
        shadowOf(Looper.getMainLooper()).idle();
        File saved = new File(Environment.getExternalStorageDirectory(), "quzhuan/downimage");
        assertEquals(1, saved.list().length);

        Dialog rules = dialogOf(screen.findViewById(R.id.line_invitop_right));
        assertTrue(rules.isShowing());
        rules.dismiss();

        screen.findViewById(R.id.line_invi_find).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The friends screen is built from the intent the button started, as Android would start
        // it.
        InviInfoActivity friends = Robolectric.buildActivity(InviInfoActivity.class, next).setup().get();
        RecyclerView list = friends.findViewById(R.id.recy_inviinfo);
        Backend.awaitReply(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("阿秀", text(row(list, 0), R.id.tv_item_inviname));
        assertEquals("邀请0人", text(row(list, 0), R.id.tv_item_invimoney));
        assertEquals(View.GONE, friends.findViewById(R.id.iv_inviinfo).getVisibility());
    }
}
