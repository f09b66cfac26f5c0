package lib.app.forum.widget.loadmore;

/** What RecyclerViewMoreLoader asks before it loads the next page. */
public interface LoadMoreListener {

    /**
     * While this is true, no further page is asked for.
     */
    boolean isLoading();

    boolean hasMore();

    /** How many rows before the end the next page is asked for. */
    int getThreshold();

    void onLoadMore();

    boolean isEnabled();
}
