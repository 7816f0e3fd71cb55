/*
 * Extends the browser's tab list contract with access to the list view, a callback and scrolling
 * to a position with an offset.
 */
package solradex.blueprint.app.mod

import androidx.recyclerview.widget.RecyclerView
import solradex.blueprint.app.browser.ITabListMod

/**
 * The tab list mod built on TabRecyclerView (TabModFragment, TabModViewImpl).
 */
interface ICommonTabListMod {

    interface View : ITabListMod.View {
        var listView: android.view.View?

        var callback: Callback?

        fun scrollToPositionWithOffset(position: Int, offset: Int)
    }

    interface Presenter : ITabListMod.Presenter

    /**
     * Both methods have empty defaults, so a Callback overrides only the events it needs.
     */
    interface Callback {
        fun onTabLisItemsLayouted(recyclerView: RecyclerView) {}

        fun onLoseFocus(view: android.view.View?, otherView: android.view.View?, focusPosition: Int) {}
    }
}
