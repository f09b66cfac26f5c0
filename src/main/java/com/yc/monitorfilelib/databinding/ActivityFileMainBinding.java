/*
 * Wraps the activity_file_main layout, whose only looked-up child is the FrameLayout
 * flFileContent; inflate builds the tree and bind checks that child is present before building an
 * instance.
 */
package com.yc.monitorfilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yc.monitorfilelib.R;

public final class ActivityFileMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Found by R.id.fl_file_content inside the root; never null once an instance exists.
   */
  @NonNull
  public final FrameLayout flFileContent;

  private ActivityFileMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFileContent) {
    this.rootLayout = rootView;
    this.flFileContent = flFileContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFileMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params; the root is attached by addView, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_file_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileMainBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // With one lookup the labeled block still routes a null result to the shared throw below.
    missingId: {
      id = R.id.fl_file_content;
      FrameLayout flFileContent = rootView.findViewById(id);
      if (flFileContent == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException.
      return new ActivityFileMainBinding((LinearLayout) rootView, flFileContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
