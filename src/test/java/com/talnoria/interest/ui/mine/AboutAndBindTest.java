/*
 * Checks two screens from the mine section. On the about page it checks the version label and the
 * intents its protocol and privacy rows send to HtmlActivity. On the bind page it checks the toast
 * from the messaging-app row and that the phone row opens BindPhoneNumActivity.
 */
package com.talnoria.interest.ui.mine;

import android.content.Intent;
import android.widget.TextView;

import com.talnoria.interest.R;
import com.talnoria.interest.ui.HtmlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutAndBindTest {

    @Test
    public void aboutShowsTheVersionAndOpensProtocolAndPrivacy() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // The three arrays are matched by index: each row id goes with the title and url at the
        // same position.
        int[] rows = {R.id.tv_fuwu, R.id.tv_yinsi};
        String[] titles = {"服务协议", "隐私条款"};
        String[] urls = {"http://app.example/public/dist/#/protocol", "http://app.example/public/dist/#/privacy"};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            Intent page = shadowOf(about).getNextStartedActivity();
            assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
            // Only the intent extras are checked here; HtmlActivity itself is never built.
            assertEquals(titles[i], page.getStringExtra("title"));
            assertEquals(urls[i], page.getStringExtra("url"));
        }
    }

    @Test
    public void bindSaysWechatIsMissingAndOpensBindPhone() {
        BindInfoActivity bind = Robolectric.buildActivity(BindInfoActivity.class).setup().get();
        bind.findViewById(R.id.tv_bindwechat).performClick();
        // The messaging-app row answers with the not-installed toast.
        assertEquals("没有安装微信!", ShadowToast.getTextOfLatestToast());

        bind.findViewById(R.id.tv_bindphone).performClick();
        Intent next = shadowOf(bind).getNextStartedActivity();
        assertEquals(BindPhoneNumActivity.class.getName(), next.getComponent().getClassName());
        BindPhoneNumActivity phone = Robolectric.buildActivity(BindPhoneNumActivity.class, next).setup().get();
        // The bind-phone screen carries the phone login title.
        assertEquals("手机登录", ((TextView) phone.findViewById(R.id.tv_bar_title)).getText().toString());
    }
}
