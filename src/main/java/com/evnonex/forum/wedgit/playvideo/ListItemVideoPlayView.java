/*
 * A list-item video widget that shows a cover image, plays a URL through a shared player manager,
 * and can move itself between its list slot and the activity's content view for landscape
 * fullscreen. setVideoData stores the item and binds the play button. A tap either pauses or
 * resumes playback when this view already owns the shared player, or posts a play event and calls
 * startPlay, which installs the player listeners and loads the URL. Player state callbacks then
 * switch the cover, loading spinner, controls and thin bottom progress bar, and a delayed task
 * hides the controls three seconds after they appear during playback. The view also observes the
 * top activity's lifecycle to pause and resume.
 */
package com.evnonex.forum.wedgit.playvideo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.evnonex.forum.MyApplication;
import com.evnonex.forum.R;
import com.evnonex.forum.entity.infoflowmodule.ContentPayVideoInfo;
import com.evnonex.forum.entity.infoflowmodule.InfoFlowVideoEntity;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.qianfanyun.base.wedgit.playvideo.AliyunRenderView;

import shared.base.core.util.WindowUtil;
import shared.base.core.util.player.AudioFocusManager;
import lib.base.core.widget.click.ClickListener;
import shared.forum.app.event.VideoCompleteEvent;
import shared.forum.app.event.VideoPlayEvent;
import lib.image.loader.ImageLoader;
import lib.image.loader.ImageOptions;
import lib.base.util.ActivityUtil;
import lib.base.util.DensityUtils;
import lib.base.util.LogUtils;
import lib.base.util.StringUtil;
import shared.tools.util.TaskScheduler;
import shared.tools.util.time.TimeUtil;

public class ListItemVideoPlayView extends LinearLayout implements LifecycleObserver {
    /**
     * Static, so toggling sound on one item carries over to every other instance and to later
     * playback; it starts muted.
     */
    public static boolean muted = true; // 默认静音
    public View rootView;
    public AliyunRenderView videoView;
    public Context context;
    public ImageView playButton;
    public ProgressBar loadingView;
    public ImageView soundButton;
    public LinearLayout seekBarContainer;
    public ImageView landFullscreenButton;
    public ImageView coverImage;
    public AppCompatSeekBar seekBar;
    public ProgressBar bottomProgress;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so progress changes caused
     * by player position updates do not trigger a seek.
     */
    public boolean userSeeking = false;


    public InfoFlowVideoEntity videoEntity;
    /**
     * Besides the URLs and title, this object keeps the playing and needPlay flags and the last
     * reported position, and it is also stored as the render view's tag.
     */
    public ContentPayVideoInfo videoInfo;
    /**
     * Holds the most recently scheduled hide-controls task so it can be cancelled or re-posted;
     * each new post replaces it.
     */
    public Runnable hideControlsRunnable;

    /**
     * True while the view sits in its list parent and false while it is attached to the activity
     * content view; it decides what enterFullscreen detaches from and what completion does.
     */
    public boolean tinyWindow = true;
    /**
     * Last state reported by the player's state listener; resetState sets it back to 0.
     */
    public int playerState;
    public RelativeLayout landLayout;
    public ImageView backLandButton;
    public TextView landTitleText;
    public TextView totalTimeText;
    public TextView currentTimeText;
    /**
     * Captured only when fullscreen is entered from the list, so exitFullscreen can re-add the
     * view to the same parent with the same params.
     */
    public ViewGroup.LayoutParams savedLayoutParams;
    public ViewGroup parentGroup;
    public Custom2btnDialog confirmDialog;
    /**
     * Passed to the shared player's setup; looping makes the player report LoopingStart, which
     * rewinds both progress bars.
     */
    public boolean loopPlayback = false;
    public ImageView overlayImage;

    public boolean isTinyWindow() {
        return tinyWindow;
    }

    public static void resetView(ListItemVideoPlayView videoView) {
        videoView.resetState();
    }

    /**
     * Walks the ContextWrapper chain recursively until an Activity is found; returns null for a
     * null context or for a chain that ends without one.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }


    /**
     * Hides the system bars, forces landscape, detaches this view, widens the control margins and
     * re-adds the view filling the top activity's content view.
     */
    public void enterFullscreen() {
        WindowUtil.setStatusBarVisible(ActivityUtil.getTopActivity(), false);
        WindowUtil.setNavigationBarVisible(ActivityUtil.getTopActivity(), false);
        // 设置activity横屏
        ActivityUtil.getTopActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup decor = ActivityUtil.getTopActivity().findViewById(android.R.id.content);
        // From the list, the parent and params are recorded first; when already fullscreen, the
        // earlier saved values are kept and the view is only re-added.
        if (tinyWindow) {
            parentGroup = (ViewGroup) getParent();
            savedLayoutParams = getLayoutParams();


            // A view may have just one parent, so it must be detached before addView on the
            // content view, which would otherwise throw IllegalStateException.
            parentGroup.removeView(this);

        } else {
            decor.removeView(this);
        }


        landFullscreenButton.setVisibility(View.GONE);

        // The 50 dp margins keep the time labels and sound button clear of the landscape edges;
        // exitFullscreen restores 10, 5 and 0 dp. The casts rely on the layout's parents being
        // LinearLayout and RelativeLayout.
        LinearLayout.LayoutParams currentTimeparams = (LinearLayout.LayoutParams) currentTimeText.getLayoutParams();
        currentTimeparams.leftMargin = DensityUtils.dp2px(context, 50.0F);
        LinearLayout.LayoutParams totalTimeparams = (LinearLayout.LayoutParams) totalTimeText.getLayoutParams();
        totalTimeparams.rightMargin = DensityUtils.dp2px(context, 50.0F);

        RelativeLayout.LayoutParams soundButtonparams = (RelativeLayout.LayoutParams) soundButton.getLayoutParams();
        soundButtonparams.topMargin = DensityUtils.dp2px(context, 50.0F);
        soundButtonparams.rightMargin = DensityUtils.dp2px(context, 50.0F);

        landLayout.setVisibility(View.VISIBLE);
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tinyWindow = false;


    }

    private void bindPlayListener() {
        // The cast requires the top activity to be an AppCompatActivity; each bound item adds
        // itself as an observer, so several items can observe one activity.
        Lifecycle lifecycle = ((AppCompatActivity) ActivityUtil.getTopActivity()).getLifecycle();
        lifecycle.addObserver(this);
        ImageLoader.INSTANCE.load(coverImage, videoInfo.getAttach().getOrigin_url(), ImageOptions.builder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).build());
        tinyWindow = true;
        // Restores the idle look (cover, play icon, no controls) and clears the item's playing
        // flags before the click handler is installed.
        resetState();
        playButton.setOnClickListener(new ClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An empty play URL makes the tap do nothing.
                if (StringUtil.isEmpty(videoInfo.getAttach().getPlay_url())) {
                    return;
                }
                // Both must hold: the shared player is bound to this render view, and the tag is
                // this exact info object. If a recycled view now carries another item, the tap
                // starts fresh playback instead of toggling.
                if (AudioFocusManager.INSTANCE.getCurrentView() == videoView && videoView.getTag() == videoInfo) {


                    if (playerState == IPlayer.started) {
                        AudioFocusManager.INSTANCE.pause();
                        playButton.setImageResource(R.mipmap.white_play_icon);
                        if (hideControlsRunnable != null) {
                            TaskScheduler.getInstance().remove(hideControlsRunnable);
                        }

                    } else {
                        AudioFocusManager.INSTANCE.resume();
                        playButton.setImageResource(R.mipmap.video_pause);
                        if (seekBarContainer.getVisibility() == View.VISIBLE) {

                            // Auto-hide is scheduled only when the controls are already showing,
                            // and it replaces the stored task so later code cancels the right one.
                            TaskScheduler.getInstance().postDelayed(hideControlsRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    seekBarContainer.setVisibility(View.GONE);
                                    playButton.setVisibility(View.GONE);
                                    bottomProgress.setVisibility(View.VISIBLE);
                                }
                            }, 3000);
                        }


                    }


                } else {
                    if (!StringUtil.isEmpty(videoInfo.getAttach().getPlay_url())) {
                        // The VideoPlayEvent carrying this item's entity is posted on the app bus
                        // before playback starts.
                        MyApplication.getBus().post(new VideoPlayEvent(videoEntity));
                        startPlay();
                    }


                }

            }
        });
    }

    /**
     * Returns at once when the item is already flagged as playing; otherwise whatever the shared
     * player holds is released before this view installs its listeners and loads its URL.
     */
    public void startPlay() {
        if (videoInfo.isPlaying()) {
            return;
        }
        AudioFocusManager.INSTANCE.release();

        setupPlayerListeners();
        // Runs after setupPlayerListeners has loaded the source, so the resume and seek apply to
        // this item's stream.
        resetToCover();


    }

    /**
     * Shows cover and spinner with the render view invisible until the state listener sees
     * started. It seeks to the saved position, so an item left at 12000 resumes there, while a
     * completed item restarts at 0 because onCompletion zeroes it.
     */
    private void resetToCover() {
        playButton.setVisibility(View.GONE);
        coverImage.setVisibility(View.VISIBLE);
        videoView.setVisibility(INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);

        seekBarContainer.setVisibility(View.GONE);
        AudioFocusManager.INSTANCE.resume();
        AudioFocusManager.INSTANCE.seekTo(videoInfo.getCurrentProgress());
        seekBar.setProgress(0);
        bottomProgress.setProgress(0);
    }

    private void setupPlayerListeners() {
        AudioFocusManager.INSTANCE.setFocusListener(new AudioFocusManager.FocusListener() {
            @Override
            public void onRelease() {
                // When the shared manager reports a release, this view falls back to its idle
                // cover state.
                resetView(ListItemVideoPlayView.this);
            }
        });
        videoView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
            }
        });
        videoView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtils.d("onError=================" + " width" + errorInfo.toString());
            }
        });

        videoView.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
            }
        });
        videoView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Zeroing the position and playing flag makes the next tap start from the
                // beginning.
                videoInfo.setCurrentProgress(0);
                videoInfo.setPlaying(false);

                resetView(ListItemVideoPlayView.this);
                // In the list a VideoCompleteEvent is posted for the entity; in fullscreen the
                // shared player is released instead.
                if (tinyWindow) {
                    MyApplication.getBus().post(new VideoCompleteEvent(videoEntity));
                } else {
                    AudioFocusManager.INSTANCE.release();

                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 更新进度文本
                String properTime = TimeUtil.format(progress, "mm:ss");
                // Labels are refreshed on every change, whether it comes from a drag or from a
                // position update.
                String videoDuratrionTime = TimeUtil.format(videoView.getDuration(), "mm:ss");
                currentTimeText.setText(properTime);
                totalTimeText.setText(videoDuratrionTime);
                if (userSeeking) {
                    // Seeking only while dragging stops the position updates from feeding back
                    // into seeks.
                    AudioFocusManager.INSTANCE.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pending auto-hide is cancelled during a drag; on release the same task is
                // re-posted, so controls disappear 3000 ms after the finger lifts, but only if a
                // task had been scheduled before.
                if (hideControlsRunnable != null) {
                    TaskScheduler.getInstance().remove(hideControlsRunnable);
                }
                userSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (hideControlsRunnable != null) {
                    TaskScheduler.getInstance().postDelayed(hideControlsRunnable, 3000);
                }
                userSeeking = false;
            }
        });
        // Mute is applied before setup and again after the source is loaded at the end of this
        // method.
        if (muted) {
            soundButton.setImageResource(R.mipmap.no_sound);
            videoView.setMute(true);
        } else {
            soundButton.setImageResource(R.mipmap.has_sound);
            videoView.setMute(false);
        }
        // Binds this render view to the shared manager with aspect-fit scaling and the loop flag;
        // later pause, resume and seek calls act on it.
        AudioFocusManager.INSTANCE.setup(context, videoView, IPlayer.ScaleMode.SCALE_ASPECT_FIT, loopPlayback);

        videoView.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                LogUtils.d("onVideoSizeChanged width" + width);
                LogUtils.d("onVideoSizeChanged hegith" + height);
            }
        });

        videoView.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                // Stored so the play button, the video tap and the lifecycle callbacks can branch
                // on the current state.
                playerState = newState;
                if (playerState == IPlayer.started) {
                    coverImage.setVisibility(GONE);
                    videoView.setVisibility(VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    // The bottom bar and the control bar are kept mutually exclusive: the thin bar
                    // shows only while the controls are hidden.
                    if (seekBarContainer.getVisibility() == View.VISIBLE) {
                        bottomProgress.setVisibility(GONE);
                    } else {
                        bottomProgress.setVisibility(View.VISIBLE);
                    }
                    // Setting the flag here makes a repeated startPlay return early while this
                    // item plays.
                    videoInfo.setPlaying(true);


                }
                // A pause from any source brings back the play icon so a tap can resume.
                if (playerState == IPlayer.paused) {
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.mipmap.white_play_icon);
                }
                if (playerState == IPlayer.error) {
                    Toast.makeText(context, "播放错误", Toast.LENGTH_SHORT).show();
                    // Releasing shows the cover and the play button again, so a tap retries.
                    AudioFocusManager.INSTANCE.release();

                }
                LogUtils.d(videoInfo.getTitle() + "mPlayerState=============" + playerState);
            }
        });
        videoView.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean bean) {
                if (bean.getCode() == InfoCode.CurrentPosition) {
                    // The reported position is saved into the item so resetToCover and onResume
                    // can restart from it.
                    videoInfo.setCurrentProgress(bean.getExtraValue());
                    // Bars only move forward. If the user dragged to 30000 and the player still
                    // reports 25000, the bar is not pulled back; LoopingStart below rewinds them
                    // to 0 so a new loop is not blocked.
                    if (videoInfo.getCurrentProgress() > seekBar.getProgress()) {
                        seekBar.setProgress((int) videoInfo.getCurrentProgress());
                        bottomProgress.setProgress((int) videoInfo.getCurrentProgress());

                    }

                }
                if (bean.getCode() == InfoCode.LoopingStart) {
                    seekBar.setProgress(0);
                    bottomProgress.setProgress(0);
                }
            }
        });
        videoView.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // The maximum is set from the duration once rendering starts, so progress and
                // position values share the duration's scale.
                seekBar.setMax((int) videoView.getDuration());
                bottomProgress.setMax((int) videoView.getDuration());
                LogUtils.d("videoView.getDuration()" + videoView.getDuration());
            }
        });


        // Auto-play is enabled before loading, so playback begins without a separate start call.
        AudioFocusManager.INSTANCE.setAutoPlay(true);
        UrlSource urlSource = new UrlSource();
        LogUtils.d("data.getAttach().getPlay_url()" + videoInfo.getAttach().getPlay_url());
        urlSource.setUri(videoInfo.getAttach().getPlay_url());
        AudioFocusManager.INSTANCE.load(urlSource, false);
        if (muted) {
            soundButton.setImageResource(R.mipmap.no_sound);
            videoView.setMute(true);
        } else {
            soundButton.setImageResource(R.mipmap.has_sound);
            videoView.setMute(false);
        }
        videoView.setOnClickListener(new ClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Taps toggle the overlay only while started or paused; during loading or idle
                // they do nothing.
                if (playerState == IPlayer.started || playerState == IPlayer.paused) {
                    if (seekBarContainer.getVisibility() == View.VISIBLE) {
                        seekBarContainer.setVisibility(View.GONE);
                        playButton.setVisibility(GONE);
                        bottomProgress.setVisibility(View.VISIBLE);
                        landTitleText.setVisibility(GONE);
                        soundButton.setVisibility(GONE);


                    } else {
                        // Any pending auto-hide is cancelled before showing the controls so an
                        // older task cannot hide them early.
                        TaskScheduler.getInstance().remove(hideControlsRunnable);
                        seekBarContainer.setVisibility(View.VISIBLE);
                        bottomProgress.setVisibility(GONE);
                        playButton.setVisibility(View.VISIBLE);
                        soundButton.setVisibility(VISIBLE);

                        // The title is shown only in fullscreen.
                        if (!tinyWindow) {
                            landTitleText.setVisibility(VISIBLE);

                        }
                        // Auto-hide after 3000 ms is scheduled only while playing; when paused the
                        // controls stay up with the play icon.
                        if (playerState == IPlayer.started) {
                            playButton.setImageResource(R.mipmap.video_pause);
                            TaskScheduler.getInstance().postDelayed(hideControlsRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    seekBarContainer.setVisibility(View.GONE);
                                    playButton.setVisibility(GONE);
                                    bottomProgress.setVisibility(View.VISIBLE);
                                    landTitleText.setVisibility(GONE);
                                    soundButton.setVisibility(GONE);

                                }
                            }, 3000);
                        } else {
                            playButton.setImageResource(R.mipmap.white_play_icon);
                        }
                        bottomProgress.setVisibility(GONE);
                    }
                }


            }
        });
    }

    public ListItemVideoPlayView(Context context) {
        super(context);
        initViews(context);
    }

    public ListItemVideoPlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ListItemVideoPlayView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Inflates the layout without attaching, looks up the child views, wires the back, fullscreen
     * and sound buttons, then adds the inflated root filling this view.
     */
    private void initViews(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.list_item_video_play_view, this, false);
        videoView = rootView.findViewById(R.id.videoView);
        playButton = rootView.findViewById(R.id.iv_play);
        loadingView = rootView.findViewById(R.id.progress_view);
        soundButton = rootView.findViewById(R.id.iv_sound);
        seekBarContainer = rootView.findViewById(R.id.rl_seek_video_fullscreen);
        landFullscreenButton = rootView.findViewById(R.id.land_video_fullscreen);
        coverImage = rootView.findViewById(R.id.video_cover);
        seekBar = rootView.findViewById(R.id.seek_video_fullscreen);
        landLayout = rootView.findViewById(R.id.rl_land);
        backLandButton = rootView.findViewById(R.id.iv_back_land);
        currentTimeText = rootView.findViewById(R.id.tv_time_use_land);
        landTitleText = rootView.findViewById(R.id.tv_title_land);
        totalTimeText = rootView.findViewById(R.id.tv_time_total);
        bottomProgress = rootView.findViewById(R.id.bottom_progress);
        backLandButton.setOnClickListener(new ClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                exitFullscreen();
            }
        });
        landFullscreenButton.setOnClickListener(new ClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The same button enters or leaves fullscreen depending on tinyWindow.
                if (tinyWindow) {
                    enterFullscreen();
                } else {
                    exitFullscreen();
                }

            }
        });
        soundButton.setOnClickListener(new ClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Flips the static flag, so the new choice applies to every instance and to later
                // loads.
                muted = !muted;
                if (muted) {
                    soundButton.setImageResource(R.mipmap.no_sound);
                    videoView.setMute(true);

                } else {
                    soundButton.setImageResource(R.mipmap.has_sound);
                    videoView.setMute(false);
                }
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, layoutParams);

    }

    /**
     * Restores the system bars and portrait, detaches the view from the content view, restores the
     * margins and re-adds it to the saved parent. It relies on parentGroup and savedLayoutParams
     * set by an earlier enterFullscreen from the list.
     */
    public void exitFullscreen() {
        WindowUtil.setStatusBarVisible(ActivityUtil.getTopActivity(), true);
        WindowUtil.setNavigationBarVisible(ActivityUtil.getTopActivity(), true);
        // 设置activity竖屏
        ActivityUtil.getTopActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        ViewGroup decor = ActivityUtil.getTopActivity().findViewById(android.R.id.content);
        decor.removeView(this);
        // 恢复窗口大小
        landFullscreenButton.setVisibility(View.VISIBLE);
        currentTimeText.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams currentTimeparams = (LinearLayout.LayoutParams) currentTimeText.getLayoutParams();
        currentTimeparams.leftMargin = DensityUtils.dp2px(context, 10.0F);
        totalTimeText.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams totalTimeparams = (LinearLayout.LayoutParams) totalTimeText.getLayoutParams();
        totalTimeparams.rightMargin = DensityUtils.dp2px(context, 5.0F);

        RelativeLayout.LayoutParams soundButtonparams = (RelativeLayout.LayoutParams) soundButton.getLayoutParams();
        soundButtonparams.topMargin = DensityUtils.dp2px(context, 0.0F);
        soundButtonparams.rightMargin = DensityUtils.dp2px(context, 0.0F);


        landLayout.setVisibility(GONE);

        parentGroup.addView(this, savedLayoutParams);
        // Set after re-adding, so completion and taps again behave as in the list.
        tinyWindow = true;
    }

    /**
     * Changes only the flag; the view is not moved.
     */
    public void setTinyWindow(boolean tinyWindow) {
        this.tinyWindow = tinyWindow;
    }

    public void setVideoData(ContentPayVideoInfo videoInfo, InfoFlowVideoEntity videoEntity) {
        this.videoInfo = videoInfo;
        this.videoEntity = videoEntity;
        // The tag is set before binding so the play button's identity check compares against this
        // item.
        videoView.setTag(videoInfo);
        bindPlayListener();
    }

    public void release() {
        // Clears the item's flags, releases the shared player and returns the view to its cover
        // state.
        videoInfo.setPlaying(false);
        videoInfo.setNeedPlay(false);
        AudioFocusManager.INSTANCE.release();
        coverImage.setVisibility(View.VISIBLE);
        videoView.setVisibility(INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
        resetState();
    }

    /**
     * Requires videoInfo to be set, since it clears its flags and copies its title. Returns every
     * control to the idle look and resets the stored state to 0.
     */
    private void resetState() {
        videoInfo.setPlaying(false);
        videoInfo.setNeedPlay(false);
        userSeeking = false;
        playerState = 0;
        playButton.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        videoView.setVisibility(INVISIBLE);
        soundButton.setVisibility(GONE);
        if (hideControlsRunnable != null) {
            TaskScheduler.getInstance().remove(hideControlsRunnable);
        }
        landTitleText.setText(videoInfo.getTitle());
        playButton.setImageResource(R.mipmap.white_play_icon);
        seekBarContainer.setVisibility(GONE);
        bottomProgress.setVisibility(GONE);
        soundButton.setVisibility(GONE);
        soundButton.setImageResource(R.mipmap.no_sound);
        seekBar.setProgress(0);
        bottomProgress.setProgress(0);
        loadingView.setVisibility(GONE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {

        // Pauses only while started and only if the shared player is bound to this view, so items
        // sharing the activity do not pause one another's playback.
        if (playerState == IPlayer.started) {
            if (AudioFocusManager.INSTANCE.getCurrentView() == videoView) {
                AudioFocusManager.INSTANCE.pause();

            }
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        LogUtils.d("OnLifecycleEventonresume" + videoInfo.getTitle());
        // Acts only on a paused item. If the shared player moved to another view meanwhile,
        // startPlay reloads and seeks to the saved position; otherwise playback simply resumes.
        if (playerState == IPlayer.paused) {
            if (AudioFocusManager.INSTANCE.getCurrentView() != videoView) {
                startPlay();
            } else {

                AudioFocusManager.INSTANCE.resume();
            }
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Same check as onPause, so playback stopped by the activity leaving the screen can resume
        // through onResume.
        if (playerState == IPlayer.started) {
            if (AudioFocusManager.INSTANCE.getCurrentView() == videoView) {
                AudioFocusManager.INSTANCE.pause();
            }
        }


    }
}
