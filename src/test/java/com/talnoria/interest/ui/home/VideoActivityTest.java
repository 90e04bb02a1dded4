/*
 * Opens the video reward screen through its launch helper, builds it from the started intent, and
 * drives its countdown with the main looper's fake clock. It checks three things: finishing is
 * blocked while the count runs, the close button appears when the count ends, and closing credits
 * the video reward to the logged-in user.
 */
package com.talnoria.interest.ui.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talnoria.interest.Backend;
import com.talnoria.interest.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void countsDownThenItsCloseAsksTheVideoReward() {
        User user = Backend.login("13911110001");
        long gold = user.gold;
        // The last argument is the countdown in seconds, as text; after the first idle the label
        // reads 2.
        VideoActivity.lauch(RuntimeEnvironment.getApplication(), Backend.server().url("files/ad1.mp4"), "3");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_splash_time)).getText().toString());

        // Leaving (the back key, the base's finish) is ignored until the countdown ends.
        screen.finish();
        assertFalse(screen.isFinishing());

        // Two more fake seconds run the count out and show the close button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View close = screen.findViewById(R.id.iv_splash_time);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();

        assertTrue(screen.isFinishing());
        Backend.awaitReply(() -> user.gold > gold, 20000);
        // The reward is exactly 100 gold.
        assertEquals(gold + 100, user.gold);
    }
}
