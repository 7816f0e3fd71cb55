/*
 * Wraps a TabRecyclerView as a tab-list view and builds its Leanback ArrayObjectAdapter lazily, on
 * the first call that adds or updates an item. setTabItemPresenter must be called before any item
 * is added, because the adapter is built from that presenter. Focus and click listeners are stored
 * and also passed straight to the list, then passed again when the adapter is created. The list's
 * layout and focus-loss events are relayed to this view's callback. The other calls hand
 * scrolling, decorations, focus and item lookup on to the recycler view.
 */
package solradex.blueprint.app.mod

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solradex.blueprint.app.IBasePresenter
import solradex.blueprint.app.TabRecyclerView
import solradex.blueprint.app.browser.ITabListMod
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ObjectAdapter

open class TabModViewImpl(val rootView: View, val recyclerView: TabRecyclerView) : ICommonTabListMod.View {

    override var listView: View? = recyclerView

    /**
     * Starts as the root view and can be replaced through setWrappedView.
     */
    private var wrappedView: View? = rootView

    private var presenter: IBasePresenter? = null

    override fun getWrappedView(): View? = wrappedView

    override fun setWrappedView(view: View?) {
        wrappedView = view
    }

    override fun getPresenter(): IBasePresenter? = presenter

    override fun setPresenter(value: IBasePresenter?) {
        presenter = value
    }

    override fun getFragment(): Fragment? {
        return null
    }

    /**
     * Needs the list's layout manager to be a LinearLayoutManager; any other type makes this cast
     * throw.
     */
    override fun scrollToPositionWithOffset(position: Int, offset: Int) {
        (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, offset)
    }

    override var callback: ICommonTabListMod.Callback? = null


    /**
     * Stays null until the first addItem, addItems or updateTabItem call creates it in
     * initAdapterIfNeed.
     */
    var aAdapter: ArrayObjectAdapter? = null

    var itemPresenter: ITabListMod.ITabItemPresenterSelector? = null

    /**
     * Both listeners are kept here so that initAdapterIfNeed can attach them again when it creates
     * the adapter.
     */
    private var itemFocusChangeCallback: ((v: View, position: Int, hasFocus: Boolean) -> Unit)? = null

    private var onTabClickListener: ((view: ITabListMod.View, v: View, position: Int) -> Unit)? = null


    override fun setTabChildFocusChangeListener(itemChangeCallback: (v: View, position: Int, hasFocus: Boolean) -> Unit) {
        this.itemFocusChangeCallback = itemChangeCallback
        this.recyclerView?.setTabChildFocusChangeListener(itemChangeCallback)
    }

    override fun setTabCLickListener(onTabClickListener: (view: ITabListMod.View, v: View, position: Int) -> Unit) {
        this.onTabClickListener = onTabClickListener
        this.recyclerView?.setOnTabClickListener(onTabClickListener)
    }

    override fun addItem(index: Int, item: Any) {
        initAdapterIfNeed()
        this.aAdapter?.add(index, item)
    }

    override fun addItem(item: Any) {
        initAdapterIfNeed()
        this.aAdapter?.add(item)
    }

    /**
     * This does not create the adapter, so it does nothing before the first item is added.
     */
    override fun removeItem(index: Int) {
        this.aAdapter?.removeItems(index, 1)
    }


    override fun addItems(items: List<Any>) {
        initAdapterIfNeed()
        // Inserting at the current size appends, so with 3 items a list of 2 lands at positions 3
        // and 4.
        this.aAdapter?.addAll(this.aAdapter!!.size(), items)
    }

    /**
     * Removing and then inserting at the same index replaces the item, so index 2 of [a,b,c,d]
     * gives [a,b,x,d].
     */
    override fun updateTabItem(index: Int, item: Any) {
        initAdapterIfNeed()
        // 直接移除并添加，不判断是否数据相同
        this.aAdapter?.removeItems(index, 1)
        this.aAdapter?.add(index, item)
    }

    override fun setTabItemPresenter(p: ITabListMod.ITabItemPresenterSelector) {
        this.itemPresenter = p
    }

    /**
     * The presenter check runs on every call, even after the adapter exists. The adapter is
     * created only once, then bound to the list together with the presenter, the stored listeners
     * and a bridging callback.
     */
    private fun initAdapterIfNeed() {
        this.itemPresenter ?: throw RuntimeException("itemPresenter为空，请调用setTabItemPresenter指定。")
        if (this.aAdapter == null) {
            this.aAdapter = ArrayObjectAdapter(this.itemPresenter!!.realPresenter)

            this.recyclerView?.apply {
                setObjectAdapter(aAdapter as ObjectAdapter)
                setTabItemPresenter(this@TabModViewImpl.itemPresenter!!)
                if (this@TabModViewImpl.itemFocusChangeCallback != null) setTabChildFocusChangeListener(this@TabModViewImpl.itemFocusChangeCallback!!)
                if (this@TabModViewImpl.onTabClickListener != null) setOnTabClickListener(this@TabModViewImpl.onTabClickListener!!)
                this.callback = object : TabRecyclerView.Callback{
                    override fun onLayoutCompleted(rv: RecyclerView) {
                        this@TabModViewImpl.callback?.onTabLisItemsLayouted(rv)
                    }

                    override fun onLoseFocus(child: View?, nextFocus: View?, direction: Int) {
                        this@TabModViewImpl.callback?.onLoseFocus(child, nextFocus, direction)
                    }
                }
            }
        }
    }

    override fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        this.recyclerView?.addItemDecoration(itemDecoration)
    }

    override fun removeItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        this.recyclerView?.removeItemDecoration(itemDecoration)
    }

    override fun getTabItem(index: Int): View? {
        return this.recyclerView?.getTabItem(index)
    }

    override fun getTabListView(): View? {
        return this.recyclerView
    }

    override fun requestTabItemFocus(position: Int) {
        this.recyclerView?.requestTabItemFocus(position)
    }

    override fun setInitFocusPosition(position: Int) {
        this.recyclerView?.setInitFocusPosition(position)
    }

    override fun getCurrentFocusPosition(): Int {
        return this.recyclerView!!.currentFocusPosition
    }

    override fun getCurrentSelectPosition(): Int {
        return this.recyclerView!!.currentSelectPosition
    }

    /**
     * The adapter stays attached after clearing, so later adds reuse it.
     */
    override fun removeAllTabItems() {
        this.aAdapter?.clear()
    }

    override fun scrollTabListTo(x: Int, y: Int) {
        this.recyclerView?.scrollTo(x, y)
    }

    override fun scrollTabListBy(x: Int, y: Int) {
        this.recyclerView?.scrollBy(x, y)
    }

}
