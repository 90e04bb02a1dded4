/*
 * Checks the settings screen: the cache size row and clearing it, the rows that open other
 * screens, and the logout confirmation. setUp writes a known amount of data into Glide's internal
 * disk cache folder before building the screen, so the size the screen reads is fixed.
 */
package com.talnoria.interest.ui.mine;

import android.app.Dialog;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.talnoria.interest.Backend;
import com.talnoria.interest.R;
import com.talnoria.interest.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity screen;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login("13800000001");
        // Glide's singleton outlives a test; an earlier test's one would clear that test's cache folder.
        Glide.tearDown();
        // 512 × 1024 = 524288 bytes, half of 1048576, shown as "0.50MB". The file must exist
        // before the screen is built below.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cached.0"))) {
            out.write(new byte[512 * 1024]);
        }
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void cacheRowsAndLogout() {
        TextView cache = screen.findViewById(R.id.tv_cache);
        assertEquals("0.50MB", cache.getText().toString());
        screen.findViewById(R.id.ll_clean).performClick();
        // Clearing empties the folder, so the size drops to "0.00MB".
        Backend.awaitReply(() -> "0.00MB".equals(cache.getText().toString()));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());

        // The two arrays are paired by index: each row must start the screen at the same position.
        int[] rows = {R.id.ll_myinfo, R.id.ll_bindinfo, R.id.ll_uer_card, R.id.ll_about};
        Class<?>[] screens = {MyInfoActivity.class, BindInfoActivity.class, BankListActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }

        screen.findViewById(R.id.bt_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗?", ((TextView) dialog.findViewById(R.id.tv_public_content)).getText().toString());
        // Confirming logout empties the stored token and finishes the screen.
        dialog.findViewById(R.id.tv_sendmsg_ok).performClick();
        assertEquals("", SharedPrefUtils.getInstance().getToken());
        assertTrue(screen.isFinishing());
    }
}
