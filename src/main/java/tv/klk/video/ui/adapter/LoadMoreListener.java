/*
 * Callback for the next page; position receives the adapter's item count.
 */
package tv.klk.video.ui.adapter;

public interface LoadMoreListener {
    void loadMore(int position);
}
