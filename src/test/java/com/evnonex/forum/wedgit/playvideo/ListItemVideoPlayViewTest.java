/*
 * Robolectric tests that drive ListItemVideoPlayView through its buttons and the main looper, then
 * check player state, view visibility, audio focus and the events posted on the app bus. Each test
 * gets a fresh AppCompatActivity whose content is a FrameLayout, binds one or more views to a
 * video URL, and advances the looper clock with idle so playback callbacks and progress updates
 * run. setUp must register the canned durations and the event collector before any view plays.
 * tearDown undoes the static state that would otherwise leak into the next test: the bus
 * registration, the audio focus singleton and the shared mute flag.
 */
package com.evnonex.forum.wedgit.playvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.player.IPlayer;
import com.evnonex.forum.MyApplication;
import com.evnonex.forum.R;
import com.evnonex.forum.entity.infoflowmodule.ContentPayVideoInfo;
import com.evnonex.forum.entity.infoflowmodule.InfoFlowVideoEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import shared.base.core.util.player.AudioFocusManager;
import shared.forum.app.event.VideoCompleteEvent;
import shared.forum.app.event.VideoPlayEvent;

@RunWith(RobolectricTestRunner.class)
public class ListItemVideoPlayViewTest {
    /**
     * Both URLs get a 3000 ms duration in setUp, so they can be opened; the error test uses a
     * third URL that has no such metadata at first.
     */
    private static final String URL = "http://127.0.0.1/video/a.mp4";
    private static final String URL2 = "http://127.0.0.1/video/b.mp4";

    /**
     * Bus subscriber that records VideoPlayEvent and VideoCompleteEvent in the order they arrive,
     * so tests can index into got: after one play, index 0 is the play event and index 1 is the
     * completion.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        public void onEvent(VideoPlayEvent e) {
            got.add(e);
        }

        public void onEvent(VideoCompleteEvent e) {
            got.add(e);
        }
    }

    private final Events events = new Events();
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private FrameLayout list;

    @Before
    public void setUp() {
        // The 3000 ms duration becomes the seek bar maximum, and it is why idling 3500 ms in the
        // completion test runs the video to its end.
        ShadowMediaMetadataRetriever.addMetadata(URL, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(URL2, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        controller = Robolectric.buildActivity(AppCompatActivity.class, new Intent(Intent.ACTION_MAIN));
        activity = controller.get();
        // The theme must be set before setup() runs onCreate, because AppCompatActivity refuses a
        // theme that is not an AppCompat one.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        list = new FrameLayout(activity);
        activity.setContentView(list);
        MyApplication.getBus().register(events);
    }

    @After
    public void tearDown() {
        MyApplication.getBus().unregister(events);
        AudioFocusManager.INSTANCE.release();
        // Restores the static default, since the sound button test leaves the flag false and later
        // tests expect playback to start muted.
        ListItemVideoPlayView.muted = true;
    }

    /**
     * Adds a view that fills the width and is 400 px tall, then binds it to the URL (also used as
     * the title) with an empty entity; the fullscreen test checks that this 400 px height comes
     * back.
     */
    private ListItemVideoPlayView bind(String url) {
        ListItemVideoPlayView view = new ListItemVideoPlayView(activity);
        list.addView(view, new FrameLayout.LayoutParams(-1, 400));
        ContentPayVideoInfo info = new ContentPayVideoInfo();
        info.setTitle(url);
        info.setAttach(new ContentPayVideoInfo.Attach());
        info.getAttach().setPlay_url(url);
        view.setVideoData(info, new InfoFlowVideoEntity());
        return view;
    }

    /**
     * idleFor moves the main looper clock forward and runs every task that falls due within that
     * time, so idle(0) runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playWithUrlStartsPlaybackHidesCoverAndReportsPosition() {
        ListItemVideoPlayView view = bind(URL);
        view.playButton.performClick();
        idle(0);
        assertEquals(IPlayer.started, view.playerState);
        assertEquals(View.GONE, view.coverImage.getVisibility());
        assertEquals(View.VISIBLE, view.videoView.getVisibility());
        assertSame(view.videoView, AudioFocusManager.INSTANCE.getCurrentView());
        assertTrue(events.got.get(0) instanceof VideoPlayEvent);
        // After 1000 ms of looper time the progress updater has run, so the position is at least
        // 1000 out of the 3000 ms maximum.
        idle(1000);
        assertTrue(view.seekBar.getProgress() >= 1000);
        assertEquals(3000, view.seekBar.getMax());
    }

    @Test
    public void playWithoutUrlDoesNothing() {
        // An empty play URL makes the click a no-op: playerState stays at its initial 0, the cover
        // stays, no view takes audio focus and no event is posted.
        ListItemVideoPlayView view = bind("");
        view.playButton.performClick();
        idle(0);
        assertEquals(0, view.playerState);
        assertEquals(View.VISIBLE, view.coverImage.getVisibility());
        assertNull(AudioFocusManager.INSTANCE.getCurrentView());
        assertTrue(events.got.isEmpty());
    }

    @Test
    public void aSourceThatCannotBeOpenedShowsAPlayErrorAndCanBeRetried() {
        String missing = "http://127.0.0.1/video/missing.mp4";
        ListItemVideoPlayView view = bind(missing);
        view.playButton.performClick();
        idle(0);
        assertEquals("播放错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view.loadingView.getVisibility());
        assertEquals(View.VISIBLE, view.playButton.getVisibility());
        // Registering a duration now makes the same URL openable, so the second click shows that a
        // failed source can be retried.
        ShadowMediaMetadataRetriever.addMetadata(missing, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        idle(500); // past the double-click guard
        view.playButton.performClick();
        idle(0);
        assertEquals(IPlayer.started, view.playerState);
    }

    @Test
    public void completionResetsProgressAndPostsVideoCompleteEvent() {
        ListItemVideoPlayView view = bind(URL);
        view.playButton.performClick();
        // 3500 ms is past the 3000 ms duration, so completion runs; the completion event is at
        // index 1 because the play event is at index 0.
        idle(3500);
        assertTrue(events.got.get(1) instanceof VideoCompleteEvent);
        assertEquals(0, view.videoInfo.getCurrentProgress());
        assertFalse(view.videoInfo.isPlaying());
        assertEquals(0, view.seekBar.getProgress());
        assertEquals(View.VISIBLE, view.coverImage.getVisibility());
    }

    @Test
    public void soundButtonFlipsTheSharedMuteFlag() {
        ListItemVideoPlayView view = bind(URL);
        // The first view never plays; the second one picks up the flag on play and shows the
        // has_sound icon, which shows that the mute flag is shared by all views.
        view.soundButton.performClick();
        assertFalse(ListItemVideoPlayView.muted);
        ListItemVideoPlayView other = bind(URL2);
        other.playButton.performClick();
        idle(0);
        assertEquals(R.mipmap.has_sound, shadowOf(other.soundButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fullscreenMovesTheViewIntoTheContentInLandscapeAndBack() {
        ListItemVideoPlayView view = bind(URL);
        // Fullscreen reparents the view into android.R.id.content and asks for landscape; the back
        // button returns it to the list at 400 px, in portrait and in tiny-window mode.
        view.landFullscreenButton.performClick();
        assertSame(activity.findViewById(android.R.id.content), view.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, view.landLayout.getVisibility());
        view.backLandButton.performClick();
        assertSame(list, view.getParent());
        assertEquals(400, view.getLayoutParams().height);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(view.isTinyWindow());
    }

    @Test
    public void activityPauseAndResumeTouchOnlyTheViewThatPlays() {
        ListItemVideoPlayView playing = bind(URL);
        ListItemVideoPlayView idle = bind(URL2);
        playing.playButton.performClick();
        idle(0);
        // pause() drives the activity's onPause, and only the started view moves to paused; the
        // idle view keeps state 0. After resume() the same view starts again and still holds audio
        // focus.
        controller.pause();
        assertEquals(IPlayer.paused, playing.playerState);
        assertEquals(0, idle.playerState);
        controller.resume();
        idle(0);
        assertEquals(IPlayer.started, playing.playerState);
        assertEquals(0, idle.playerState);
        assertSame(playing.videoView, AudioFocusManager.INSTANCE.getCurrentView());
    }
}
