/*
 * Shows a list of tabs in a TabRecyclerView backed by a leanback ArrayObjectAdapter and passes the
 * list's clicks, focus changes, layout completion and focus loss on to listeners and a callback.
 * onCreateView inflates the layout and sets recyclerView and listView. The adapter is created
 * lazily by initAdapterIfNeed on the first add or update, which requires setTabItemPresenter to
 * have been called first. Listeners set before the adapter exists are stored in fields and
 * attached to the list when the adapter is created, and also right away if the list already
 * exists.
 */
package solradex.blueprint.app.mod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solradex.app.blueprint.R
import solradex.blueprint.app.TabRecyclerView
import solradex.blueprint.app.browser.ITabListMod
import androidx.leanback.widget.ArrayObjectAdapter

open class TabModFragment : BaseModFragment(), ICommonTabListMod.View {
    /**
     * Null until the first add or update, so removeItem and removeAllTabItems do nothing before
     * then.
     */
    var aAdapter: ArrayObjectAdapter? = null
    open var recyclerView: TabRecyclerView? = null
    /**
     * Null at construction; onCreateView sets it to the recyclerView it finds.
     */
    override var listView: android.view.View? = recyclerView
    var itemPresenter: ITabListMod.ITabItemPresenterSelector? = null
    override var callback: ICommonTabListMod.Callback? = null

    /**
     * Kept so that initAdapterIfNeed can attach it to the list when the adapter is created.
     */
    private var onTabClickListener: ((tabView: ITabListMod.View,view: View, position: Int) -> Unit)? = null
    private var itemFocusChangeCallback: ((view: View, position: Int, hasFocus: Boolean) -> Unit)? = null

    override fun setTabChildFocusChangeListener(itemChangeCallback:  ((view: View, position: Int, hasFocus: Boolean) -> Unit)) {
        this.itemFocusChangeCallback = itemChangeCallback
        recyclerView?.setTabChildFocusChangeListener(itemChangeCallback)
    }



    override fun setTabCLickListener(onTabClickListener: ((iTabListMod: ITabListMod.View, view: View, position: Int) -> Unit)) {
        this.onTabClickListener = onTabClickListener
        recyclerView?.setOnTabClickListener(onTabClickListener)
    }

    /**
     * Removes exactly one item at index.
     */
    override fun removeItem(index: Int) {
        aAdapter?.apply {
            removeItems(index, 1)
        }
    }

    override fun addItems(items: List<Any>) {
        initAdapterIfNeed()
        aAdapter?.apply {
            // Appends after the current last item, so with 3 items the new ones start at index 3.
            addAll(size(),items)
        }
    }

    /**
     * Replaces in place by removing and then inserting at the same index, so [a, b, c] with index
     * 2 becomes [a, b, item].
     */
    override fun updateTabItem(index: Int, item: Any) {
        initAdapterIfNeed()
        aAdapter?.removeItems(index, 1)
        aAdapter?.add(index, item)
    }

    override fun setTabItemPresenter(p: ITabListMod.ITabItemPresenterSelector) {
        this.itemPresenter = p
    }

    override fun addItem(item: Any) {
        initAdapterIfNeed()
        aAdapter?.apply {
            add(item)
        }
    }

    override fun addItem(index: Int, item: Any) {
        initAdapterIfNeed()
        aAdapter?.apply {
            add(index, item)
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Throws a RuntimeException when no item presenter is set. Otherwise it creates the adapter
     * once from the presenter's realPresenter and wires it, the presenter and any stored listeners
     * into the list.
     */
    private fun initAdapterIfNeed() {
        if (itemPresenter == null) {
            throw RuntimeException(
                "itemPresenter为空，请调用setTabItemPresenter指定。"
            )
        }
        if (this.aAdapter == null) {
            this.aAdapter = ArrayObjectAdapter(
                itemPresenter!!.realPresenter
            )
            recyclerView?.apply {
                setObjectAdapter(this@TabModFragment.aAdapter)
                setTabItemPresenter(this@TabModFragment.itemPresenter!!)
                this@TabModFragment.itemFocusChangeCallback?.let {
                    setTabChildFocusChangeListener(it)
                }
                this@TabModFragment.onTabClickListener?.let {
                    setOnTabClickListener(it)
                }
                // Reads this fragment's callback at each event, so a callback assigned later still
                // receives events.
                this.callback = object : TabRecyclerView.Callback {
                    override fun onLayoutCompleted(recyclerView: RecyclerView) {
                        this@TabModFragment.callback?.onTabLisItemsLayouted(recyclerView)
                    }

                    override fun onLoseFocus(view: android.view.View?, otherView: android.view.View?, focusPosition: Int) {
                        this@TabModFragment.callback?.onLoseFocus(view,otherView,focusPosition)
                    }

                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        val view = layoutInflater.inflate(getRootLayoutResource(), null)
        // This must come before listView is assigned, because listView copies whatever
        // recyclerView holds at that moment.
        recyclerView = onFindTabRecyclerView(view)
        listView = recyclerView
        return view
    }

    protected open fun getRootLayoutResource():Int {
        return R.layout.fragment_tab_list
    }

    /**
     * The default expects the layout's root itself to be a TabRecyclerView. A subclass whose
     * layout nests the list overrides this.
     */
    protected open fun onFindTabRecyclerView(rootView: android.view.View):TabRecyclerView {
        return rootView as TabRecyclerView
    }

    override fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        recyclerView?.addItemDecoration(itemDecoration)
    }

    override fun removeItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        recyclerView?.removeItemDecoration(itemDecoration)
    }

    /**
     * Requires the list's layout manager to be a LinearLayoutManager, because the cast fails
     * otherwise.
     */
    override fun scrollToPositionWithOffset(position: Int, offset: Int) {
        (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position,offset)
    }

    override fun getTabItem(index: Int): android.view.View? {
        return recyclerView?.getTabItem(index)
    }

    override fun getTabListView(): android.view.View? {
        return recyclerView
    }

    override fun requestTabItemFocus(position: Int) {
        recyclerView?.requestTabItemFocus(position)
    }

    override fun getFragment(): Fragment? {
        return this
    }

    override fun setInitFocusPosition(position: Int) {
        recyclerView?.setInitFocusPosition(position)
    }

    /**
     * Only valid after onCreateView has set recyclerView, because the !! throws while it is null.
     */
    override fun getCurrentFocusPosition(): Int {
        return recyclerView?.currentFocusPosition!!
    }

    /**
     * Also requires recyclerView to be set, for the same !! reason.
     */
    override fun getCurrentSelectPosition(): Int {
        return recyclerView?.currentSelectPosition!!
    }


    override fun removeAllTabItems() {
        // Clears the items but keeps the adapter, so later adds reuse it without creating another
        // one.
        aAdapter?.clear()
    }

    override fun scrollTabListTo(x: Int, y: Int) {
        recyclerView?.scrollTo(x, y)
    }

    override fun scrollTabListBy(x: Int, y: Int) {
        recyclerView?.scrollBy(x, y)
    }
}
