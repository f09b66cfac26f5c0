/*
 * Binds the activity_base_function layout's list view, loading view, title and settings icon.
 * inflate inflates the layout unattached, attaches it when asked, then hands the root to bind.
 * bind checks the four ids in a fixed order and throws on the first one that is absent.
 */
package com.evnonex.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.evnonex.forum.R;
import com.evnonex.forum.wedgit.basefunction.BaseFunctionView;
import com.evnonex.forum.wedgit.basefunction.RefreshLoadingView;

public final class ActivityBaseFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseFunctionView recyclerView;

  @NonNull
  public final RefreshLoadingView loadingView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivSetting;

  private ActivityBaseFunctionBinding(@NonNull LinearLayout rootView,
      @NonNull BaseFunctionView recyclerView,
      @NonNull RefreshLoadingView loadingView,
      @NonNull TextView tvTitle,
      @NonNull ImageView ivSetting) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
    this.tvTitle = tvTitle;
    this.ivSetting = ivSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null. Either way the root is inflated with
    // the parent's layout params.
    View root = inflater.inflate(R.layout.activity_base_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseFunctionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order recyclerView, loadingView, tv_title, iv_setting, and the id of the
    // first missing one is named in the exception.
    missingId: {
      id = R.id.recyclerView;
      BaseFunctionView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.loadingView;
      RefreshLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }
      // All four were found. The root is cast to LinearLayout, so the layout's root must be one.
      return new ActivityBaseFunctionBinding((LinearLayout) rootView, recyclerView, loadingView, tvTitle, ivSetting);
    }
    // Reached only through a break. The resource name identifies the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
