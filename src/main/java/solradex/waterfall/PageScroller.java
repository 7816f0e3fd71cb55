/*
 * Computes a page-sized vertical scroll for a RecyclerView and runs it smoothly, refusing when the
 * list is already at that end.
 */
package solradex.waterfall;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls a list by one page: its visible height less the space kept at the top and bottom, so the
 * edge of the last page stays in sight.
 */
final class PageScroller {
    static boolean DEBUG = false;
    private static final String TAG = "PageScroller";
    private final int keepTop;
    private final int keepBottom;

    PageScroller(int keepTop, int keepBottom) {
        this.keepTop = keepTop;
        this.keepBottom = keepBottom;
    }

    /**
     * @return false when the list cannot scroll further that way
     */
    boolean snapToNextPage(RecyclerView recyclerView, boolean next) {
        int direction = next ? 1 : -1;
        // Checked first, so at the end of the list nothing scrolls and the caller learns that the
        // move was refused.
        if (!recyclerView.canScrollVertically(direction)) {
            return false;
        }
        // For example, height 1080, padding 40 and 40, keepTop 100 and keepBottom 100 give 800;
        // with next false, the list then scrolls by -800.
        int page = recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom()
                - keepTop - keepBottom;
        if (DEBUG) {
            Log.d(TAG, "snapToNextPage next:" + next + " dy:" + page * direction);
        }
        recyclerView.smoothScrollBy(0, page * direction);
        return true;
    }
}
