/*
 * Wraps the activity_file_image layout with typed references to its image view, back row, share
 * label and title. inflate builds the view tree and hands it to bind, which is the single place
 * lookups happen, so a returned instance never holds a null view.
 */
package com.yc.monitorfilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yc.monitorfilelib.R;

public final class ActivityFileImageBinding implements ViewBinding {
  /**
   * The layout root itself, returned by getRoot; it is not one of the looked-up children.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView ivImageView;

  @NonNull
  public final LinearLayout llBackLayout;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  private ActivityFileImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImageView, @NonNull LinearLayout llBackLayout,
      @NonNull TextView tvShare, @NonNull TextView tvTitle) {
    this.rootLayout = rootView;
    this.ivImageView = ivImageView;
    this.llBackLayout = llBackLayout;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFileImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; attaching happens only through addView
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_file_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileImageBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run image, back row, share, title; on the first null the break jumps past the return
    // to the throw.
    missingId: {
      id = R.id.iv_image_view;
      ImageView ivImageView = rootView.findViewById(id);
      if (ivImageView == null) {
        break missingId;
      }

      id = R.id.ll_back_layout;
      LinearLayout llBackLayout = rootView.findViewById(id);
      if (llBackLayout == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityFileImageBinding((LinearLayout) rootView, ivImageView, llBackLayout,
          tvShare, tvTitle);
    }
    // Turns the int id back into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
