/*
 * Wraps a RecyclerView driven by a VirtualLayoutManager and keeps three pieces of paging state
 * that the scroll loader, the footer and the empty view all read: the next page number, whether a
 * request is out, and whether more pages remain. Each of those three triggers calls load(), which
 * only hands mPage to the listener. The host answers by calling setData or showError, which clear
 * the loading flag and set the footer or empty view. mPage moves forward only in setData, so a
 * page that failed is requested again on retry.
 */
package com.evnonex.forum.wedgit.basefunction;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.evnonex.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;
import com.evnonex.forum.wedgit.PreLoader.RecyclerViewMoreLoader;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.wedgit.LoadingView;

import java.util.ArrayList;
import java.util.List;

import lib.app.forum.widget.loadmore.LoadMoreListener;

/**
 * A paged module list: asks its listener for page mPage (from 1) when the end comes near or a retry
 * is tapped, and shows each answer; page 1 replaces the list. Page 1's empty or failed state shows
 * in the empty view, a later page's failure in the footer (1106, tap to retry).
 */
public class BaseFunctionView extends FrameLayout {

    public interface OnPageLoadListener {
        void onPageLoad(int page);
    }

    private final RecyclerView recycleView;
    private final VirtualLayoutManager mLayoutManager;
    private BaseQfDelegateAdapter adapter;
    private LoadingView emptyView;
    private OnPageLoadListener onPageLoadListener;
    /**
     * The next page to ask for: after pages 1 and 2 have arrived it is 3, and it stays 3 if page 3
     * fails.
     */
    private int mPage = 1;
    /**
     * Starts true so the scroll loader cannot fire before the first answer arrives; setData and
     * showError clear it.
     */
    private boolean loading = true;
    private boolean hasMore = true;

    public BaseFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycleView = new RecyclerView(context);
        mLayoutManager = new VirtualLayoutManager(context);
        recycleView.setLayoutManager(mLayoutManager);
        addView(recycleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recycleView.addOnScrollListener(new RecyclerViewMoreLoader(new LoadMoreListener() {
            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public boolean hasMore() {
                return hasMore;
            }

            @Override
            public int getThreshold() {
                return 2;
            }

            @Override
            public void onLoadMore() {
                // The footer is switched to 1103 before load(), the same order the footer retry
                // uses.
                adapter.setFooterState(1103);
                load();
            }

            @Override
            public boolean isEnabled() {
                // Off until an adapter is set and the first page has been shown (mPage above 1),
                // so scrolling never asks for page 1.
                return adapter != null && mPage > 1;
            }
        }));
    }

    public RecyclerView getRecycleView() {
        return recycleView;
    }

    public VirtualLayoutManager getmLayoutManager() {
        return mLayoutManager;
    }

    public int getmPage() {
        return mPage;
    }

    public void setAdapter(BaseQfDelegateAdapter adapter) {
        this.adapter = adapter;
        recycleView.setAdapter(adapter);
        // Only a tap on footer state 1106, the state showError sets for a failed later page,
        // retries; taps on other footer states do nothing.
        adapter.setOnFooterClickListener(footerState -> {
            if (footerState == 1106) {
                adapter.setFooterState(1103);
                load();
            }
        });
    }

    public void setOnPageLoadListener(OnPageLoadListener onPageLoadListener) {
        this.onPageLoadListener = onPageLoadListener;
    }

    public void setEmptyView(LoadingView emptyView) {
        this.emptyView = emptyView;
        // The failed and empty states share this handler: it shows the loading state and asks
        // again for the page mPage names.
        OnClickListener reload = v -> {
            emptyView.showLoading(false);
            load();
        };
        emptyView.setOnFailedClickListener(reload);
        emptyView.setOnEmptyClickListener(reload);
    }

    private void load() {
        loading = true;
        if (onPageLoadListener != null) {
            onPageLoadListener.onPageLoad(mPage);
        }
    }

    public void setData(BaseEntity<ModuleDataEntity.DataEntity> entity) {
        loading = false;
        ModuleDataEntity.DataEntity data = entity == null ? null : entity.getData();
        // A null entity, data or feed all become an empty list, so page 1 then shows the empty
        // view and a later page adds nothing.
        List<ModuleItemEntity> feed = data == null || data.getFeed() == null ? new ArrayList<>() : data.getFeed();
        if (mPage == 1) {
            adapter.setData(feed);
            if (feed.isEmpty() && emptyView != null) {
                emptyView.showEmpty(true);
            }
        } else {
            adapter.addData(feed);
        }
        // hasMore is false whenever data is null; the footer gets 1104 when more pages remain and
        // 1105 otherwise.
        hasMore = data != null && data.hasModuleData();
        adapter.setFooterState(hasMore ? 1104 : 1105);
        mPage++;
    }

    public void showError(int code) {
        loading = false;
        // With no empty view set, a page 1 failure falls through to the footer as well.
        if (mPage == 1 && emptyView != null) {
            emptyView.showFailed(code);
        } else if (adapter != null) {
            adapter.setFooterState(1106);
        }
    }
}
