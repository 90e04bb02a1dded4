/*
 * Robolectric tests of NewsSeatchActivity. On open it loads hot words and shows the stored search
 * history. A search replaces both with a refreshable result list and saves the word, and clearing
 * the field brings the history back. Result rows open articles, hot words run new searches, a
 * pull-up loads the next page, and the clear button empties the stored history.
 */
package com.talnoria.interest.newsfrag;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.interest.AppHost;
import com.talnoria.interest.Backend;
import com.talnoria.interest.R;
import com.talnoria.interest.view.SPLoadingDialog;
import com.talnoria.interest.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsSeatchActivityTest {
    private NewsSeatchActivity screen;

    @Before
    public void setUp() {
        Backend.start();
    }

    /** Opens the screen with the extra the news tab's search row passes. */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsSeatchActivity.class);
        intent.putExtra("title", "");
        screen = Robolectric.buildActivity(NewsSeatchActivity.class, intent).setup().get();
    }

    private int rows(int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    private String row(int list, int position, int text) {
        RecyclerView rv = screen.findViewById(list);
        // Idling 100 ms lets the list lay out its rows; findViewHolderForAdapterPosition finds
        // only laid-out ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        return ((android.widget.TextView) item.findViewById(text)).getText().toString();
    }

    @Test
    public void searchShowsHotWordsResultsAndHistory() {
        open();
        Backend.awaitReply(() -> rows(R.id.recy_seatch_hot) == 4);
        // Hot words are numbered from 1 in the row text.
        assertEquals("1.健走", row(R.id.recy_seatch_hot, 0, R.id.tv_seachhot));

        EditText field = screen.findViewById(R.id.et_news_seatch);
        field.setText("健走");
        // The view with id iv_news_back runs the search with the field's text.
        screen.findViewById(R.id.iv_news_back).performClick();
        Backend.awaitReply(() -> rows(R.id.recy_news_seatch) == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sm_refresh).getVisibility());
        // While results show, the history block is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_news_hestroy).getVisibility());
        assertEquals("冬季健走的五个小建议", row(R.id.recy_news_seatch, 0, R.id.tv_item_news_title));

        RecyclerView results = screen.findViewById(R.id.recy_news_seatch);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://news.example/public/dist/#/detail?id=102", next.getStringExtra("url"));

        // 加载更多: a finger pulling up past the list's end.
        View refresh = screen.findViewById(R.id.sm_refresh);
        // Request count before the gesture, so the wait can tell that the pull sent a new page
        // request.
        int requests = Backend.server().requests();
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // Moving from y 300 to 100 pulls the finger 200 px up at the list's end.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100, 0));
        // Also waits for the loading dialog to close, so the next page has been handled.
        Backend.awaitReply(() -> Backend.server().requests() > requests && AppHost.dialog(SPLoadingDialog.class) == null);

        field.setText("");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_news_hestroy).getVisibility());
        // The searched word was saved as the one history entry.
        assertEquals(1, rows(R.id.recy_seatch_hestroy));
        assertEquals("健走", row(R.id.recy_seatch_hestroy, 0, R.id.tv_hestroy_item));

        // A hot word is a new search: from page 1.
        ((RecyclerView) screen.findViewById(R.id.recy_seatch_hot)).findViewHolderForAdapterPosition(2).itemView.performClick();
        Backend.awaitReply(() -> rows(R.id.recy_news_seatch) == 1);
        assertEquals("家常菜：番茄炒蛋的小窍门", row(R.id.recy_news_seatch, 0, R.id.tv_item_news_title));
    }

    @Test
    public void historyIsCleared() {
        SharedPrefUtils.getInstance().saveToHestroy("天气");
        // Saved last, so it is listed first.
        SharedPrefUtils.getInstance().saveToHestroy("健走");
        open();
        assertEquals(2, rows(R.id.recy_seatch_hestroy));
        assertEquals("健走", row(R.id.recy_seatch_hestroy, 0, R.id.tv_hestroy_item));

        screen.findViewById(R.id.tv_hestroy_clear).performClick();
        // Clearing empties the list and hides the clear button while the history block stays on
        // screen.
        assertEquals(0, rows(R.id.recy_seatch_hestroy));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_hestroy_clear).getVisibility());
        assertEquals("", SharedPrefUtils.getInstance().getHistoryList()[0]);
        assertTrue(screen.findViewById(R.id.ll_news_hestroy).isShown());
    }
}
