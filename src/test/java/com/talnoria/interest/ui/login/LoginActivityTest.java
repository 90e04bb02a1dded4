/*
 * Checks that the login screen's service-protocol and privacy rows each start HtmlActivity. For
 * each row it then builds that activity from the intent and checks its bar title and the address
 * its web view loaded. checkRow takes the row to click, the expected title and the expected url,
 * so both rows follow the same path.
 */
package com.talnoria.interest.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talnoria.interest.R;
import com.talnoria.interest.ui.HtmlActivity;
import com.talnoria.interest.widget.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void protocolAndPrivacyRowsOpenTheirPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_bar_title)).getText().toString());

        checkRow(login, R.id.tv_xieyi, "服务协议", "http://app.example/public/dist/#/protocol");
        checkRow(login, R.id.tv_tiaokuan, "隐私条款", "http://app.example/public/dist/#/privacy");
    }

    private void checkRow(LoginActivity login, int row, String title, String url) {
        login.findViewById(row).performClick();
        // getNextStartedActivity consumes the intent, so the second row's check sees only its own.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), next.getComponent().getClassName());

        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, next).setup().get();
        assertEquals(title, ((TextView) html.findViewById(R.id.tv_bar_title)).getText().toString());
        assertEquals(url, ((X5WebView) html.findViewById(R.id.web_view)).getUrl());
    }
}
