/*
 * Robolectric tests of the Mine page as MainActivity's fifth tab, for a user that setUp logs in by
 * a fixed phone number. open starts MainActivity, selects tab 4 and waits for the user's name,
 * which marks the member data as arrived, and most tests call it first. tap then drives one row of
 * that page, with the clock moved past the click throttle. Tests change the Backend's profile or
 * store before open, or before comeBack makes MainActivity fetch again. They then check header
 * texts, started activities, toasts and dialogs.
 */
package com.talnoria.interest;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.flyco.tablayout.CommonTabLayout;
import com.talnoria.interest.ui.HtmlActivity;
import com.talnoria.interest.ui.home.RankActivity;
import com.talnoria.interest.ui.mine.CashOutActivity;
import com.talnoria.interest.ui.mine.GoldActivity;
import com.talnoria.interest.ui.mine.InviActivity;
import com.talnoria.interest.ui.mine.SettingActivity;
import com.talnoria.interest.ui.mine.SignInActivity;
import com.talnoria.interest.ui.mine.dialog.CopyQQDialog;
import com.talnoria.interest.ui.mine.dialog.InviCodeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Profile;
import backend.User;

import static com.talnoria.interest.HomeTabTest.tab;
import static com.talnoria.interest.HomeTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's jobs where MainActivity hosts it (5-tab mode: the 5th tab). */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * The user logged in by setUp; tests change its profile and read its inviterId after the app's
     * calls.
     */
    private User me;
    private MainActivity main;
    /**
     * Root view of the MineFragment found through HomeTabTest.tab; tap and text look up rows
     * inside it.
     */
    private View mine;

    @Before
    public void setUp() {
        Backend.start();
        AppHost.prepare();
        me = Backend.login("13800000001");
    }

    private void open() throws Exception {
        main = AppHost.startMain();
        // Drops what the start itself launched, so later getNextStartedActivity checks see only
        // what a tap opened.
        shadowOf(main).clearNextStartedActivities();
        MainActivityTest.tab(main, 4);
        mine = tab(main, MineFragment.class);
        // The name text appears only once member/info has been answered, so the header checks that
        // follow read server data.
        Backend.awaitReply(() -> "小林".equals(text(mine, R.id.tv_name)));
    }

    /** Back to MainActivity from another screen: it asks member/info again. */
    private void comeBack() {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    }

    private void tap(int id) {
        // Taps count only when 1 s apart (ToolsUtils.isClickAllowed).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        mine.findViewById(id).performClick();
        // Idling after the click runs the posted work, such as toasts, dialogs and tab switches,
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void headerBannerBusinessQQAndCustomerService() throws Exception {
        open();
        // These header texts come from the Backend's data for this user: balance, gold, videos
        // left today, the gold the first level needs and the seven sign-in days the unlock needs.
        assertEquals("58.20", text(mine, R.id.tv_mymoney));
        assertEquals("1200", text(mine, R.id.tv_mygold));
        assertEquals("(今日剩余5次)", text(mine, R.id.tv_video_count));
        assertEquals("赚取3000金币解锁第一等级任务", text(mine, R.id.tv_taskone));
        assertEquals("签到7天解锁", text(mine, R.id.tv_iskai));
        String qq = Backend.server().url("files/kefu.html");
        // The QQ line is filled by its own reply, so it is awaited rather than read at once.
        Backend.awaitReply(() -> ("QQ:" + qq).equals(text(mine, R.id.tv_mine_sw)));

        tap(R.id.iv_mine_adv);
        assertEquals(InviActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The cooperation row copies the same URL that follows "QQ:" to the clipboard and opens
        // CopyQQDialog.
        tap(R.id.ll_cooperation);
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(qq, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertNotNull(AppHost.dialog(CopyQQDialog.class));

        tap(R.id.ll_customer);
        // The customer row starts HtmlActivity only after a reply, so the test waits for the start
        // before taking the intent.
        Backend.awaitReply(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent kefu = shadowOf(main).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), kefu.getComponent().getClassName());
        assertEquals(qq, kefu.getStringExtra("url"));
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        open();
        // Each id is tapped and matched with the activity class at the same position, so the array
        // and the classes must stay in the same order.
        HomeTabTest.opens(main, mine,
                new int[]{R.id.iv_setting, R.id.rela_mygold, R.id.rl_cashout, R.id.ll_share, R.id.ll_sign, R.id.ll_rank},
                SettingActivity.class, GoldActivity.class, CashOutActivity.class, InviActivity.class, SignInActivity.class, RankActivity.class);
        CommonTabLayout bar = main.findViewById(R.id.tl_bottom);
        tap(R.id.ll_video);
        // The video row opens no screen; it switches MainActivity to tab 2.
        assertEquals(2, bar.getCurrentTab());
        // The 赚钱 tab counts its treasure box down while shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after the tab is shown the text reads 29 seconds, so the count started at 30.
        assertEquals("29秒后开宝箱", text(tab(main, MoneyFragment.class), R.id.tv_money_red));
        // Back to tab 4 so the Mine rows are on screen again before the next tap.
        MainActivityTest.tab(main, 4);
        tap(R.id.ll_news);
        // The news row likewise switches tabs, here to tab 1.
        assertEquals(1, bar.getCurrentTab());
    }

    /** The inviter-code row, the code typed into its dialog and confirmed; the toast it gets. */
    private String enterCode(String code) {
        // Clears earlier toasts so the wait below ends on the toast this confirm produced.
        ShadowToast.reset();
        tap(R.id.ll_sharecode);
        InviCodeDialog dialog = AppHost.dialog(InviCodeDialog.class);
        ((EditText) dialog.findViewById(R.id.edit_dia_code)).setText(code);
        dialog.findViewById(R.id.tv_sendmsg_ok).performClick();
        // The toast comes only after the server has answered the code.
        Backend.awaitReply(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void anInviterCodeIsAcceptedOnce() throws Exception {
        User inviter = Backend.store().byPhone("13800000002");
        open();
        // The first code is accepted; a second, different user's code is refused because this user
        // already has an inviter, and inviterId still names the first.
        assertEquals("邀请成功", enterCode(inviter.inviteCode()));
        assertEquals("您已填写过邀请码", enterCode(Backend.store().byPhone("13800000003").inviteCode()));
        assertEquals(inviter.id, me.inviterId);
    }

    @Test
    public void aLevelTaskTappedBeforeTheUserDataArrivesIsRefused() throws Exception {
        // Starts from the launcher activity; the wait ends when it has started the next screen.
        Activity star = AppHost.launch();
        Backend.awaitReply(() -> shadowOf(star).peekNextStartedActivity() != null);
        // The stand-in answers nothing while its store is held: member/info is still on the way.
        synchronized (Backend.store()) {
            main = (MainActivity) AppHost.next(star);
            MainActivityTest.tab(main, 4);
            mine = tab(main, MineFragment.class);
            // The tap falls inside the lock, so it happens before member/info is answered.
            tap(R.id.ll_task_one);
        }
        assertEquals("您还未达到解锁要求", ShadowToast.getTextOfLatestToast());
        // Once the lock is released the reply arrives and the name shows, so the request was only
        // delayed.
        Backend.awaitReply(() -> "小林".equals(text(mine, R.id.tv_name)));
    }

    @Test
    public void aUserWithoutASignInRecordGetsTheHeader() throws Exception {
        // With no sign-in record the header must still fill in gold, videos and the unlock text.
        Profile.noSignInRecord(me);
        open();
        assertEquals("1200", text(mine, R.id.tv_mygold));
        assertEquals("(今日剩余5次)", text(mine, R.id.tv_video_count));
        assertEquals("签到7天解锁", text(mine, R.id.tv_iskai));
    }

    @Test
    public void theUnlockAndTheLevelTasksAreRefusedUntilEarned() throws Exception {
        // Six days is one short of the seven the unlock row needs.
        Profile.signedDays(me, 6);
        open();
        tap(R.id.ll_key);
        assertEquals("签到7天才能解锁", ShadowToast.getTextOfLatestToast());
        tap(R.id.ll_task_one);
        assertEquals("您还未达到解锁要求", ShadowToast.getTextOfLatestToast());
        // Neither refusal started a screen.
        assertNull(shadowOf(main).peekNextStartedActivity());

        Profile.signedDays(me, 7);
        // The user's 1200 gold plus 1800 credited makes 3000, the amount the first level asks for.
        Backend.store().credit(me, 1800, 0, "news", "阅读奖励");
        // Pause and resume make MainActivity ask member/info again, so the new days and gold reach
        // the page.
        comeBack();
        Backend.awaitReply(() -> "解锁任务".equals(text(mine, R.id.tv_iskai)));
        assertEquals("第一等级任务已解锁", text(mine, R.id.tv_taskone));
        // With the first level earned, the second level's row now names its own threshold of 5000
        // gold.
        assertEquals("赚取5000金币解锁第二等级任务", text(mine, R.id.tv_tasktwo));

        tap(R.id.ll_task_one);
        // The unlocked first level shows a dialog rather than a toast; it is dismissed so the next
        // tap reaches the page.
        Dialog task = ShadowDialog.getLatestDialog();
        assertEquals("interest_level1", ((TextView) task.findViewById(R.id.tv_dialogwx)).getText().toString());
        task.dismiss();
        tap(R.id.ll_key);
        // The unlock row starts its screen only after a reply, with the adsense page URL as the
        // intent's data.
        Backend.awaitReply(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(Backend.server().url("files/adsense.html"), shadowOf(main).getNextStartedActivity().getDataString());
    }
}
