/*
 * Binds the activity_base_function_setting layout, holding a LinearLayout root with a toolbar, a
 * back icon, a ToggleButton and three text rows. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up the six children by ID in a fixed order and keeps them in final
 * fields, so every instance has all of them set. If an ID is not found, bind stops there and
 * throws a NullPointerException with that ID's resource name.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.evnonex.forum.R;
import com.evnonex.forum.wedgit.ToggleButton;

public final class ActivityBaseFunctionSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ToggleButton toggle;

  @NonNull
  public final TextView normalModeOptions;

  @NonNull
  public final TextView baseModeOptions;

  @NonNull
  public final TextView aboutButton;

  /**
   * Private, so bind is the only place an instance is made, and it runs only after every lookup
   * has returned a view.
   */
  private ActivityBaseFunctionSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull ImageView backButton,
      @NonNull ToggleButton toggle,
      @NonNull TextView normalModeOptions,
      @NonNull TextView baseModeOptions,
      @NonNull TextView aboutButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.backButton = backButton;
    this.toggle = toggle;
    this.normalModeOptions = normalModeOptions;
    this.baseModeOptions = baseModeOptions;
    this.aboutButton = aboutButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseFunctionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root tag's layout attributes
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseFunctionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterward, because
    // LayoutInflater.inflate returns the parent when it attaches, while bind needs the layout's
    // own root.
    View root = inflater.inflate(R.layout.activity_base_function_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseFunctionSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first
    // missing view. For example, if the toolbar is found but iv_back is not, the exception names
    // R.id.iv_back.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.iv_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.toggle;
      ToggleButton toggle = rootView.findViewById(id);
      if (toggle == null) {
        break missingId;
      }
      id = R.id.normal_mode_options;
      TextView normalModeOptions = rootView.findViewById(id);
      if (normalModeOptions == null) {
        break missingId;
      }
      id = R.id.base_mode_options;
      TextView baseModeOptions = rootView.findViewById(id);
      if (baseModeOptions == null) {
        break missingId;
      }
      id = R.id.about_button;
      TextView aboutButton = rootView.findViewById(id);
      if (aboutButton == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBaseFunctionSettingBinding((LinearLayout) rootView, toolbar, backButton, toggle, normalModeOptions, baseModeOptions, aboutButton);
    }
    // Reached only through a break, when id holds the ID that findViewById could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
