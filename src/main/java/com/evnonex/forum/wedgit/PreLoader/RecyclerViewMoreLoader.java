/*
 * Attached to a RecyclerView, it checks on each scroll whether the listener is enabled, idle and
 * has more pages. It then finds the last visible position for linear or staggered layouts and
 * calls onLoadMore once that position is near the end.
 */
package com.evnonex.forum.wedgit.PreLoader;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import lib.app.forum.widget.loadmore.LoadMoreListener;

/** Loads the next page when the last shown row comes within the listener's threshold of the end. */
public class RecyclerViewMoreLoader extends RecyclerView.OnScrollListener {

    private final LoadMoreListener listener;

    public RecyclerViewMoreLoader(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Checked first so that nothing is measured while a load is running, when loading is off,
        // or after the last page.
        if (manager == null || !listener.isEnabled() || listener.isLoading() || !listener.hasMore()) {
            return;
        }
        int last = -1;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span, and the largest one counts.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        // With 20 items and a threshold of 3, the listener fires once last reaches 16. For any
        // other layout manager last stays -1 and nothing fires.
        if (last >= 0 && last >= manager.getItemCount() - 1 - listener.getThreshold()) {
            listener.onLoadMore();
        }
    }
}
