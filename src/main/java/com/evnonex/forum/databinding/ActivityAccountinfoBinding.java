/*
 * Holds typed references to the views of the activity_accountinfo layout. inflate inflates that
 * layout, attaches it if asked, and passes the root to bind. bind looks up each required id in
 * turn, and either builds the binding or throws on the first id it cannot find.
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
import com.evnonex.forum.wedgit.AvatarView;

/**
 * Fields are set once in the private constructor; instances come only from inflate or bind.
 */
public final class ActivityAccountinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView accountType;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView ipCity;

  @NonNull
  public final TextView phone;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final LinearLayout phoneRow;

  @NonNull
  public final LinearLayout userEntry;

  @NonNull
  public final TextView username;

  private ActivityAccountinfoBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatar,
      @NonNull TextView accountType, @NonNull ImageView back, @NonNull TextView ipCity,
      @NonNull TextView phone, @NonNull View phoneLine, @NonNull LinearLayout phoneRow,
      @NonNull LinearLayout userEntry, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.accountType = accountType;
    this.back = back;
    this.ipCity = ipCity;
    this.phone = phone;
    this.phoneLine = phoneLine;
    this.phoneRow = phoneRow;
    this.userEntry = userEntry;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added to parent by hand when attachToParent is true; in
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_accountinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountinfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break out of this labeled block leaves the id of the
    // first missing view for the message below.
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.account_type;
      TextView accountType = rootView.findViewById(id);
      if (accountType == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ip_city;
      TextView ipCity = rootView.findViewById(id);
      if (ipCity == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_line;
      View phoneLine = rootView.findViewById(id);
      if (phoneLine == null) {
        break missingId;
      }

      id = R.id.phone_row;
      LinearLayout phoneRow = rootView.findViewById(id);
      if (phoneRow == null) {
        break missingId;
      }

      id = R.id.user_entry;
      LinearLayout userEntry = rootView.findViewById(id);
      if (userEntry == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Reached only when all nine views were found. The root is cast here, so the layout's root
      // must be a LinearLayout.
      return new ActivityAccountinfoBinding((LinearLayout) rootView, avatar, accountType, back,
          ipCity, phone, phoneLine, phoneRow, userEntry, username);
    }
    // getResourceName turns the id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
