// Stand-in for the Aliyun player SDK (com.aliyun.player), which is not served. A plain renderer: it
// reads the media's length (and frame size) with MediaMetadataRetriever, then plays a clock over it on
// the main looper, reporting the state, the position, loops and the end as the SDK does. Draws nothing.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {
    private static final long POSITION_INTERVAL = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private String uri;
    private int state = idle;
    private long duration, position, clockAt;
    private boolean autoPlay, loop, mute, startWhenPrepared, rendered;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnRenderingStartListener renderingStartListener;
    private OnCompletionListener completionListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private OnStateChangedListener stateChangedListener;
    private OnInfoListener infoListener;

    AliPlayer(Context context) {
        this.context = context;
    }

    @Override
    public void setDataSource(UrlSource source) {
        handler.removeCallbacksAndMessages(null);
        uri = source.getUri();
        duration = position = 0;
        startWhenPrepared = rendered = false;
        setState(initalized);
    }

    @Override
    public void prepare() {
        handler.post(this::open);
    }

    private void open() {
        Uri u = uri == null ? null : Uri.parse(uri);
        String scheme = u == null ? null : u.getScheme();
        String length = null, width = null, height = null;
        if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, u);
                length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            } catch (RuntimeException ignored) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        if (length == null) {
            setState(error);
            // The error carries only a message in this stub; the SDK's ErrorInfo also carries an
            // error code.
            if (errorListener != null) errorListener.onError(new ErrorInfo("cannot open " + uri));
            return;
        }
        duration = Long.parseLong(length);
        position = Math.min(position, duration);
        setState(prepared);
        if (preparedListener != null) preparedListener.onPrepared();
        if (width != null && height != null && videoSizeChangedListener != null) {
            videoSizeChangedListener.onVideoSizeChanged(Integer.parseInt(width), Integer.parseInt(height));
        }
        if (autoPlay || startWhenPrepared) start();
    }

    @Override
    public void start() {
        if (state == idle || state == initalized) {
            startWhenPrepared = true;
            return;
        }
        if (state != prepared && state != paused && state != completion) return;
        if (position >= duration) position = 0;
        clockAt = SystemClock.uptimeMillis();
        setState(started);
        if (!rendered) {
            rendered = true;
            if (renderingStartListener != null) renderingStartListener.onRenderingStart();
        }
        handler.postDelayed(tick, POSITION_INTERVAL);
    }

    @Override
    public void pause() {
        if (state != started) return;
        advance();
        handler.removeCallbacks(tick);
        setState(paused);
    }

    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        if (state != idle && state != stopped) setState(stopped);
    }

    @Override
    public void seekTo(long to) {
        if (state == started) handler.removeCallbacks(tick);
        position = duration > 0 ? Math.max(0, Math.min(to, duration)) : Math.max(0, to);
        clockAt = SystemClock.uptimeMillis();
        if (state == started || state == paused || state == prepared) info(InfoCode.CurrentPosition, position);
        if (state == started) handler.postDelayed(tick, POSITION_INTERVAL);
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        position = Math.min(duration, position + now - clockAt);
        clockAt = now;
    }

    private void tick() {
        advance();
        info(InfoCode.CurrentPosition, position);
        if (position < duration) {
            handler.postDelayed(tick, POSITION_INTERVAL);
        } else if (loop) {
            position = 0;
            info(InfoCode.LoopingStart, 0);
            handler.postDelayed(tick, POSITION_INTERVAL);
        } else {
            setState(completion);
            if (completionListener != null) completionListener.onCompletion();
        }
    }

    private void info(InfoCode code, long value) {
        if (infoListener != null) infoListener.onInfo(new InfoBean(code, value));
    }

    private void setState(int newState) {
        state = newState;
        if (stateChangedListener != null) stateChangedListener.onStateChanged(newState);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setMute(boolean mute) {
        // Only stored: this stub plays no sound, so nothing is muted, unlike the SDK's player,
        // which mutes its audio output.
        this.mute = mute;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void setScaleMode(ScaleMode mode) {
        // Only stored and never read, since nothing is drawn; the SDK's player scales its rendered
        // video by this mode.
        scaleMode = mode;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        renderingStartListener = l;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        videoSizeChangedListener = l;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener l) {
        stateChangedListener = l;
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }
}
