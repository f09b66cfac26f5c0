/*
 * Gives typed access to the wedgit_video_play layout. Its RelativeLayout root holds the video
 * surface, cover images, play and share controls in normal and land variants, a fullscreen seek
 * bar, progress bars, time and title texts, and several try-watch and buy layouts and texts. Both
 * inflate overloads end in bind, which looks up every child by ID and passes them, together with
 * the root, to the private constructor. Each public field is a non-null reference into the same
 * view tree, and rootLayout is the root itself rather than a separate child.
 */
package com.evnonex.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import com.evnonex.forum.R;
import com.qianfanyun.base.wedgit.playvideo.AliyunRenderView;

/**
 * 视频播放view
 */
public final class WedgitVideoPlayBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed publicly as rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout afterTryWatchLayout;

  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backLandButton;

  @NonNull
  public final TextView buyReadLandText;

  @NonNull
  public final TextView buyReadText;

  @NonNull
  public final RelativeLayout hasTitleTopLayout;

  @NonNull
  public final TextView hasBuyText;

  @NonNull
  public final RelativeLayout landLayout;

  @NonNull
  public final ImageView landVideoFullscreenButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView payText;

  /**
   * Not looked up by ID: bind assigns the cast root view here, so changes made through this field
   * apply to the whole layout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final LinearLayout seekVideoFullscreenLayout;

  @NonNull
  public final AppCompatSeekBar seekVideoFullscreen;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView shareLandButton;

  @NonNull
  public final TextView timeTotalText;

  @NonNull
  public final TextView timeUseLandText;

  @NonNull
  public final LinearLayout topTryWatchLayout;

  @NonNull
  public final TextView titleLandText;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final TextView watchTimeText;

  @NonNull
  public final LinearLayout tryWatchAgainLayout;

  @NonNull
  public final LinearLayout waitTryWatchLayout;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final ImageView videoCoverGaoshi;

  /**
   * Typed as AliyunRenderView, so the view under ID videoView must be that class or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final AliyunRenderView videoView;

  @NonNull
  public final ImageView zheZaoView;

  /**
   * Parameters follow field declaration order, which differs from the lookup order in bind. Many
   * share a type such as ImageView or TextView, so a swapped argument in the call to this
   * constructor would compile and silently bind the wrong view.
   */
  private WedgitVideoPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout afterTryWatchLayout, @NonNull ProgressBar bottomProgress,
      @NonNull ImageView backButton, @NonNull ImageView backLandButton,
      @NonNull TextView buyReadLandText, @NonNull TextView buyReadText,
      @NonNull RelativeLayout hasTitleTopLayout, @NonNull TextView hasBuyText,
      @NonNull RelativeLayout landLayout, @NonNull ImageView landVideoFullscreenButton,
      @NonNull ImageView playButton, @NonNull TextView payText, @NonNull RelativeLayout rootLayout,
      @NonNull ProgressBar progressView, @NonNull LinearLayout seekVideoFullscreenLayout,
      @NonNull AppCompatSeekBar seekVideoFullscreen, @NonNull ImageView shareButton,
      @NonNull ImageView shareLandButton, @NonNull TextView timeTotalText,
      @NonNull TextView timeUseLandText, @NonNull LinearLayout topTryWatchLayout,
      @NonNull TextView titleLandText, @NonNull TextView topTitle,
      @NonNull TextView watchTimeText, @NonNull LinearLayout tryWatchAgainLayout,
      @NonNull LinearLayout waitTryWatchLayout, @NonNull ImageView videoCover,
      @NonNull ImageView videoCoverGaoshi, @NonNull AliyunRenderView videoView,
      @NonNull ImageView zheZaoView) {
    this.rootView = rootView;
    this.afterTryWatchLayout = afterTryWatchLayout;
    this.bottomProgress = bottomProgress;
    this.backButton = backButton;
    this.backLandButton = backLandButton;
    this.buyReadLandText = buyReadLandText;
    this.buyReadText = buyReadText;
    this.hasTitleTopLayout = hasTitleTopLayout;
    this.hasBuyText = hasBuyText;
    this.landLayout = landLayout;
    this.landVideoFullscreenButton = landVideoFullscreenButton;
    this.playButton = playButton;
    this.payText = payText;
    this.rootLayout = rootLayout;
    this.progressView = progressView;
    this.seekVideoFullscreenLayout = seekVideoFullscreenLayout;
    this.seekVideoFullscreen = seekVideoFullscreen;
    this.shareButton = shareButton;
    this.shareLandButton = shareLandButton;
    this.timeTotalText = timeTotalText;
    this.timeUseLandText = timeUseLandText;
    this.topTryWatchLayout = topTryWatchLayout;
    this.titleLandText = titleLandText;
    this.topTitle = topTitle;
    this.watchTimeText = watchTimeText;
    this.tryWatchAgainLayout = tryWatchAgainLayout;
    this.waitTryWatchLayout = waitTryWatchLayout;
    this.videoCover = videoCover;
    this.videoCoverGaoshi = videoCoverGaoshi;
    this.videoView = videoView;
    this.zheZaoView = zheZaoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WedgitVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false keeps the root detached and without parent-derived
    // layout params, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WedgitVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching is done by addView
    // below, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.wedgit_video_play, parent, false);
    if (attachToParent) {
      // addView appends the root as the last child of parent, keeping the layout params the
      // inflater built for it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WedgitVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of ID name, and each writes its ID into id before testing
    // the result. The first null breaks out of this labeled block with id still naming that view,
    // and the code after the block turns it into the exception. For example, if only iv_play is
    // absent, the three earlier lookups succeed, the fourth breaks, and the message names iv_play.
    missingId: {
      id = R.id.bottom_progress;
      // findViewById searches the root and all its descendants, so an ID anywhere in the tree
      // passes the check; if the ID occurs more than once, the first match found is used.
      ProgressBar bottomProgress = rootView.findViewById(id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_back_land;
      ImageView backLandButton = rootView.findViewById(id);
      if (backLandButton == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.iv_share_land;
      ImageView shareLandButton = rootView.findViewById(id);
      if (shareLandButton == null) {
        break missingId;
      }

      id = R.id.land_video_fullscreen;
      ImageView landVideoFullscreenButton = rootView.findViewById(id);
      if (landVideoFullscreenButton == null) {
        break missingId;
      }

      id = R.id.ll_top_try_watch;
      LinearLayout topTryWatchLayout = rootView.findViewById(id);
      if (topTryWatchLayout == null) {
        break missingId;
      }

      id = R.id.ll_try_watch_again;
      LinearLayout tryWatchAgainLayout = rootView.findViewById(id);
      if (tryWatchAgainLayout == null) {
        break missingId;
      }

      id = R.id.ll_wait_try_watch;
      LinearLayout waitTryWatchLayout = rootView.findViewById(id);
      if (waitTryWatchLayout == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rl_after_try_watch;
      RelativeLayout afterTryWatchLayout = rootView.findViewById(id);
      if (afterTryWatchLayout == null) {
        break missingId;
      }

      id = R.id.rl_has_title_top;
      RelativeLayout hasTitleTopLayout = rootView.findViewById(id);
      if (hasTitleTopLayout == null) {
        break missingId;
      }

      id = R.id.rl_land;
      RelativeLayout landLayout = rootView.findViewById(id);
      if (landLayout == null) {
        break missingId;
      }

      // The root is reused for rootLayout through a cast with no lookup, so no missing-ID check
      // applies. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.rl_seek_video_fullscreen;
      LinearLayout seekVideoFullscreenLayout = rootView.findViewById(id);
      if (seekVideoFullscreenLayout == null) {
        break missingId;
      }

      id = R.id.seek_video_fullscreen;
      // The field type requires an AppCompatSeekBar. A view under this ID that is a SeekBar but
      // not an AppCompatSeekBar fails the cast on assignment.
      AppCompatSeekBar seekVideoFullscreen = rootView.findViewById(id);
      if (seekVideoFullscreen == null) {
        break missingId;
      }

      id = R.id.tv_buy_read;
      TextView buyReadText = rootView.findViewById(id);
      if (buyReadText == null) {
        break missingId;
      }

      id = R.id.tv_buy_read_land;
      TextView buyReadLandText = rootView.findViewById(id);
      if (buyReadLandText == null) {
        break missingId;
      }

      id = R.id.tv_has_buy;
      TextView hasBuyText = rootView.findViewById(id);
      if (hasBuyText == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView payText = rootView.findViewById(id);
      if (payText == null) {
        break missingId;
      }

      id = R.id.tv_time_total;
      TextView timeTotalText = rootView.findViewById(id);
      if (timeTotalText == null) {
        break missingId;
      }

      id = R.id.tv_time_use_land;
      TextView timeUseLandText = rootView.findViewById(id);
      if (timeUseLandText == null) {
        break missingId;
      }

      id = R.id.tv_title_land;
      TextView titleLandText = rootView.findViewById(id);
      if (titleLandText == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.tv_watch_time;
      TextView watchTimeText = rootView.findViewById(id);
      if (watchTimeText == null) {
        break missingId;
      }

      id = R.id.video_cover;
      ImageView videoCover = rootView.findViewById(id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_cover_gaoshi;
      ImageView videoCoverGaoshi = rootView.findViewById(id);
      if (videoCoverGaoshi == null) {
        break missingId;
      }

      id = R.id.videoView;
      AliyunRenderView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.view_zhe_zao;
      ImageView zheZaoView = rootView.findViewById(id);
      if (zheZaoView == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order, not the lookup order above. The
      // root is passed twice, once as rootView and once as rootLayout.
      return new WedgitVideoPlayBinding((RelativeLayout) rootView, afterTryWatchLayout,
          bottomProgress, backButton, backLandButton, buyReadLandText, buyReadText, hasTitleTopLayout,
          hasBuyText, landLayout, landVideoFullscreenButton, playButton, payText, rootLayout,
          progressView, seekVideoFullscreenLayout, seekVideoFullscreen, shareButton, shareLandButton,
          timeTotalText, timeUseLandText, topTryWatchLayout, titleLandText, topTitle, watchTimeText,
          tryWatchAgainLayout, waitTryWatchLayout, videoCover, videoCoverGaoshi, videoView, zheZaoView);
    }
    // Reached only through a break, so id always holds the ID of the view that was null.
    // getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
