/*
 * Wraps the item_text_content_view layout, binding its one label tvName; inflate delegates to
 * bind, which throws if that label is missing.
 */
package com.yc.monitorfilelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yc.monitorfilelib.R;

public final class ItemTextContentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, once tvName has been found.
   */
  private ItemTextContentViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName) {
    this.rootLayout = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemTextContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root matching layout params; addView
    // below attaches only on request.
    View root = inflater.inflate(R.layout.item_text_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextContentViewBinding bind(@NonNull View rootView) {
    // With a single lookup no labeled block is needed: a null result throws right away, naming the
    // id.
    int id = R.id.tv_name;
    TextView tvName = rootView.findViewById(id);
    if (tvName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a LinearLayout, or this cast throws ClassCastException.
    return new ItemTextContentViewBinding((LinearLayout) rootView, tvName);
  }
}
