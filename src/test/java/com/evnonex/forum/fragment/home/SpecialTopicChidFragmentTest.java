/*
 * Shows SpecialTopicChidFragment inside MainTabActivity against a class-wide ForumApiServer. It
 * checks topic pages, the actions on follow cards, the tab header, and the empty and failed
 * states. show builds a fresh main screen for each test, puts in a fragment for any topic other
 * than 1, and waits for a given text. views searches the whole window and keeps only shown views
 * with that text. The main field is shared by show, views and card, and each call to show replaces
 * it.
 */
package com.evnonex.forum.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.evnonex.forum.MainTabActivity;
import com.evnonex.forum.MyApplication;
import com.evnonex.forum.R;
import com.evnonex.forum.activity.infoflowmodule.InfoFlowFollowAdapter;
import com.evnonex.forum.stub.ForumApiServer;
import com.qianfanyun.base.entity.follow.InfoFollowEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import lib.app.forum.event.topic.SpecialTopicRefreshEvent;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough to show the video modules and the footer
public class SpecialTopicChidFragmentTest {

    private MainTabActivity main;

    @BeforeClass
    public static void startServer() {
        ForumApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumApiServer.stop();
    }

    /** The main screen showing topic tid (its own is 1) once the text settled shows. */
    private SpecialTopicChidFragment show(int tid, String settled) {
        // Topic 1 is the main screen's own fragment in fl_main_content. Any other tid replaces it
        // there with commitNow, so the fragment exists before the wait begins.
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        if (tid != 1) {
            main.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_main_content, SpecialTopicChidFragment.newInstance(1, 0, tid, true)).commitNow();
        }
        assertTrue(ForumApiServer.runUntil(() -> !views(settled).isEmpty()));
        return (SpecialTopicChidFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
    }

    private ArrayList<View> views(String text) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Views that are not shown, because they or an ancestor are not visible or they are
        // detached, are dropped so that counts reflect only what is on screen.
        found.removeIf(view -> !view.isShown());
        return found;
    }

    /**
     * The card is the parent of the first shown view with the author's name; the like and more
     * buttons are looked up under it.
     */
    private View card(String author) {
        return (View) views(author).get(0).getParent();
    }

    @Test
    public void mainScreenShowsTheTopicAndFetchesPage2ByCursor() {
        // After the footer text appears, each of these four texts is found exactly once, so paging
        // neither repeats nor drops them.
        show(1, "已经到底了");
        for (String text : new String[]{"最新", "视频", "bob", "carol"}) {
            assertEquals(text, 1, views(text).size());
        }
    }

    @Test
    public void likeTogglesAndConfirmRemovesTheCardUntilARefresh() {
        SpecialTopicChidFragment fragment = show(1, "已经到底了");
        // Recording the decoration count here lets the end of the test check that a refresh adds
        // no further item decoration.
        int decorations = fragment.getRecyclerView().getItemDecorationCount();
        TextView like = card("bob").findViewById(R.id.tv_like);
        // The first tap raises the likes from 3 to 4, and the second takes them back to 3.
        like.performClick();
        assertEquals("赞 4", like.getText().toString());
        like.performClick();
        assertEquals("赞 3", like.getText().toString());
        // The more button leads to a confirm dialog; confirming removes bob's card, and a
        // SpecialTopicRefreshEvent on the bus brings it back.
        card("bob").findViewById(R.id.iv_more).performClick();
        ForumApiServer.runUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(ForumApiServer.runUntil(() -> views("bob").isEmpty()));
        MyApplication.getBus().post(new SpecialTopicRefreshEvent());
        assertTrue(ForumApiServer.runUntil(() -> !views("bob").isEmpty()));
        assertEquals(decorations, fragment.getRecyclerView().getItemDecorationCount());
    }

    @Test
    public void likeCountRules() {
        SpecialTopicChidFragment fragment = show(1, "已经到底了");
        InfoFollowEntity entity = new InfoFollowEntity();
        InfoFlowFollowAdapter adapter = new InfoFlowFollowAdapter(main, entity, main.getSupportFragmentManager(),
                fragment.getRecyclerView().getRecycledViewPool(), SpecialTopicChidFragment.getHeadAdapter(fragment));
        // An unparsable count "abc" followed by updateLike(1) gives "1", as if counting from 0.
        // updateLike(0) on "0" stays at "0", not below it, and leaves is_like at 0.
        entity.setLike_num("abc");
        adapter.updateLike(1);
        assertEquals("1", entity.getLike_num());
        entity.setLike_num("0");
        adapter.updateLike(0);
        assertEquals("0", entity.getLike_num());
        assertEquals(0, entity.getIs_like());
    }

    /**
     * Builds a head module of type 999888777 whose data is a JSON object holding only the given
     * tabs array; the head adapter renders it as the tab row checked below.
     */
    private static ModuleItemEntity tabModule(String tabsJson) {
        ModuleItemEntity module = new ModuleItemEntity();
        module.setType(999888777);
        module.setData(JSON.parseObject("{\"tabs\":" + tabsJson + "}"));
        return module;
    }

    @Test
    public void tabRowNamesUnnamedTabsAndHidesTheStripForOneTab() {
        SpecialTopicChidFragment fragment = show(1, "已经到底了");
        // An empty tabs array still yields a single page titled "全部", and the tab strip is hidden.
        SpecialTopicChidFragment.getHeadAdapter(fragment).setData(List.of(tabModule("[]")));
        ViewPager pager = main.findViewById(R.id.viewpager_topic_extra);
        assertTrue(ForumApiServer.runUntil(() -> pager.getAdapter().getCount() == 1));
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertEquals(View.GONE, main.findViewById(R.id.tabLayout).getVisibility());
        // With two tabs the strip shows both: the tab with only a tab_id appears as "专题1", and the
        // named tab keeps "A".
        SpecialTopicChidFragment.getHeadAdapter(fragment).setData(List.of(tabModule("[{\"tab_name\":\"A\"},{\"tab_id\":5}]")));
        assertTrue(ForumApiServer.runUntil(() -> !views("专题1").isEmpty() && !views("A").isEmpty()));
    }

    @Test
    public void showStyle1ShowsAVideoGridOverTwoPages() {
        // Topic 2 lays out with a StaggeredGridLayoutManager. Its four videos arrive in
        // columnVideoAdapter, and a refresh afterwards must not add an item decoration.
        SpecialTopicChidFragment fragment = show(2, "江边日落");
        assertTrue(fragment.getRecyclerView().getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertTrue(ForumApiServer.runUntil(() -> fragment.columnVideoAdapter.getDataList().size() == 4));
        int decorations = fragment.getRecyclerView().getItemDecorationCount();
        MyApplication.getBus().post(new SpecialTopicRefreshEvent());
        ForumApiServer.runUntilAnswered();
        assertEquals(decorations, fragment.getRecyclerView().getItemDecorationCount());
    }

    @Test
    public void anEmptyTopicShowsTheEmptyViewWhoseTapLoadsTheFirstPageAgain() {
        // Topic 3 has no content. Tapping the empty view's parent reloads the first page, and
        // exactly one empty view remains.
        show(3, "暂无内容");
        ((View) views("暂无内容").get(0).getParent()).performClick();
        ForumApiServer.runUntilAnswered();
        assertEquals(1, views("暂无内容").size());
    }

    @Test
    public void anUnknownTopicShowsTheFailedView() {
        // Topic 99 fails to load; show itself asserts that the failure text with code 1 appears.
        show(99, "加载失败(1)，点击重试");
    }
}
