package com.evnonex.forum.wedgit.basefunction;

import android.content.Context;
import android.util.AttributeSet;

import com.qianfanyun.base.wedgit.LoadingView;

/** A loading view that also shows a refresh: a spinner over the list, which stays visible. */
public class RefreshLoadingView extends LoadingView {

    public RefreshLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Refreshing maps onto the base view's loading state, and finishRefresh dismisses it again.
     */
    public void startRefresh() {
        showLoading(false);
    }

    public void finishRefresh() {
        dismissLoadingView();
    }
}
