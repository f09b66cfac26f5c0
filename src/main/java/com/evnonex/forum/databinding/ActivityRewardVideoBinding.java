/*
 * Binds the activity_reward_video layout: a FrameLayout root holding a toolbar and a progress bar.
 * Both inflate overloads inflate without attaching, add the root to the parent only when asked,
 * and pass it to bind. bind finds the two children in order. It either wraps them or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.evnonex.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evnonex.forum.R;

public final class ActivityRewardVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar loadingView;

  private ActivityRewardVideoBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so the returned view is the layout root even when a parent
    // is given.
    View root = inflater.inflate(R.layout.activity_reward_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. If the toolbar is found but loadingView is missing, id still
    // holds R.id.loadingView when the block is left.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      // The root must be a FrameLayout for this cast to succeed.
      return new ActivityRewardVideoBinding((FrameLayout) rootView, toolbar, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
