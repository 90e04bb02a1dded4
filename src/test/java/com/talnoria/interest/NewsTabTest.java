/*
 * Robolectric tests of the News tab, MainActivity's second tab, where each category from the
 * Backend becomes a TabLayout tab with its own ViewPager page. setUp opens the tab and waits for
 * the three categories. page, list and row then reach a page's fragment view, its RecyclerView and
 * a laid-out row. The tests cover paging and pull-to-refresh of the recommended list, the merging
 * of two-picture articles into one row, opening articles and search, and stopping the Jzvd player
 * when its page or the bottom tab changes.
 */
package com.talnoria.interest;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.Spinner;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnoria.interest.newsfrag.NewActivity;
import com.talnoria.interest.newsfrag.NewsSeatchActivity;
import com.talnoria.interest.newsfrag.adapter.VPFragmentAdapter;
import com.talnoria.interest.widget.JzvdNewsStd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The News tab's jobs where MainActivity hosts it (5-tab mode: the 2nd tab). */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
    private MainActivity main;
    /**
     * The category strip inside the News tab, separate from MainActivity's bottom bar.
     */
    private TabLayout categories;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        AppHost.prepare();
        main = AppHost.startMain();
        MainActivityTest.tab(main, 1);
        categories = main.findViewById(R.id.tab_layout_news);
        Backend.awaitReply(() -> categories.getTabCount() == 3);
    }

    /** The view of the category page at that position. */
    private View page(int position) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Reaches the page through the fragment the adapter holds for that position.
        return ((VPFragmentAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private RecyclerView list(int position) {
        return page(position).findViewById(R.id.recy_newschild);
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only laid-out rows, so the list is scrolled there
        // and the looper idled for layout first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void categoriesBecomeTabsWhosePagesLoadPageOneAndAppendTheNext() {
        // Each tab's custom view carries the category name; 科技 is the second category.
        assertEquals("科技", ((TextView) categories.getTabAt(1).getCustomView().findViewById(R.id.tab_message_text)).getText().toString());
        // 推荐, page 1 (5 articles): the two-picture row, then the three not in it.
        RecyclerView recommended = list(0);
        Backend.awaitReply(() -> rows(recommended) == 4);

        // A long scroll reaches the end, which loads page 2 and adds two rows, taking the list
        // from 4 to 6.
        recommended.scrollBy(0, 100000);
        Backend.awaitReply(() -> rows(recommended) == 6);
        recommended.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The pull happens with the list back at its top, and the refresh replaces both pages with
        // page 1 again, from 6 rows back to 4.
        Spinner.pullDown((SmartRefreshLayout) page(0).findViewById(R.id.refreshLayout));
        Backend.awaitReply(() -> rows(recommended) == 4);

        // Row 1 is the first plain article after the two-picture row; it opens NewActivity with
        // its detail URL.
        row(recommended, 1).findViewById(R.id.item_recy_newonebg).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://news.example/public/dist/#/detail?id=103", article.getStringExtra("url"));

        // Selecting the second category builds its page, which loads its own three articles.
        categories.getTabAt(1).select();
        RecyclerView tech = list(1);
        Backend.awaitReply(() -> rows(tech) == 3);
        assertEquals("手机省电的三个设置", ((TextView) row(tech, 0).findViewById(R.id.tv_item_news_title)).getText().toString());

        // The search row opens NewsSeatchActivity.
        main.findViewById(R.id.line_news_search).performClick();
        assertEquals(NewsSeatchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecommendedRefreshWithoutTwoDifferentPicturesKeepsThePictureNews() {
        RecyclerView recommended = list(0);
        Backend.awaitReply(() -> rows(recommended) == 4);
        // Every article with a picture now has the same one: no two-picture row can be made.
        synchronized (Backend.store()) {
            for (JsonElement e : Backend.store().seed("news").getAsJsonObject().getAsJsonArray("articles")) {
                JsonObject article = e.getAsJsonObject();
                if (!article.get("image").getAsString().isEmpty()) article.addProperty("image", "news101.png");
            }
        }
        Spinner.pullDown((SmartRefreshLayout) page(0).findViewById(R.id.refreshLayout));
        // Waits for any change from 4 rows, then checks for 5: each of the five articles gets its
        // own row.
        Backend.awaitReply(() -> rows(recommended) != 4);
        assertEquals(5, rows(recommended));
        // Row 0 is now a plain article instead of the merged picture row.
        assertEquals("城市步道全线贯通 周末散步好去处", ((TextView) row(recommended, 0).findViewById(R.id.tv_item_news_title)).getText().toString());
    }

    @Test
    public void aVideoRowPlaysUntilItsPageIsHiddenOrTheTabIsLeft() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RecyclerView recommended = list(0);
        Backend.awaitReply(() -> rows(recommended) == 4);
        // Row 2 of the recommended list holds a video player.
        JzvdNewsStd player = row(recommended, 2).findViewById(R.id.videoPlayer);
        player.startButton.performClick();
        // Jzvd.CURRENT_JZVD holds the player that is playing, and is null once playback is
        // released.
        assertSame(player, Jzvd.CURRENT_JZVD);

        categories.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching category hides the page and releases the player.
        assertNull(Jzvd.CURRENT_JZVD);

        categories.getTabAt(0).select();
        // The recommended page may reload on return, so the row and its player are looked up again
        // rather than reusing the old view.
        Backend.awaitReply(() -> rows(recommended) == 4);
        player = row(recommended, 2).findViewById(R.id.videoPlayer);
        player.startButton.performClick();
        assertSame(player, Jzvd.CURRENT_JZVD);
        // Leaving the News tab for bottom tab 0 releases the player as well.
        MainActivityTest.tab(main, 0);
        assertNull(Jzvd.CURRENT_JZVD);
    }
}
