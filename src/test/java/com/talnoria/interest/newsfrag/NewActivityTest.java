/*
 * Robolectric tests of NewActivity, the article reader whose reading countdown asks the Backend
 * once for a gold reward when it runs out. open starts the reader through its own lauch method and
 * builds the intent it started, and advance moves the main looper's clock. One test stops the
 * reader partway and checks that the remaining time is kept under a key holding the token. The
 * other shows that without a token the countdown ends at +0 and sends no request.
 */
package com.talnoria.interest.newsfrag;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talnoria.interest.Backend;
import com.talnoria.interest.R;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.widget.X5WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewActivityTest {
    /**
     * Detail URL of article 101, passed through lauch and checked against the web view.
     */
    private static final String URL = "http://news.example/public/dist/#/detail?id=101";

    @Before
    public void setUp() {
        Backend.start();
    }

    /** Opens the reader the way a list row does. */
    private ActivityController<NewActivity> open() {
        Application app = RuntimeEnvironment.getApplication();
        // Launched from the application context, so the started intent is read from the
        // application's shadow.
        NewActivity.lauch(app, "城市步道全线贯通", URL);
        Intent next = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(NewActivity.class, next).setup();
    }

    private static void advance(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** Idles through the clock in steps until the reward amount shows (the countdown lags a little). */
    private static void awaitAmount(TextView num, String amount) {
        // Each poll moves the clock 100 ms, so the countdown advances while the text is awaited.
        Backend.awaitReply(() -> {
            advance(Duration.ofMillis(100));
            return amount.equals(num.getText().toString());
        });
    }

    @Test
    public void readingThroughTheCountdownEarnsGoldAndKeepsTimeWhenLeft() {
        User user = Backend.login("13900000006");
        long gold = user.gold;
        ActivityController<NewActivity> reader = open();
        assertEquals(URL, ((X5WebView) reader.get().findViewById(R.id.web_view)).getUrl());

        advance(Duration.ofSeconds(100));
        reader.pause().stop();
        // Kept per token when the reader stops: 100 seconds of about 600 used leaves 500, within 2
        // either way.
        long left = SharedPrefUtils.getInstance().getLong("NewActivity:" + user.token, 0);
        assertEquals(500, left, 2);
        // Time spent stopped does not count down.
        advance(Duration.ofSeconds(60));
        reader.start().resume();
        // Stops 5 seconds short of the end, so no reward request has been sent yet.
        advance(Duration.ofSeconds(left - 5));
        assertEquals(0, Backend.server().requests());

        // Finishing the count sends exactly one request, which credits the user 10 gold.
        awaitAmount((TextView) reader.get().findViewById(R.id.tv_red_num), "+10");
        assertEquals(1, Backend.server().requests());
        assertEquals(gold + 10, user.gold);
    }

    @Test
    public void noRewardIsAskedWithoutAToken() {
        ActivityController<NewActivity> reader = open();
        // With no user logged in, 595 seconds pass and the last seconds are stepped through in
        // awaitAmount.
        advance(Duration.ofSeconds(595));
        awaitAmount((TextView) reader.get().findViewById(R.id.tv_red_num), "+0");
        assertEquals(0, Backend.server().requests());
    }
}
