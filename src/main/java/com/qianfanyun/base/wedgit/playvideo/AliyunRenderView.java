/*
 * A frame layout that remembers one mute flag and seven player listeners, whether or not a player
 * is attached. Each setter stores its value and, when a player is attached, forwards it at once.
 * setPlayer pushes all stored values to a newly attached player, so the order of attaching and
 * setting does not matter.
 */
package com.qianfanyun.base.wedgit.playvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.player.IPlayer;

/**
 * The view a video renders in. The player is shared (AudioFocusManager hands it from view to view), so
 * the listeners and the mute choice are kept here and handed to whichever player is attached.
 */
public class AliyunRenderView extends FrameLayout {
    /**
     * Null while detached; setPlayer(null) drops the reference without touching the previous
     * player.
     */
    private IPlayer player;
    /**
     * Defaults to false, so a player attached before setMute is called is unmuted.
     */
    private boolean mute;
    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnErrorListener errorListener;
    private IPlayer.OnRenderingStartListener renderingStartListener;
    private IPlayer.OnCompletionListener completionListener;
    private IPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    private IPlayer.OnStateChangedListener stateChangedListener;
    private IPlayer.OnInfoListener infoListener;

    public AliyunRenderView(Context context) {
        super(context);
    }

    public AliyunRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Attaches the player (null detaches): it takes this view's listeners and mute. */
    public void setPlayer(IPlayer player) {
        this.player = player;
        if (player == null) return;
        // Every stored value is pushed, nulls included, so the player ends up with exactly this
        // view's listeners rather than those left by the view that held it before.
        player.setMute(mute);
        player.setOnPreparedListener(preparedListener);
        player.setOnErrorListener(errorListener);
        player.setOnRenderingStartListener(renderingStartListener);
        player.setOnCompletionListener(completionListener);
        player.setOnVideoSizeChangedListener(videoSizeChangedListener);
        player.setOnStateChangedListener(stateChangedListener);
        player.setOnInfoListener(infoListener);
    }

    public long getDuration() {
        // Reports 0 while no player is attached.
        return player == null ? 0 : player.getDuration();
    }

    public void setMute(boolean mute) {
        // Stored first so that a player attached later gets the same choice.
        this.mute = mute;
        if (player != null) player.setMute(mute);
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) {
        // Each listener setter follows the same pattern: it remembers the listener for later
        // attachments and forwards it to the current player, if any.
        preparedListener = l;
        if (player != null) player.setOnPreparedListener(l);
    }

    public void setOnErrorListener(IPlayer.OnErrorListener l) {
        errorListener = l;
        if (player != null) player.setOnErrorListener(l);
    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener l) {
        renderingStartListener = l;
        if (player != null) player.setOnRenderingStartListener(l);
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener l) {
        completionListener = l;
        if (player != null) player.setOnCompletionListener(l);
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener l) {
        videoSizeChangedListener = l;
        if (player != null) player.setOnVideoSizeChangedListener(l);
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener l) {
        stateChangedListener = l;
        if (player != null) player.setOnStateChangedListener(l);
    }

    public void setOnInfoListener(IPlayer.OnInfoListener l) {
        infoListener = l;
        if (player != null) player.setOnInfoListener(l);
    }
}
