package com.evnonex.forum.wedgit.channel.coodinator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A CoordinatorLayout that tells its listener when a scroll inside it starts and when it has stopped
 * (a touch scroll followed by its fling counts as one).
 */
public class ScrollListenCoordinatorLayout extends CoordinatorLayout {

    private ScrollListener scrollListener;
    /**
     * Nested scrolls now running. Start is told on 0 to 1 and stop on 1 to 0, so a touch scroll
     * and its fling give one pair.
     */
    private int scrolls;

    public ScrollListenCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public ScrollListenCoordinatorLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Called for the behaviors' sake; its answer is not used.
        super.onStartNestedScroll(child, target, axes, type);
        if (scrolls++ == 0 && scrollListener != null) {
            scrollListener.onScrollStart();
        }
        // Taken in every case, so that the stop is told as well.
        return true;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        super.onStopNestedScroll(target, type);
        // Every start is accepted, so each gets a stop and the count returns to 0.
        if (--scrolls == 0 && scrollListener != null) {
            scrollListener.onScrollStop();
        }
    }

    public interface ScrollListener {
        void onScrollStart();

        void onScrollStop();
    }
}
