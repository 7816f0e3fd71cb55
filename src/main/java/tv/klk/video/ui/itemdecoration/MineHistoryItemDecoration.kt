/*
 * Sets only the leading offset of each item along the list's axis. It reads the layout manager on
 * every call, so a changed orientation or span count takes effect. The typealiases give other
 * lists this spacing under their own names.
 */
package tv.klk.video.ui.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space between neighbouring items along the list: before every item but the first (in a
 * grid, before every row but the first). With space 20 in a horizontal list each item after the
 * first starts 20 px after the one before it.
 */
class MineHistoryItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        // A layout manager that is not a LinearLayoutManager or a subclass of it, such as
        // GridLayoutManager, gets no offset.
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        // With spanCount 4, positions 0 to 3 get nothing and position 4 onward gets space.
        val firstLine = if (layoutManager is GridLayoutManager) layoutManager.spanCount else 1
        // Also skips a view without an adapter position (-1).
        if (parent.getChildAdapterPosition(view) < firstLine) return
        if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
            // Right and bottom are left as given.
            outRect.left = space
        } else {
            outRect.top = space
        }
    }
}

// The lists below space their items the same way.
typealias HafTabsItemDecoration = MineHistoryItemDecoration
typealias AllMpsFirstItemDecoration = MineHistoryItemDecoration
typealias AllMpsSecondItemDecoration = MineHistoryItemDecoration
typealias AllMpsSiftRvDecoration = MineHistoryItemDecoration
typealias AllMpsSiftItemDecoration = MineHistoryItemDecoration
typealias MpDetailEpisodeItemDecoration = MineHistoryItemDecoration
typealias SearchTabItemDecoration = MineHistoryItemDecoration
typealias SearchHotItemDecoration = MineHistoryItemDecoration
