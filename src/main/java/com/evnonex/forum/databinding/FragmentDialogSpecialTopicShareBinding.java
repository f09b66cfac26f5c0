/*
 * Binds the fragment_dialog_special_topic_share layout: a FrameLayout root with close and cancel
 * controls, a RecyclerView of share targets, a poster image and a loading overlay. Both inflate
 * overloads inflate without attaching, add the root to the parent if asked, and pass it to bind.
 * bind finds the five children in order. It either returns a binding with all of them set or
 * throws naming the first ID it could not find.
 */
package com.evnonex.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evnonex.forum.R;

public final class FragmentDialogSpecialTopicShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final RecyclerView shareRecyclerView;

  @NonNull
  public final ImageView posterImageView;

  /**
   * A FrameLayout child of the root, separate from rootView itself.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  private FragmentDialogSpecialTopicShareBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeView,
      @NonNull TextView cancelView, @NonNull RecyclerView shareRecyclerView,
      @NonNull ImageView posterImageView, @NonNull FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.cancelView = cancelView;
    this.shareRecyclerView = shareRecyclerView;
    this.posterImageView = posterImageView;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSpecialTopicShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSpecialTopicShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value the layout root, which bind
    // requires.
    View root = inflater.inflate(R.layout.fragment_dialog_special_topic_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSpecialTopicShareBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If the share list is missing after the close and cancel
    // views are found, the block exits with R.id.share_recycler_view in id.
    missingId: {
      id = R.id.close_view;
      ImageView closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }
      id = R.id.cancel_view;
      TextView cancelView = rootView.findViewById(id);
      if (cancelView == null) {
        break missingId;
      }
      id = R.id.share_recycler_view;
      RecyclerView shareRecyclerView = rootView.findViewById(id);
      if (shareRecyclerView == null) {
        break missingId;
      }
      id = R.id.poster_image_view;
      ImageView posterImageView = rootView.findViewById(id);
      if (posterImageView == null) {
        break missingId;
      }
      id = R.id.loading_layout;
      FrameLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The cast requires the layout's root element to be a FrameLayout.
      return new FragmentDialogSpecialTopicShareBinding((FrameLayout) rootView, closeView, cancelView,
          shareRecyclerView, posterImageView, loadingLayout);
    }
    // Reached only by a break, so id names the missing view, which getResourceName turns into its
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
