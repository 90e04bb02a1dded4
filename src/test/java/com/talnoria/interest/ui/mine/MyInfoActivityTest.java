/*
 * Checks the profile screen: changing the nickname through a text dialog, and changing the avatar
 * through the picker dialog on the head image. The gallery choice starts PictureSelectorActivity
 * for a result. The test answers with a cropped LocalMedia and verifies the upload on the test
 * server. It then checks that the big-picture option opens ImgHeadActivity with the new address.
 */
package com.talnoria.interest.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.talnoria.interest.Backend;
import com.talnoria.interest.R;
import com.talnoria.interest.ui.ImgHeadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import backend.User;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    /** Taps one row of the IosPickBottomDialog the head image opens (0 查看大图, 1 拍照, 2 从相册选择). */
    private static void pickHeadAction(MyInfoActivity screen, int row) {
        // The row index passed in picks the option shown in the method comment above.
        screen.findViewById(R.id.riv_head).performClick();
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.ll_iospick_items);
        rows.getChildAt(row).performClick();
    }

    @Test
    public void nicknameAndAvatarChange() throws Exception {
        Backend.start();
        User user = Backend.login("13800000001");
        MyInfoActivity screen = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        TextView name = screen.findViewById(R.id.tv_name);
        Backend.awaitReply(() -> "小林".equals(name.getText().toString()));
        assertEquals("13800000001", ((TextView) screen.findViewById(R.id.tv_cardnum)).getText().toString());

        screen.findViewById(R.id.ll_nickname).performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.edit_dia_send)).setText(" 林子 ");
        send.findViewById(R.id.tv_sendmsg_ok).performClick();
        Backend.awaitReply(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("林子", name.getText().toString());
        assertEquals("林子", user.nickname);

        pickHeadAction(screen, 2);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The result is sent back below against this same intent and request code 188.
        assertEquals(188, pick.requestCode);

        File head = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        // The uploaded bytes are compared with this file's, so the screen must upload the crop at
        // cutPath rather than the file at path.
        Files.write(head.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath("/sdcard/DCIM/head.jpg");
        media.setCut(true);
        media.setCutPath(head.getPath());
        // Reset so the nickname change's earlier "修改成功" cannot satisfy the wait for the avatar
        // upload.
        ShadowToast.reset();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        Backend.awaitReply(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 15000);

        // The key is the text after the last '/' in the new address, and the server's stored file
        // under that key holds exactly the cropped bytes.
        String key = user.img.substring(user.img.lastIndexOf('/') + 1);
        assertEquals(Backend.server().url("files/" + key), user.img);
        assertArrayEquals(Files.readAllBytes(head.toPath()), Backend.store().file(key).data);

        // Row 0 of the picker opens ImgHeadActivity with the new address as its "url" extra.
        pickHeadAction(screen, 0);
        Intent big = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImgHeadActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(user.img, big.getStringExtra("url"));
    }
}
