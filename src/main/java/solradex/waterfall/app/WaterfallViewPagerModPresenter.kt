/*
 * Implements the waterfall view-pager presenter. Each constructor wires one
 * WaterfallPagePresenter: it gets a DefaultGenerator over the shared item/component selector and a
 * callback pointing back here, is registered under DEFAULT_WATERFALL_PAGE_TYPE, and the page
 * adapter becomes the object adapter. A back press goes first to a page implementing
 * HandleKeyBackView, then scrolls a focused waterfall page to the top. Page changes go only to the
 * page presenter, and the nested callback adds the shared scroll listener and item decoration to
 * each new holder's recycler view.
 */
package solradex.waterfall.app

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solradex.blueprint.app.mod.IDataModPresenter
import solradex.blueprint.app.mod.ViewPagerContentModPresenter
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import solradex.waterfall.Waterfall
import solradex.waterfall.WaterfallPresenterSelector

open class WaterfallViewPagerModPresenter : ViewPagerContentModPresenter, WaterfallViewPagerMod.Presenter {

    companion object {
        const val DEFAULT_WATERFALL_PAGE_TYPE = "unDefine"
        const val TAG = "WaterfallMain"
        const val DEBUG = false
    }

    override var callback: WaterfallViewPagerMod.Callback? = null
    override var defaultItemDecoration: RecyclerView.ItemDecoration? = null
    override var onScrollListener: RecyclerView.OnScrollListener? = null

    open var waterfallPagePresenter: WaterfallPagePresenter? = null

    override var pagePresenterSelector: PagePresenterSelector = PagePresenterSelector()
    override var itemAnComponentPresenterSelector = WaterfallPresenterSelector()
    /**
     * Property initializers run before either constructor body, so this adapter already wraps
     * pagePresenterSelector when the constructor registers the default page presenter.
     */
    override var pageArrayAdapter: ArrayObjectAdapter = ArrayObjectAdapter(pagePresenterSelector)

    constructor(
        activity: FragmentActivity,
        view: WaterfallViewPagerMod.View,
        provider: IDataModPresenter.ListDataProvider,
        onItemClickListener: Waterfall.OnItemClickListener? = null
    ) : super(activity, view) {
        // The generator receives the selector object itself, not a snapshot of its contents. The
        // callback and generator are set before the presenter is registered and the adapter is
        // attached.
        waterfallPagePresenter = WaterfallPagePresenter(provider)
        waterfallPagePresenter!!.waterfallGenerator =
            WaterfallPagePresenter.DefaultGenerator(
                itemAnComponentPresenterSelector,
                onItemClickListener
            )
        waterfallPagePresenter!!.callback = WaterfallPagePresenterCallback(this)
        pagePresenterSelector.addPresenter(DEFAULT_WATERFALL_PAGE_TYPE, waterfallPagePresenter!!)
        // 初始化数据源
        setObjectAdapter(pageArrayAdapter)
        waterfallPagePresenter?.waterfallViewPager = this
    }

    /**
     * Same wiring for a caller-supplied page presenter; its generator and callback are overwritten
     * here.
     */
    constructor(
        activity: FragmentActivity,
        view: WaterfallViewPagerMod.View,
        waterfallPagePresenter: WaterfallPagePresenter,
        onItemClickListener: Waterfall.OnItemClickListener? = null
    ) : super(activity, view) {
        this.waterfallPagePresenter = waterfallPagePresenter
        waterfallPagePresenter.waterfallGenerator =
            WaterfallPagePresenter.DefaultGenerator(
                itemAnComponentPresenterSelector,
                onItemClickListener
            )
        waterfallPagePresenter.callback = WaterfallPagePresenterCallback(this)
        pagePresenterSelector.addPresenter(DEFAULT_WATERFALL_PAGE_TYPE, waterfallPagePresenter)
        // 初始化数据源
        setObjectAdapter(pageArrayAdapter)
        waterfallPagePresenter.waterfallViewPager = this
    }

    override val view: WaterfallViewPagerMod.View
        get() = super.view as WaterfallViewPagerMod.View

    class BridgeAdapter : ItemBridgeAdapter() {
        override fun onBind(viewHolder: ViewHolder?) {
            super.onBind(viewHolder)
        }
    }

    override fun onBackPressed(): Boolean {
        // A page implementing HandleKeyBackView gets the first chance to consume the back press;
        // if it returns false, the waterfall scroll logic below still runs.
        val handleKeyBackView = view.findCurrentPageView()
        if(handleKeyBackView is WaterfallViewPagerMod.HandleKeyBackView){
            val onInterceptBackPressed = handleKeyBackView.onInterceptBackPressed()
            if(onInterceptBackPressed){
                return true
            }
        }

        val waterfallPageView = view.findCurrentWaterfallPageView()
        if(waterfallPageView != null){
            // The cast requires a LinearLayoutManager. findFirstVisibleItemPosition returns -1
            // when no item is visible.
            val firstVisiblePosition = (waterfallPageView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            if(waterfallPageView.hasFocus()){
                // Examples: a first visible position of 35, or -1, jumps straight to the top and
                // reports true. A position of 8 smooth-scrolls and reports false.
                if(firstVisiblePosition < 0 || 20 < firstVisiblePosition) {
                    // 直接滚动到顶部
                    waterfallPageView.scrollBackToTop()
                    callback?.onScrollBackToTop(true)
                } else {
                    // 从小于 20 拖动到顶部
                    waterfallPageView.smoothScrollBackToTop()
                    callback?.onScrollBackToTop(false)
                }
                // The press is consumed only while the page has focus. An unfocused page, or no
                // waterfall page at all, returns false so the caller handles the back press.
                return true
            }else{
                return false
            }
        }
        return false
    }

    override fun onTabFocusChange(
        newPosition: Int,
        prePosition: Int,
        data: Any?,
        callback: (Any?) -> Unit
    ) {
        super.onTabFocusChange(newPosition, prePosition, data, callback)
    }

    /**
     * super is not called, so only the page presenter is notified of the change.
     */
    override fun onPageChanged(prePosition: Int, position: Int) {
        waterfallPagePresenter?.onPageChanged(prePosition, position)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        // Both supertypes supply onViewCreated, so the interface's version is chosen explicitly.
        super<WaterfallViewPagerMod.Presenter>.onViewCreated(v, savedInstanceState)
    }


    /**
     * Keeps a reference to the outer presenter so the listener and decoration are read when each
     * holder is created. Values set before holder creation therefore apply to that holder.
     */
    open class WaterfallPagePresenterCallback(
        private val wv: WaterfallViewPagerModPresenter
    ) : WaterfallPagePresenter.Callback {
        override fun onDataLoadCache(holder: WaterfallPagePresenter.Holder, o: Any?) {
            super.onDataLoadCache(holder, o)
        }

        override fun onDataLoadFailed(
            holder: WaterfallPagePresenter.Holder,
            o: Any?
        ) {
            super.onDataLoadFailed(holder, o)
        }

        override fun onDataLoadSuccess(holder: WaterfallPagePresenter.Holder, o: Any?) {
            super.onDataLoadSuccess(holder, o)
        }

        override fun onLoadData(holder: WaterfallPagePresenter.Holder, o: Any?) {
            super.onLoadData(holder, o)
        }

        override fun onViewAttachedToWindow(holder: WaterfallPagePresenter.Holder?) {
            super.onViewAttachedToWindow(holder)
        }

        override fun onViewDetachedFromWindow(holder: WaterfallPagePresenter.Holder?) {
            super.onViewDetachedFromWindow(holder)
        }

        /**
         * The decoration check is nested inside the listener check, so the decoration is added
         * only when a scroll listener is also set. Both are added once for each created holder.
         */
        override fun onHolderCreated(holder: WaterfallPagePresenter.Holder) {
            super.onHolderCreated(holder)
            if(wv.onScrollListener != null) {
                holder.waterfall.getPageRecyclerView().addOnScrollListener(wv.onScrollListener!!)
                if(wv.defaultItemDecoration != null) {
                    holder.waterfall.pageRecyclerView.recyclerView.addItemDecoration(wv.defaultItemDecoration!!)
                }
            }
        }
    }

}
