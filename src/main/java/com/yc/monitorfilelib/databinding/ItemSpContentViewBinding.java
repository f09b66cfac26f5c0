/*
 * Wraps the item_sp_content_view layout, whose root holds three labels bound to the sp key, type
 * and value ids. bind looks each one up in that order and only builds an instance when all three
 * are found; the inflate methods just inflate and delegate to bind.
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

public final class ItemSpContentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView tvSpKey;

  @NonNull
  public final TextView tvSpType;

  @NonNull
  public final TextView tvSpValue;

  /**
   * Private; bind is the only caller, after every lookup has returned a view.
   */
  private ItemSpContentViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSpKey,
      @NonNull TextView tvSpType, @NonNull TextView tvSpValue) {
    this.rootLayout = rootView;
    this.tvSpKey = tvSpKey;
    this.tvSpType = tvSpType;
    this.tvSpValue = tvSpValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemSpContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params alone; with attachToParent true the row is added by
    // addView and parent must not be null.
    View root = inflater.inflate(R.layout.item_sp_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpContentViewBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out here, skipping the constructor, so a partial binding is never
    // returned.
    missingId: {
      id = R.id.tv_sp_key;
      TextView tvSpKey = rootView.findViewById(id);
      if (tvSpKey == null) {
        break missingId;
      }

      id = R.id.tv_sp_type;
      TextView tvSpType = rootView.findViewById(id);
      if (tvSpType == null) {
        break missingId;
      }

      id = R.id.tv_sp_value;
      TextView tvSpValue = rootView.findViewById(id);
      if (tvSpValue == null) {
        break missingId;
      }

      return new ItemSpContentViewBinding((LinearLayout) rootView, tvSpKey, tvSpType, tvSpValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name of the missing id in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
