/*
 * Builds its two children in code, a centred spinner and a centred message, and starts hidden.
 * Each public show method goes through show, which chooses spinner or message, sets the background
 * and makes the view visible. It then sets what a tap does: nothing while loading, otherwise the
 * failed or empty listener. dismissLoadingView hides the view again.
 */
package com.qianfanyun.base.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a screen while its data loads, and shows the failed or empty state in its place.
 */
public class LoadingView extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView messageView;
    private OnClickListener onFailedClickListener;
    private OnClickListener onEmptyClickListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.DKGRAY);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Fills the parent when added without other layout params; params given to addView replace
        // these.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Being clickable even with no listener makes it take taps, so views it covers never
        // receive them.
        setClickable(true);
        // Stays hidden until one of the show methods runs.
        setVisibility(GONE);
    }

    private void show(boolean loading, String message, boolean opaque) {
        // White hides the content below it; transparent leaves the content visible.
        setBackgroundColor(opaque ? Color.WHITE : Color.TRANSPARENT);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setVisibility(loading ? GONE : VISIBLE);
        messageView.setText(message);
        setVisibility(VISIBLE);
    }

    public void showLoading() {
        showLoading(true);
    }

    /** With opaque false the content stays visible behind the spinner. */
    public void showLoading(boolean opaque) {
        show(true, "", opaque);
        // Drops the tap action of an earlier failed or empty state, so a tap during loading does
        // nothing. The view stays clickable and still blocks taps.
        setOnClickListener(null);
    }

    public void showFailed(int code) {
        showFailed(true, code);
    }

    public void showFailed(boolean opaque, int code) {
        // Puts the code inside the message, so code 500 shows 500 in brackets.
        show(false, "加载失败(" + code + ")，点击重试", opaque);
        // The listener is looked up at click time: callers may set it after showing.
        setOnClickListener(v -> click(onFailedClickListener, v));
    }

    public void showEmpty(boolean opaque) {
        show(false, "暂无内容", opaque);
        // As with failure, the listener is read at tap time, so it may be set after showing.
        setOnClickListener(v -> click(onEmptyClickListener, v));
    }

    /**
     * A null listener makes the tap do nothing, since none may have been set.
     */
    private static void click(OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public void dismissLoadingView() {
        setVisibility(GONE);
    }

    /**
     * True in any of the three states, not only while loading.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void setOnFailedClickListener(OnClickListener listener) {
        onFailedClickListener = listener;
    }

    public void setOnEmptyClickListener(OnClickListener listener) {
        onEmptyClickListener = listener;
    }
}
