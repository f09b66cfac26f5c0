/*
 * Wraps the activity_file_content layout and holds typed references to its back row, list, share
 * label and title. Both inflate overloads end in bind, which finds each child by id and throws if
 * one is absent, so any instance has every view set.
 */
package com.yc.monitorfilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.yc.monitorfilelib.R;

public final class ActivityFileContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout llBackLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances only come from bind after all four lookups succeed.
   */
  private ActivityFileContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBackLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvShare, @NonNull TextView tvTitle) {
    this.rootLayout = rootView;
    this.llBackLayout = llBackLayout;
    this.recyclerView = recyclerView;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFileContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params that fit that parent, while
    // attaching is left to addView below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_file_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileContentBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // A break leaves this block, skips the constructor and reaches the throw, so the first view
    // missing in lookup order is the one reported.
    missingId: {
      id = R.id.ll_back_layout;
      LinearLayout llBackLayout = rootView.findViewById(id);
      if (llBackLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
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

      // rootView itself must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityFileContentBinding((LinearLayout) rootView, llBackLayout, recyclerView,
          tvShare, tvTitle);
    }
    // Gives the full name in package:type/entry form, so a missing share label is reported with a
    // name ending in id/tv_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
