/*
 * Extends the list item player with a share TextView pinned to the end of the inherited root view,
 * hidden until a share callback is set. bindData wraps one video info in a single-item entity that
 * carries its title, then hands both to the inherited setVideoData. The full-screen pair switch
 * only when the state they query allows it.
 */
package com.evnonex.forum.wedgit.playvideo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnonex.forum.R;
import com.evnonex.forum.entity.infoflowmodule.ContentPayVideoInfo;
import com.evnonex.forum.entity.infoflowmodule.InfoFlowVideoEntity;

import java.util.Collections;

import lib.base.core.callback.data.DataCallback;
import lib.base.util.DensityUtils;

/** The video detail screen's own player: the list player with a share button, turned full screen by rotation. */
public class ContentPayVideoPlayView extends ListItemVideoPlayView {

    private final TextView shareButton;

    public ContentPayVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shareButton = new TextView(context);
        shareButton.setId(R.id.tv_video_share);
        shareButton.setText("分享");
        shareButton.setTextColor(Color.WHITE);
        // Ten dp of padding on each side, converted to pixels for the screen's density.
        int padding = DensityUtils.dp2px(context, 10);
        shareButton.setPadding(padding, padding, padding, padding);
        shareButton.setVisibility(GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The inherited root view must be a RelativeLayout for this rule to apply; the cast below
        // throws otherwise.
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        ((RelativeLayout) rootView).addView(shareButton, params);
    }

    public void bindData(ContentPayVideoInfo videoInfo, String videoId) {
        InfoFlowVideoEntity entity = new InfoFlowVideoEntity();
        entity.setTitle(videoInfo.getTitle());
        entity.setItems(Collections.singletonList(videoInfo));
        setVideoData(videoInfo, entity);
    }

    /** Shows the share button; a tap hands null to the callback. */
    public void setShareIconVisiable(DataCallback callback) {
        shareButton.setVisibility(VISIBLE);
        shareButton.setOnClickListener(v -> callback.getData(null));
    }

    public void enterFullScreen() {
        // isPortrait mirrors isTinyWindow, so this enters full screen only while that reports
        // true, and exitFullScreen acts only while it reports false.
        if (isPortrait()) {
            enterFullscreen();
        }
    }

    public void exitFullScreen() {
        if (!isPortrait()) {
            exitFullscreen();
        }
    }

    public boolean isPortrait() {
        return isTinyWindow();
    }
}
