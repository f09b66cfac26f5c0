/*
 * loadAvatar rebuilds the whole row on each call. It removes the old children, adds the avatar
 * clipped to a circle, then adds one smaller image per badge after it.
 */
package com.evnonex.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import lib.image.loader.ImageLoader;
import lib.image.loader.ImageOptions;

/**
 * A round avatar followed by the user's badge icons.
 */
public class AvatarView extends LinearLayout {

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void loadAvatar(String avatar, List<String> badges) {
        removeAllViews();
        // 48 dp in pixels: at density 2.0 this is 96 px for the avatar, and 48 px for each badge.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        ImageView avatarView = new ImageView(getContext());
        addView(avatarView, new LayoutParams(size, size));
        ImageLoader.INSTANCE.load(avatarView, avatar, ImageOptions.builder().circle(true).build());
        // A null list shows only the avatar.
        if (badges != null) {
            for (String badge : badges) {
                ImageView badgeView = new ImageView(getContext());
                addView(badgeView, new LayoutParams(size / 2, size / 2));
                ImageLoader.INSTANCE.load(badgeView, badge);
            }
        }
    }
}
