/*
 * An immutable bundle of a paged list's total count, page size and load-more listener.
 */
package solradex.waterfall;

/**
 * Paging settings from Waterfall.Builder.setMoreDataInfo: total item count, page size and the
 * listener that loads a page.
 */
final class InternalDataPager {
    /**
     * The value pageSize holds when no size was given.
     */
    public static final int PAGESIZE_UNKNOWN = -1;

    final int totalCount;
    final int pageSize;
    /**
     * May be null; the constructor does not check it.
     */
    final OnLoadMoreListener loadMoreListener;

    InternalDataPager(int totalCount, int pageSize, OnLoadMoreListener loadMoreListener) {
        this.totalCount = totalCount;
        this.pageSize = pageSize;
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {
        /**
         * @return true when the load was started
         */
        boolean loadMore(int page, int pageSize);

        void displayLoading(boolean displayLoading);
    }
}
