/*
 * Defines the contract for a tab list module: a View that owns the tab row (items, item
 * decorations, focus and selection positions, scrolling), a Presenter that drives that view
 * through getBaseView_2, and a presenter-selector hook that is told when a tab item moves between
 * Focused, Normal and Selected. The Presenter's default setTabChangeListener passes the view's
 * child focus callbacks straight through to the caller's lambda.
 */
package solradex.blueprint.app.browser

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import solradex.blueprint.app.IBaseView
import androidx.leanback.widget.PresenterSelector

interface ITabListMod {
    /**
     * The three values passed as currentState and lastState to onStateChanged.
     */
    enum class State {
        Focused,
        Normal,
        Selected,
    }

    interface ITabItemPresenterSelector {
        /**
         * &param currentState 当前状态
         * &param lastState  上临时状态
         */
        fun onStateChanged(
            currentState: State,
            lastState: State,
            viewHolder: androidx.leanback.widget.Presenter.ViewHolder,
            item: Any?
        )

        /**
         * The leanback PresenterSelector that builds the item views; onStateChanged is a separate
         * callback alongside it.
         */
        val realPresenter: PresenterSelector
    }

    interface View : IBaseView {
        fun getFragment(): Fragment?
        fun addItems(items: List<Any>)

        fun addItem(item: Any)

        fun addItem(index: Int, item: Any)

        fun updateTabItem(index: Int, item: Any)
        fun removeAllTabItems()

        fun removeItem(index: Int)

        fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration)

        fun removeItemDecoration(itemDecoration: RecyclerView.ItemDecoration)

        fun setTabItemPresenter(presenter: ITabItemPresenterSelector)

        /**
         * The callback receives the item view, its adapter position and whether that view gained
         * focus.
         */
        fun setTabChildFocusChangeListener(itemChangeCallback: (android.view.View, Int, Boolean) -> Unit)

        fun setInitFocusPosition(position: Int)
        fun getCurrentSelectPosition(): Int
        fun getCurrentFocusPosition(): Int
        fun requestTabItemFocus(position: Int)
        fun setTabCLickListener(onTabClickListener: (View, android.view.View, Int) -> Unit)
        fun getTabListView(): android.view.View?

        fun scrollTabListBy(x: Int, y: Int)

        fun scrollTabListTo(x: Int, y: Int)

        fun getTabItem(index: Int): android.view.View?

    }

    interface Presenter :IBrowserMod.Presenter {
        fun getBaseView_2(): View
        @Deprecated("\u5f03\u7528")
        fun setInitFocusPosition(position: Int)
        fun create(){

        }
        fun getCurrentFocusPosition(): Int
        fun getCurrentSelectPosition(): Int
        fun requestFocus(position: Int)
        /**
         * Registers on the view returned by getBaseView_2, so that view must already be available
         * when this is called.
         */
        fun setTabChangeListener(itemChangeCallback: (view: android.view.View, position: Int, hasFocus: Boolean) -> Unit)  {
            getBaseView_2().setTabChildFocusChangeListener { view, position, hasFocus ->
                itemChangeCallback.invoke(view, position, hasFocus)
            }
        }
        fun onBackPressed(): Boolean {
            return false
        }
        /**
         * Held by the presenter; CommonTabListModPresenter keeps it as a plain nullable property
         * that starts as null.
         */
        var boundList: List<Any>?

    }


}
