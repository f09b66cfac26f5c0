/*
 * Shows one tab of a special topic or channel as a paged, infinitely scrolling list fed by a
 * module API. init reads the arguments, binds the RecyclerView and starts refresh, which resets
 * paging and calls loadData. On each page-1 response, loadData picks a layout from the response's
 * show style: a two-column staggered grid with ColumnVideoAdapter, or a VirtualLayoutManager with
 * a delegate adapter. It then feeds later pages into whichever adapter is active. page, cursor,
 * loading and hasMore are shared by loadData, the scroll loader, the refresh event handler and the
 * static accessors at the end.
 */
package com.evnonex.forum.fragment.home;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.evnonex.forum.MyApplication;
import com.evnonex.forum.R;
import com.evnonex.forum.activity.infoflowmodule.delegateadapter.BaseQfDelegateAdapter;
import com.evnonex.forum.activity.infoflowmodule.delegateadapter.ForumPlateHeadDelegateAdapter;
import com.evnonex.forum.base.BaseLazyFragment;
import com.evnonex.forum.fragment.adapter.column.ColumnVideoAdapter;
import com.evnonex.forum.util.ValueUtils;
import com.evnonex.forum.wedgit.PreLoader.RecyclerViewMoreLoader;
import com.evnonex.forum.wedgit.floatrecyclerview.ChildRecyclerView;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.module.base.ModuleDivider;

import lib.app.forum.event.topic.SpecialTopicRefreshEvent;
import lib.app.forum.widget.loadmore.LoadMoreListener;
import lib.base.core.api.ModuleApi;
import lib.base.core.callback.ApiCallback;
import lib.base.util.DensityUtils;
import lib.base.util.LogUtils;
import lib.utils.common.storage.SpUtils;
import lib.util.net.ApiClient;

import retrofit2.Call;

/**
 * 专题
 */

public class SpecialTopicChidFragment extends BaseLazyFragment {
    /**
     * When positive, selects the topic endpoint; otherwise the channel endpoint keyed by tabId is
     * used.
     */
    private int sid;
    private int tabId;
    private int tid = 0;

    /**
     * Next page to request; it only advances after a successful response, so a failed request is
     * retried with the same page.
     */
    private int page = 1;
    /**
     * Reset to "0" on refresh and replaced by the cursor from each successful response, which the
     * next request sends back.
     */
    private String cursor = "0"; // 游标
    private ChildRecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    /**
     * At most one of headAdapter and columnVideoAdapter is non-null once a page-1 response
     * arrives; before that both are null.
     */
    private BaseQfDelegateAdapter headAdapter;
    private boolean needGetFirstData = false;
    /**
     * Read by the scroll loader so a second request is not started while one is in flight; cleared
     * in onAfter.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    public ColumnVideoAdapter columnVideoAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_column_topic_child;
    }

    public static SpecialTopicChidFragment newInstance(int sid, int tabId, int tid, boolean needGetFirstData) {
        Bundle args = new Bundle();
        args.putInt("sid", sid);
        args.putInt("tab_id", tabId);
        args.putInt("tid", tid);
        args.putBoolean("needGetFirstData", needGetFirstData);
        SpecialTopicChidFragment fragment = new SpecialTopicChidFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void init() {
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }

        if (getArguments() != null) {
            sid = getArguments().getInt("sid");
            tabId = getArguments().getInt("tab_id");
            tid = getArguments().getInt("tid");
            needGetFirstData = getArguments().getBoolean("needGetFirstData");
        }

        initViews();
        initListeners();
        LogUtils.e("HomeSpecialTopicChildFragment", "init" + "" + tid);
    }

    /**
     * 刷新数据
     */
    private void refresh() {
        page = 1;
        cursor = "0";
        loadData();
    }

    /**
     * Builds the request from the current page and cursor and handles its response. Page 1
     * rebuilds the layout and adapter; other pages append. requestPage captures the page at send
     * time for the stale-response check below.
     */
    private void loadData() {
        loading = true;
        final int requestPage = page;
        // Passed only to the channel endpoint; an empty string is sent when nothing was stored.
        String select_name = SpUtils.getInstance().getString("select_name", "");
        Call<BaseEntity<ModuleDataEntity.DataEntity>> call;
        if (sid > 0) {
            call = ApiClient.getInstance().create(ModuleApi.class).getTopicModuleData(sid, tid, page, cursor);
        } else {
            call = ApiClient.getInstance().create(ModuleApi.class).getChannelModuleData(tabId, tid, 0, page, cursor, select_name, ValueUtils.INSTANCE.getValue());
        }
        call.enqueue(new ApiCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                // A refresh that came while this request was under way has reset the page.
                if (requestPage != page) {
                    return;
                }
                if (data.getRet() == 0 && data.getData() != null) {
                    ModuleDataEntity.DataEntity.ExtEntity ext = data.getData().getExt();
                    // Stored before any other handling so the next page request continues from
                    // this response's position.
                    cursor = data.getData().getCursors();
                    if (loadingView.isShowing()) {
                        loadingView.dismissLoadingView();
                    }
                    if (page == 1) {
                        // The decorations of an earlier page 1 go, so they do not add up.
                        while (getRecyclerView().getItemDecorationCount() > 0) {
                            getRecyclerView().removeItemDecorationAt(0);
                        }
                        // Style 1 switches to the staggered video grid. Any other style uses the
                        // shared VirtualLayoutManager, which is also handed to the delegate
                        // adapter so both work on the same instance.
                        if (ext.getShow_style() == 1) {
                            columnVideoAdapter = new ColumnVideoAdapter(context);
                            headAdapter = null;
                            columnVideoAdapter.setShowFooter(true);
                            columnVideoAdapter.setShowHeader(false);
                            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                            getRecyclerView().setLayoutManager(layoutManager);
                            // The decoration is added again each time page 1 loads, including on
                            // every refresh.
                            getRecyclerView().addItemDecoration(new SpacingItemDecoration());
                            getRecyclerView().setItemAnimator(new DefaultItemAnimator());
                            getRecyclerView().setAdapter(columnVideoAdapter);
                        } else {
                            getRecyclerView().setLayoutManager(getLayoutManager(SpecialTopicChidFragment.this));
                            headAdapter = new ForumPlateHeadDelegateAdapter(context, getRecyclerView().getRecycledViewPool(), getLayoutManager(SpecialTopicChidFragment.this));
                            columnVideoAdapter = null;
                            // The divider is built from the new delegate adapter's sub-adapters,
                            // so it is added after headAdapter is created.
                            getRecyclerView().addItemDecoration(new ModuleDivider(context, headAdapter.getAdapters()));
                            if (getRecyclerView().getItemAnimator() != null) {
                                // A zero change duration stops the animator from animating item
                                // changes when the delegate adapter updates data.
                                getRecyclerView().getItemAnimator().setChangeDuration(0);
                            }
                            getRecyclerView().setAdapter(headAdapter);
                        }

                        // An empty or missing feed on page 1 shows the empty state. Its retry
                        // calls refresh, not loadData.
                        if (data.getData().getFeed() != null && data.getData().getFeed().size() != 0) {
                            if (ext.getShow_style() == 1) {
                                columnVideoAdapter.setData(data.getData());
                            } else {
                                headAdapter.setData(data.getData().getFeed());
                            }
                        } else {
                            loadingView.showEmpty(false);
                        }
                    } else {
                        // A later page assumes the adapter for this style was created by an
                        // earlier page 1.
                        if (ext.getShow_style() == 1) {
                            columnVideoAdapter.addData(data.getData());
                        } else {
                            headAdapter.addData(data.getData());
                        }
                    }
                    // hasModuleData decides whether scrolling may request more. Footer state 1104
                    // is set when more exists, 1105 when it does not, on whichever adapter is
                    // live.
                    if (data.getData().hasModuleData()) {
                        if (columnVideoAdapter != null) {
                            columnVideoAdapter.setFooterState(1104);
                        }
                        hasMore = true;
                        if (headAdapter != null) {
                            headAdapter.setFooterState(1104);
                        }
                    } else {
                        if (columnVideoAdapter != null) {
                            columnVideoAdapter.setFooterState(1105);
                        }
                        hasMore = false;
                        if (headAdapter != null) {
                            headAdapter.setFooterState(1105);
                        }
                    }
                    // Advanced only here, so after page 1 succeeds the next request is page 2.
                    page++;
                } else {
                    // A response whose ret is not 0, or whose data is null, shows the failed view
                    // and leaves page and cursor unchanged.
                    loadingView.showFailed(false, data.getRet());
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int errorNo) {
                try {
                    loadingView.showFailed(false, errorNo);
                    // Re-installs the retry handler so tapping the failed view reloads the same
                    // page rather than starting over.
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLoading(false);
                            loadData();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {
                try {
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int ret) {
                loadingView.showFailed(false, ret);
            }
        });
    }

    public ChildRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        recyclerView = this.getRootView().findViewById(R.id.recyclerView);
        // Created before refresh so getLayoutManager already returns it when the first page-1
        // response sets up the delegate layout.
        layoutManager = new VirtualLayoutManager(context);
        refresh();
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        // The loader asks isLoading, hasMore and getThreshold before calling onLoadMore as the
        // list scrolls.
        recyclerView.addOnScrollListener(new RecyclerViewMoreLoader(new LoadMoreListener() {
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
                // Handed to RecyclerViewMoreLoader as the threshold it uses to decide when to call
                // onLoadMore.
                return 4;
            }

            @Override
            public void onLoadMore() {
                if (headAdapter != null) {
                    loading = true;
                    headAdapter.setFooterState(1103);
                    loadData();
                }
                if (columnVideoAdapter != null) {
                    columnVideoAdapter.setFooterState(1103);
                    loadData();
                }
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        }));
        // The failed view retries the current page, while the empty view below restarts from page
        // 1.
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                loadData();
            }
        });

        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading(false);
                refresh();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Balances the registration in init so the bus stops delivering refresh events to this
        // fragment.
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Refresh event handler: scrolling to the top first keeps the view from sitting at a stale
     * offset while page 1 replaces the list.
     */
    public void onEvent(SpecialTopicRefreshEvent event) {
        recyclerView.scrollToPosition(0);
        refresh();
    }

    /**
     * Spacing for the two-column video grid. Every item gets 4dp left and right and 7dp bottom.
     * Positions 1 and 2, the first row of grid items, also get 7dp on top. Position 0 has its left
     * and right set back to 0. For example, position 3 gets left 4dp, right 4dp and bottom 7dp,
     * with no top set here.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // getChildAdapterPosition gives the adapter position, so the checks below match
            // adapter items rather than on-screen child order.
            int position = parent.getChildAdapterPosition(view);
            int size = DensityUtils.dp2px(context, 4);
            if (position == 1 || (position == 2)) {//等于1或者2  第一行
                outRect.top = DensityUtils.dp2px(context, 7);
            }
            outRect.left = size;
            outRect.right = size;
            outRect.bottom = DensityUtils.dp2px(context, 7);

            if (position == 0) {
                outRect.left = DensityUtils.dp2px(context, 0f);
                outRect.right = DensityUtils.dp2px(context, 0f);
            }
        }
    }

    /**
     * Static accessors that read and write this fragment's private paging state from outside the
     * instance. The setters return the value they assign.
     */
    public static boolean isLoading(SpecialTopicChidFragment specialTopicChidFragment) {
        return specialTopicChidFragment.loading;
    }

    public static boolean setLoading(SpecialTopicChidFragment specialTopicChidFragment, boolean loading) {
        return specialTopicChidFragment.loading = loading;
    }

    public static boolean hasMore(SpecialTopicChidFragment specialTopicChidFragment) {
        return specialTopicChidFragment.hasMore;
    }

    public static boolean setHasMore(SpecialTopicChidFragment specialTopicChidFragment, boolean hasMore) {
        return specialTopicChidFragment.hasMore = hasMore;
    }

    public static BaseQfDelegateAdapter getHeadAdapter(SpecialTopicChidFragment specialTopicChidFragment) {
        return specialTopicChidFragment.headAdapter;
    }

    public static BaseQfDelegateAdapter setHeadAdapter(SpecialTopicChidFragment specialTopicChidFragment, BaseQfDelegateAdapter headAdapter) {
        return specialTopicChidFragment.headAdapter = headAdapter;
    }

    /**
     * Calls loadData with the current page and cursor, without resetting them as refresh does.
     */
    public static void reloadData(SpecialTopicChidFragment specialTopicChidFragment) {
        specialTopicChidFragment.loadData();
    }

    public static String setCursor(SpecialTopicChidFragment specialTopicChidFragment, String cursor) {
        return specialTopicChidFragment.cursor = cursor;
    }

    public static int getPage(SpecialTopicChidFragment specialTopicChidFragment) {
        return specialTopicChidFragment.page;
    }

    /**
     * Post-increment: if page is 2, this returns 2 and leaves page at 3.
     */
    public static int incrementPage(SpecialTopicChidFragment specialTopicChidFragment) {
        return specialTopicChidFragment.page++;
    }

    public static ChildRecyclerView getChildRecyclerView(SpecialTopicChidFragment specialTopicChidFragment) {
        return specialTopicChidFragment.recyclerView;
    }

    /**
     * Used by loadData both to set the RecyclerView's layout manager and to build the delegate
     * adapter, which therefore share one instance.
     */
    public static VirtualLayoutManager getLayoutManager(SpecialTopicChidFragment specialTopicChidFragment) {
        return specialTopicChidFragment.layoutManager;
    }

}
