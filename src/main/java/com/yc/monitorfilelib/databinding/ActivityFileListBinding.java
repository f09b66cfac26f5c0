/*
 * Wraps the activity_file_list layout, giving typed access to its back row, list, look label and
 * title. Callers either inflate the layout through the two inflate methods or pass an already
 * inflated tree to bind; both paths check that all four children exist before an instance is
 * built.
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

public final class ActivityFileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout llBackLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound to R.id.tv_look; unlike the content and image screens, this layout has no share label.
   */
  @NonNull
  public final TextView tvLook;

  @NonNull
  public final TextView tvTitle;

  private ActivityFileListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBackLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvLook, @NonNull TextView tvTitle) {
    this.rootLayout = rootView;
    this.llBackLayout = llBackLayout;
    this.recyclerView = recyclerView;
    this.tvLook = tvLook;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so attaching never changes which views are
    // required.
    return bind(root);
  }

  @NonNull
  public static ActivityFileListBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup stores its id first, so when any findViewById returns null the break leaves id
    // pointing at that view.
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

      id = R.id.tv_look;
      TextView tvLook = rootView.findViewById(id);
      if (tvLook == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the root must be a LinearLayout or the
      // cast throws.
      return new ActivityFileListBinding((LinearLayout) rootView, llBackLayout, recyclerView,
          tvLook, tvTitle);
    }
    // The message names the first missing view, for example one ending in id/tv_look when only
    // that label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
