/*
 * Binds the activity_voicecall layout: a RelativeLayout root with answer and refuse labels, an
 * avatar, a background view, a nickname and a title. Both inflate overloads build the tree without
 * attaching it, add it to the parent only on request, and pass it to bind. bind looks up all six
 * children in a fixed order. The first one that is absent ends the lookup, and its resource name
 * goes into a NullPointerException, so a returned binding has every field set.
 */
package com.evnonex.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnonex.forum.R;

public final class ActivityVoicecallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answerVoiceCallChat;

  @NonNull
  public final ImageView avatarVoiceCallChat;

  /**
   * Typed as plain View, so any widget class under this ID is accepted. The other fields need a
   * TextView or ImageView, and the cast implied by findViewById's assignment throws
   * ClassCastException on a mismatch.
   */
  @NonNull
  public final View backgroundVoiceCallChat;

  @NonNull
  public final TextView nicknameVoiceCallChat;

  @NonNull
  public final TextView refuseVoiceCallChat;

  @NonNull
  public final TextView titleVoiceCallChat;

  /**
   * Private: instances come only from bind, after all six lookups succeed.
   */
  private ActivityVoicecallBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView answerVoiceCallChat, @NonNull ImageView avatarVoiceCallChat,
      @NonNull View backgroundVoiceCallChat, @NonNull TextView nicknameVoiceCallChat,
      @NonNull TextView refuseVoiceCallChat, @NonNull TextView titleVoiceCallChat) {
    this.rootView = rootView;
    this.answerVoiceCallChat = answerVoiceCallChat;
    this.avatarVoiceCallChat = avatarVoiceCallChat;
    this.backgroundVoiceCallChat = backgroundVoiceCallChat;
    this.nicknameVoiceCallChat = nicknameVoiceCallChat;
    this.refuseVoiceCallChat = refuseVoiceCallChat;
    this.titleVoiceCallChat = titleVoiceCallChat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoicecallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoicecallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so bind gets the layout root. LayoutInflater would return
    // the parent if it attached the view itself.
    View root = inflater.inflate(R.layout.activity_voicecall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoicecallBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID into id, so a break carries the missing ID out of the
    // block. For example, a layout without the nickname view fails at
    // R.id.nickname_voice_call_chat, after the first three lookups succeed.
    missingId: {
      id = R.id.answer_voice_call_chat;
      TextView answerVoiceCallChat = rootView.findViewById(id);
      if (answerVoiceCallChat == null) {
        break missingId;
      }

      id = R.id.avatar_voice_call_chat;
      ImageView avatarVoiceCallChat = rootView.findViewById(id);
      if (avatarVoiceCallChat == null) {
        break missingId;
      }

      id = R.id.background_voice_call_chat;
      View backgroundVoiceCallChat = rootView.findViewById(id);
      if (backgroundVoiceCallChat == null) {
        break missingId;
      }

      id = R.id.nickname_voice_call_chat;
      TextView nicknameVoiceCallChat = rootView.findViewById(id);
      if (nicknameVoiceCallChat == null) {
        break missingId;
      }

      id = R.id.refuse_voice_call_chat;
      TextView refuseVoiceCallChat = rootView.findViewById(id);
      if (refuseVoiceCallChat == null) {
        break missingId;
      }

      id = R.id.title_voice_call_chat;
      TextView titleVoiceCallChat = rootView.findViewById(id);
      if (titleVoiceCallChat == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout.
      return new ActivityVoicecallBinding((RelativeLayout) rootView, answerVoiceCallChat,
          avatarVoiceCallChat, backgroundVoiceCallChat, nicknameVoiceCallChat, refuseVoiceCallChat,
          titleVoiceCallChat);
    }
    // Only a break reaches this line; id then names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
