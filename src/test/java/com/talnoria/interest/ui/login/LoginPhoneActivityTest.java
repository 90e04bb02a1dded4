/*
 * Exercises SMS-code login on the phone login screen. The screen is reached by tapping the phone
 * row on LoginActivity, so both screens exist and the first can be checked for finishing. Codes
 * come from the test backend's store, which records the codes sent to each phone and the users
 * created. The tests cover a full login, a rejected code, and an empty phone refused before any
 * request.
 */
package com.talnoria.interest.ui.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talnoria.interest.Backend;
import com.talnoria.interest.R;
import com.talnoria.interest.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest {
    private static final String PHONE = "13912345678";
    private LoginActivity login;
    private LoginPhoneActivity screen;

    @Before
    public void setUp() {
        Backend.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.rl_phonelogin).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // Built from the intent LoginActivity started, so it carries whatever extras that screen
        // passes.
        screen = Robolectric.buildActivity(LoginPhoneActivity.class, next).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logsInWithTheCodeFromTheSms() {
        type(R.id.et_phone, PHONE);
        screen.findViewById(R.id.tv_getyzm).performClick();
        Backend.awaitReply(() -> toastIs("发送成功"));
        TextView getCode = screen.findViewById(R.id.tv_getyzm);
        // While counting down, the button shows seconds and ignores taps.
        assertTrue(getCode.getText().toString().matches("\\d+秒"));
        assertFalse(getCode.isClickable());
        // Sixty fake seconds run the whole countdown, after which the label returns to the
        // get-code text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());

        type(R.id.et_yzm, Backend.store().lastCode(PHONE));
        screen.findViewById(R.id.tv_confirm).performClick();
        // Success is seen as the screen finishing.
        Backend.awaitReply(screen::isFinishing);

        User user = Backend.store().byPhone(PHONE);
        assertEquals(user.token, SharedPrefUtils.getInstance().getToken());
        assertEquals(PHONE, SharedPrefUtils.getInstance().getName());
        assertTrue(login.isFinishing());
        // Scans every broadcast sent so far for the step-refresh action.
        boolean mainTold = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            mainTold |= "broaUpDataMain.stepNum".equals(i.getAction());
        }
        assertTrue(mainTold);
    }

    @Test
    public void wrongCodeShowsTheServersError() {
        // Sends a code straight through the store, so a real code exists to miss without using the
        // UI.
        Backend.store().sendCode(PHONE);
        type(R.id.et_phone, PHONE);
        // Picks a six-digit code that surely differs from the one sent: 111111 if the sent code is
        // 000000, otherwise 000000.
        String wrong = "000000".equals(Backend.store().lastCode(PHONE)) ? "111111" : "000000";
        type(R.id.et_yzm, wrong);
        screen.findViewById(R.id.tv_confirm).performClick();
        Backend.awaitReply(() -> toastIs("验证码错误"));
        assertFalse(screen.isFinishing());
        // No user exists for the phone, so a failed code creates none.
        assertNull(Backend.store().byPhone(PHONE));
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        screen.findViewById(R.id.tv_getyzm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toastIs("请输入手机号"));
        // Zero requests and an empty outbox show the check happened on the device.
        assertEquals(0, Backend.server().requests());
        assertTrue(Backend.store().outbox().isEmpty());
    }
}
