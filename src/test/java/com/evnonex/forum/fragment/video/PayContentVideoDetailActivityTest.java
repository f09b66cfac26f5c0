/*
 * Tests PayContentVideoDetailActivity against a ForumApiServer that is started before each test
 * and stopped after it. open builds the screen for a videoId and waits until videoInfo is set,
 * first taking the previous screen off the bus. stop takes the last screen off the bus and clears
 * the signed-in user, so neither carries into the next test. Tests read counts from text views,
 * the title and comment adapters inside payContentAdapter, and its footer state, and they send
 * replies through the VideoCommentView fragment. serverViews asks the server directly, so the view
 * report is checked on the server's side.
 */
package com.evnonex.forum.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evnonex.forum.MyApplication;
import com.evnonex.forum.R;
import com.evnonex.forum.activity.infoflowmodule.InfoFlowTitleAdapter;
import com.evnonex.forum.activity.login.LoginActivity;
import com.evnonex.forum.stub.ForumApiServer;
import com.evnonex.forum.wedgit.video.VideoCommentAdapter;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;
import com.qianfanyun.base.wedgit.VideoCommentView;
import com.wangjing.dbhelper.model.UserLoginEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import common.platform.data.user.UserManager;
import lib.base.core.api.VideoApi;
import lib.util.net.ApiClient;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class PayContentVideoDetailActivityTest {

    /**
     * Controller and activity of the screen opened last; open and stop use a to unregister that
     * screen from the bus.
     */
    private ActivityController<PayContentVideoDetailActivity> controller;
    private PayContentVideoDetailActivity a;

    @Before
    public void start() {
        ForumApiServer.start();
    }

    /** The screen never leaves the event bus; a test's screens must not hear the next test's events. */
    @After
    public void stop() {
        MyApplication.getBus().unregister(a);
        UserManager.getInstance().setLoginEntity(null);
        ForumApiServer.stop();
    }

    /**
     * Puts a login entity with uid 1 and a token into UserManager without any request; stop clears
     * it again.
     */
    private static void signIn() {
        UserLoginEntity alice = new UserLoginEntity();
        alice.setUid(1);
        alice.setToken("token-alice");
        UserManager.getInstance().setLoginEntity(alice);
    }

    private void open(String videoId) {
        if (a != null) {
            MyApplication.getBus().unregister(a);
        }
        controller = Robolectric.buildActivity(PayContentVideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayContentVideoDetailActivity.class).putExtra("videoId", videoId)).setup();
        a = controller.get();
        // A videoId whose detail never sets videoInfo fails this assertion, so the failing-video
        // test builds its screen itself.
        assertTrue(ForumApiServer.runUntil(() -> a.videoInfo != null));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Titles of the InfoFlowTitleAdapter modules, in the order the adapter holds them.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        a.payContentAdapter.findAdaptersByType(InfoFlowTitleAdapter.class).forEach(t -> titles.add(t.getModuleData().title));
        return titles;
    }

    /**
     * Counts the comment rows as the number of VideoCommentAdapter entries, each of which holds
     * one reply entity.
     */
    private int comments() {
        return a.payContentAdapter.findAdaptersByType(VideoCommentAdapter.class).size();
    }

    /**
     * Scrolls the last item, the footer, into view and idles so it is laid out; findViewById on
     * the RecyclerView finds tv_footer only among its laid-out children.
     */
    private void clickFooter() {
        a.recyclerView.scrollToPosition(a.payContentAdapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        a.recyclerView.findViewById(R.id.tv_footer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into the open reply box and sends it; waits until the answer came. */
    private void reply(String text) {
        // Idles first so that the reply box fragment has its view; requireView throws if that
        // fragment has none.
        shadowOf(Looper.getMainLooper()).idle();
        View box = ((VideoCommentView) a.getSupportFragmentManager().findFragmentByTag("VideoCommentView")).requireView();
        ((TextView) box.findViewById(R.id.et_reply)).setText(text);
        box.findViewById(R.id.btn_send).performClick();
        ForumApiServer.runUntilAnswered();
    }

    /**
     * Fetches the detail of video 1001 with a blocking execute call and reads view_num from the
     * first item of the first head module, so the count comes from the server rather than from the
     * screen.
     */
    private String serverViews() throws Exception {
        ModuleItemEntity head = ApiClient.getInstance().create(VideoApi.class).getVideoDetail("1001", "0").execute().body().getData().getHead().get(0);
        return ((com.alibaba.fastjson.JSONObject) head.getData()).getJSONArray("items").getJSONObject(0).getString("view_num");
    }

    @Test
    public void showsTheVideoCountsAndCommentsThenPagesByCursorToTheEnd() {
        open("1001");
        assertEquals(View.VISIBLE, a.playView.getVisibility());
        assertEquals(View.GONE, a.webPlayView.getVisibility());
        assertEquals("江边日落延时", text(R.id.tv_title));
        // The numbers read 12 views, 5 comments, 4 praises, and 5 in the bottom comment count.
        assertEquals("12 5 4 5", text(R.id.tv_view_count) + " " + text(R.id.tv_comment_number) + " " + text(R.id.tv_praise_number) + " " + text(R.id.tv_bottom_comments_num));
        assertEquals(List.of("热门评论", "全部评论"), titles());
        assertEquals(4, comments());
        // Four comments show on the first page; scrolling to the end fetches a fifth and sets the
        // footer to 1104.
        a.recyclerView.scrollToPosition(a.payContentAdapter.getItemCount() - 1);
        ForumApiServer.runUntilAnswered();
        assertEquals(5, comments());
        assertEquals(1104, a.payContentAdapter.getFooterState());
        // The loop stops as soon as the footer reads 1105 and gives up after three scrolls, so a
        // list that never ends fails the assertion below instead of looping forever.
        for (int page = 0; page < 3 && a.payContentAdapter.getFooterState() != 1105; page++) {
            a.recyclerView.scrollToPosition(a.payContentAdapter.getItemCount() - 1);
            ForumApiServer.runUntilAnswered();
        }
        assertEquals(1105, a.payContentAdapter.getFooterState());
        assertEquals(5, comments());
        // Paging ends with cursor "4" and no more comments than the five already shown.
        assertEquals("4", a.cursor);
        // Forcing footer state 1109 and tapping the footer reloads from the first page, giving the
        // same two titles and four comments as at the start.
        a.payContentAdapter.setFooterState(1109);
        clickFooter();
        ForumApiServer.runUntilAnswered();
        assertEquals(List.of("热门评论", "全部评论"), titles());
        assertEquals(4, comments());
    }

    @Test
    public void aFailedFirstPageShowsTheFailedViewWhoseTapLoadsAgain() {
        // Video 9999 fails with code 1 in the loading view. The test then sets videoId to 1001 on
        // the activity and taps the loading view; this loads the detail and hides the loading
        // view.
        controller = Robolectric.buildActivity(PayContentVideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayContentVideoDetailActivity.class).putExtra("videoId", "9999")).setup();
        a = controller.get();
        ForumApiServer.runUntilAnswered();
        ArrayList<View> failed = new ArrayList<>();
        a.mLoadingView.findViewsWithText(failed, "加载失败(1)，点击重试", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(a.mLoadingView.isShowing());
        assertEquals(1, failed.size());
        a.videoId = "1001";
        a.mLoadingView.performClick();
        assertTrue(ForumApiServer.runUntil(() -> a.videoInfo != null));
        assertFalse(a.mLoadingView.isShowing());
    }

    @Test
    public void aVideoWithoutCommentsPlaysOnTheWebAndItsFooterAsksForTheFirstReply() {
        // Video 1002 plays in the web player, its three count fields hold the fixed texts asserted
        // below, and the footer starts at 1108.
        open("1002");
        assertEquals(View.VISIBLE, a.webPlayView.getVisibility());
        assertEquals(View.GONE, a.playView.getVisibility());
        assertEquals("播放 评论 点赞", text(R.id.tv_view_count) + " " + text(R.id.tv_comment_number) + " " + text(R.id.tv_praise_number));
        assertEquals(1108, a.payContentAdapter.getFooterState());
        // Without a login the footer tap starts LoginActivity. After signIn the same tap opens the
        // reply box, and the first reply sets the footer to 1105, the comment count to 1 and the
        // titles to the single one.
        clickFooter();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        signIn();
        clickFooter();
        reply("第一条");
        assertEquals(1105, a.payContentAdapter.getFooterState());
        assertEquals("1", text(R.id.tv_comment_number));
        assertEquals(List.of("全部评论"), titles());
        assertEquals("第一条", a.payContentAdapter.findAdaptersByType(VideoCommentAdapter.class).get(0).getReplyEntity().getContent());
    }

    @Test
    public void praiseTakesTheServersCountAndRepliesToACommentFillItsPreviewUpToThree() {
        signIn();
        open("1001");
        // The praise count follows the server: is_like turns true and the count shows 5, one above
        // the 4 the screen opened with.
        a.findViewById(R.id.ll_praise).performClick();
        assertTrue(ForumApiServer.runUntil(() -> a.videoInfo.getIs_like()));
        assertEquals("5", text(R.id.tv_praise_number));
        // For i = 2, 3 and 4, a reply to comment id 1 raises its reply_num to i and its preview to
        // min(i, 3) items, so the last reply still leaves 3. The video's comment count goes to 4 +
        // i, reaching 8 after the last reply.
        for (int i = 2; i <= 4; i++) {
            ArrayList<View> found = new ArrayList<>();
            shadowOf(Looper.getMainLooper()).idle();
            a.recyclerView.findViewsWithText(found, "颜色太美了", View.FIND_VIEWS_WITH_TEXT);
            // Finds the comment by its text and taps its whole item view, which opens the reply
            // box that reply then fills.
            a.recyclerView.findContainingItemView(found.get(0)).performClick();
            reply("回复" + i);
            for (VideoCommentAdapter adapter : a.payContentAdapter.findAdaptersByType(VideoCommentAdapter.class)) {
                PaiReplyEntity entity = adapter.getReplyEntity();
                if (entity.getId() == 1) {
                    assertEquals(String.valueOf(i), entity.getReply_num());
                    assertEquals(Math.min(i, 3), entity.getItems().size());
                }
            }
            assertEquals(String.valueOf(4 + i), text(R.id.tv_comment_number));
        }
    }

    @Test
    public void aSignedInViewIsReportedOnceAfter15sUnlessTheScreenClosedFirst() throws Exception {
        // Without a login, 20 seconds still leave the server's count at 12.
        open("1001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        ForumApiServer.runUntilAnswered();
        assertEquals("12", serverViews());
        signIn();
        open("1001");
        // When signed in, the screen is destroyed before any looper time passes, and 20 seconds
        // later the count is still 12.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        ForumApiServer.runUntilAnswered();
        assertEquals("12", serverViews());
        open("1001");
        // An open screen reports nothing within 14 seconds; after 20 more seconds the count is 13,
        // a single increment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        ForumApiServer.runUntilAnswered();
        assertEquals("12", serverViews());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        ForumApiServer.runUntilAnswered();
        assertEquals("13", serverViews());
    }

    @Test
    public void shareOffersTheChooserWithTheServersLink() {
        open("1001");
        // The share dialog's first item is "更多". Choosing it starts a chooser whose wrapped
        // EXTRA_INTENT carries text ending in the wap/video link for id 1001.
        a.findViewById(R.id.rl_share).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("更多", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog.getListView()).performItemClick(0);
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("wap/video?id=1001"));
    }

    @Test
    public void landscapeTakesTheNativePlayerFullScreenAndBackTurnsItUpright() {
        open("1001");
        // Copies the current configuration so that only the orientation differs.
        Configuration land = new Configuration(a.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        // In landscape the native player leaves portrait mode and moves directly under the content
        // frame. Back then requests portrait instead of finishing, and the portrait configuration
        // returns the player to portrait.
        assertFalse(a.playView.isPortrait());
        assertEquals(a.findViewById(android.R.id.content), a.playView.getParent());
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        Configuration port = new Configuration(land);
        port.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(port);
        assertTrue(a.playView.isPortrait());
    }
}
