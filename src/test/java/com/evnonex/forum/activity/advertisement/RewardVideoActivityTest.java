/*
 * Drives RewardVideoActivity under Robolectric and checks the RewardVideoResultEvent it posts on
 * the application bus as it closes. A ForumApiServer is started for each test. Each test opens the
 * screen through open with one extra, then lets the main looper or the server run. It then reads
 * the shown dialog and hands the controller to closeWith. closeWith checks that the screen is
 * finishing, destroys it, and expects exactly one result carrying the "mine" tag. The Results
 * subscriber is registered in setUp and unregistered in tearDown, so events from one test never
 * collect in the next test's list.
 */
package com.evnonex.forum.activity.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evnonex.forum.MyApplication;
import com.evnonex.forum.R;
import com.evnonex.forum.stub.ForumApiServer;
import com.qianfanyun.base.entity.event.reward.InspireVideoStateEvent;
import com.qianfanyun.base.entity.event.reward.PreloadSuccessEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lib.app.core.event.reward.RewardVideoResultEvent;
import lib.base.core.ad.RewardAdManager;
import lib.base.core.ad.RewardVideoListener;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {

    /**
     * Bus subscriber that keeps every RewardVideoResultEvent delivered to onEvent, in arrival
     * order; closeWith reads only the first entry, after asserting that the list holds exactly
     * one.
     */
    public static class Results {
        final List<RewardVideoResultEvent> got = new ArrayList<>();

        public void onEvent(RewardVideoResultEvent event) { got.add(event); }
    }

    /**
     * Listener handed to RewardAdManager in the preload test. Only onVideoCached does anything: it
     * keeps the cached video so the test can post that object inside PreloadSuccessEvent.
     */
    public static class Preload implements RewardVideoListener {
        Object video;

        public void onVideoCached(Object rewardVideo) { video = rewardVideo; }
        public void onError(Error error) {}
        public void onVideoLoaded(Object rewardVideo) {}
        public void onAdExposed() {}
        public void onClick() {}
        public void onClose() {}
        public void onVideoComplete() {}
    }

    private final Results results = new Results();

    @Before
    public void setUp() {
        ForumApiServer.start();
        MyApplication.getBus().register(results);
    }

    @After
    public void tearDown() {
        MyApplication.getBus().unregister(results);
        ForumApiServer.stop();
    }

    /**
     * Every intent carries wap_tag "mine", the tag closeWith expects back on the result. The
     * second extra is cast to Serializable, so value must be a boxed Integer, Boolean or other
     * Serializable, or the cast throws ClassCastException. setup() takes the activity to resumed
     * before the server is run until it has answered.
     */
    private static ActivityController<RewardVideoActivity> open(String extras, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardVideoActivity.class).putExtra("wap_tag", "mine");
        intent.putExtra(extras, (java.io.Serializable) value);
        ActivityController<RewardVideoActivity> c = Robolectric.buildActivity(RewardVideoActivity.class, intent).setup();
        ForumApiServer.runUntilAnswered();
        return c;
    }

    /**
     * Advances the paused main looper by ms of clock time, running delayed messages as they fall
     * due; idle(0) runs only what is already due.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * First checks that the screen has already called finish, then destroys it and requires
     * exactly one result event. A second event from the same screen would fail the size check.
     */
    private RewardVideoResultEvent closeWith(ActivityController<RewardVideoActivity> c) {
        assertTrue(c.get().isFinishing());
        c.destroy();
        assertEquals(1, results.got.size());
        assertEquals("mine", results.got.get(0).getWapTag());
        return results.got.get(0);
    }

    @Test
    public void playsTheConfiguredAdAndReportsItWatched() {
        // With sign_type 1 an ad dialog shows at once; after 16 seconds of looper time it has
        // closed by itself, and the result carries code 1 and a nonce.
        ActivityController<RewardVideoActivity> c = open("sign_type", 1);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        idle(16_000);
        assertFalse(ad.isShowing());
        RewardVideoResultEvent result = closeWith(c);
        assertEquals(1, result.getResultCode());
        assertNotNull(result.getNonce());
    }

    @Test
    public void anAdTheNetworkLacksShowsItsReasonAndClosesWithResult2() {
        // With sign_type 3 the dialog shows the message, and the subtitle shows the reason and its
        // code in parentheses. Confirming closes the screen with result code 2, still with a
        // nonce.
        ActivityController<RewardVideoActivity> c = open("sign_type", 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("未找到合适视频资源，请稍后再试", text(dialog, R.id.tv_message));
        assertEquals("(没有匹配的广告 5004)", text(dialog, R.id.tv_subtitle));
        assertEquals("激励视频", ((Toolbar) c.get().findViewById(R.id.toolbar)).getTitle());
        dialog.findViewById(R.id.btn_confirm).performClick();
        RewardVideoResultEvent result = closeWith(c);
        assertEquals(2, result.getResultCode());
        assertNotNull(result.getNonce());
    }

    @Test
    public void aFailedRequestShowsTheServersAnswer() {
        // With sign_type 9 the subtitle shows the server's answer, and after confirming, the
        // result has no nonce.
        ActivityController<RewardVideoActivity> c = open("sign_type", 9);
        assertEquals("(1没有此类广告)", text(ShadowDialog.getLatestDialog(), R.id.tv_subtitle));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertNull(closeWith(c).getNonce());
    }

    @Test
    public void withPreloadItWaitsForItsOwnEventsAndSwallowsBack() {
        Preload preload = new Preload();
        // With has_preload no dialog shows at first, and a full back press, down then up, leaves
        // the screen open.
        ActivityController<RewardVideoActivity> c = open("has_preload", true);
        RewardVideoActivity activity = c.get();
        assertNull(ShadowDialog.getLatestDialog());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());

        // Loads through the same RewardAdManager so that Preload receives a cached video object to
        // post; idle(0) lets that callback run.
        RewardAdManager.getInstance().loadRewardVideo(activity, activity, "reward_video_task", preload, false, false);
        idle(0);
        // A PreloadSuccessEvent tagged "other" is ignored, and 600 ms later there is still no
        // dialog. Only the "mine" event shows the dialog and hides the loading view.
        MyApplication.getBus().post(new PreloadSuccessEvent("other", preload.video));
        idle(600);
        assertNull(ShadowDialog.getLatestDialog());
        MyApplication.getBus().post(new PreloadSuccessEvent("mine", preload.video));
        idle(600);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());

        // Likewise, the state event for "other" leaves the screen open. The one for "mine" closes
        // it, and its nonce n1 becomes the result's nonce.
        MyApplication.getBus().post(new InspireVideoStateEvent("other", 1, "n0", "", ""));
        idle(600);
        assertFalse(activity.isFinishing());
        MyApplication.getBus().post(new InspireVideoStateEvent("mine", 1, "n1", "", ""));
        idle(600);
        assertEquals("n1", closeWith(c).getNonce());
    }
}
