/*
 * Gives typed access to the webview_play_view layout: a RelativeLayout root with a title bar, back
 * and share buttons, a LoadingView, a waiting layout and a FrameLayout under ID web_layout. Both
 * inflate overloads end in bind, which looks up all seven child IDs and passes them to the private
 * constructor. Every field of a returned instance is therefore non-null.
 */
package com.evnonex.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnonex.forum.R;
import com.qianfanyun.base.wedgit.LoadingView;

/**
 * 带标题顶部的webview播放
 */
public final class WebviewPlayViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final LinearLayout waitTryWatchLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RelativeLayout hasTitleTopLayout;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final FrameLayout webLayout;

  private WebviewPlayViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView shareButton, @NonNull LinearLayout waitTryWatchLayout,
      @NonNull LoadingView loadingView, @NonNull RelativeLayout hasTitleTopLayout,
      @NonNull TextView topTitle, @NonNull FrameLayout webLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.waitTryWatchLayout = waitTryWatchLayout;
    this.loadingView = loadingView;
    this.hasTitleTopLayout = hasTitleTopLayout;
    this.topTitle = topTitle;
    this.webLayout = webLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewPlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container-derived layout params and stays detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewPlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching is left to addView
    // below, which fails when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.webview_play_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewPlayViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before testing the result, so breaking out of this labeled
    // block leaves id naming the first missing view. For example, a layout with iv_back but no
    // iv_share breaks at the second check, and the exception names iv_share.
    missingId: {
      id = R.id.iv_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.ll_wait_try_watch;
      LinearLayout waitTryWatchLayout = rootView.findViewById(id);
      if (waitTryWatchLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // findViewById is generic, so the result is cast to LoadingView on assignment. A view with
      // this ID of another type throws ClassCastException instead of taking the missing-ID path.
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rl_has_title_top;
      RelativeLayout hasTitleTopLayout = rootView.findViewById(id);
      if (hasTitleTopLayout == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView topTitle = rootView.findViewById(id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.web_layout;
      FrameLayout webLayout = rootView.findViewById(id);
      if (webLayout == null) {
        break missingId;
      }

      return new WebviewPlayViewBinding((RelativeLayout) rootView, backButton, shareButton,
          waitTryWatchLayout, loadingView, hasTitleTopLayout, topTitle, webLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
