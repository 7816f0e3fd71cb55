/*
 * Binds one tab item per pager page to a waterfall view: the generator builds the waterfall when a
 * holder is created, and each bind either replays a list cached on the tab item or asks the list
 * data provider for one. Fetched lists are stored in the tab item's obj field, which
 * findCacheDataFormItem reads back and clearCache resets. The Callback hooks report holder
 * creation, cache use, load start, success, failure and attach or detach. waterfallGenerator must
 * be assigned before the first holder is created.
 */
package solradex.waterfall.app

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import solradex.blueprint.app.DataTabItem
import solradex.blueprint.app.mod.IDataModPresenter
import androidx.leanback.widget.Presenter
import solradex.waterfall.Waterfall
import solradex.waterfall.WaterfallPresenterSelector

open class WaterfallPagePresenter(listDataProvider: IDataModPresenter.ListDataProvider?) :
    BasePagePresenter() {

    var callback: Callback? = null

    var waterfallViewPager: WaterfallViewPagerMod.Presenter? = null

    lateinit var waterfallGenerator: WaterfallGenerator

    open var listDataProvider: IDataModPresenter.ListDataProvider? = null

    init {
        this.listDataProvider = listDataProvider
    }


    open fun onBuildWaterfall(
        context: Context,
        waterfallView: Waterfall.IPageRecyclerView
    ): Waterfall.IPageInterface {
        return waterfallGenerator.generateWaterfall(waterfallView)
    }

    /**
     * The view is inflated without a parent, so its layout params are set here to fill the page;
     * the layout root must implement IPageRecyclerView or the cast fails, and a null parent
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val waterfallView =
            View.inflate(parent?.context, waterfallGenerator.layoutResourceID, null)
        waterfallView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val holder = Holder(
            onBuildWaterfall(
                parent!!.context,
                waterfallView as Waterfall.IPageRecyclerView
            )
        )
        callback?.onHolderCreated(holder)
        return holder
    }

    open fun clearCache(item: Any?){
        if (item is DataTabItem) {
            item.obj = null
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        val tabItem = item as DataTabItem
        val holder = viewHolder as Holder
        holder.boundItem = tabItem
        //可能缓存了数据列表，优先使用
        var boundList = findCacheDataFormItem(tabItem)

        // For example, with a WaterfallPageDataProvider whose useCache returns true and a cached
        // list, that list is shown with no request; with any other provider the cache is never
        // shown and only turns the provider's first argument to false.
        val needScrollFirst =
            if (listDataProvider is WaterfallPageDataProvider) {
                (listDataProvider as WaterfallPageDataProvider).useCache(item)
            } else {
                false
            }
        // The page is emptied first so a recycled holder never shows the previous tab's items.
        holder.waterfall.clearPage()
        if (boundList != null && needScrollFirst) {
            holder.waterfall.addData(boundList)
            callback?.onDataLoadCache(holder, item)
        } else {
            callback?.onLoadData(holder, item)
            listDataProvider?.getDataList(
                boundList == null || boundList.isEmpty(),
                item
            ) { sourceList, error, tag ->
                if (error == null && sourceList != null && !sourceList.isEmpty()) {
                    // The holder may have been rebound to another tab before the reply arrived, so
                    // data is added only if it still shows this tag; the list is cached on the tag
                    // either way.
                    if ((tag as DataTabItem) == holder.boundItem) {
                        callback?.onDataLoadSuccess(holder, tag)
                        holder.waterfall.addData(sourceList as MutableList<Any>)
                    }
                    tag.obj = sourceList
                } else {
                    // On an error or an empty list, the cache of the item bound here is dropped,
                    // so the next bind fetches again.
                    tabItem.obj = null
                    callback?.onDataLoadFailed(holder, item)
                }
            }
        }

    }

    open fun findCacheDataFormItem(item: DataTabItem?): List<*>? {
        if (item?.obj is List<*>) {
            return item.obj as List<*>
        }
        return null
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        val holder = viewHolder as Holder
        holder.waterfall.clearPage()
    }

    override fun onViewAttachedToWindow(viewHolder: ViewHolder?) {
        super.onViewAttachedToWindow(viewHolder)
        callback?.onViewAttachedToWindow(viewHolder as Holder)
    }

    override fun onViewDetachedFromWindow(viewHolder: ViewHolder?) {
        super.onViewDetachedFromWindow(viewHolder)
        callback?.onViewDetachedFromWindow(viewHolder as Holder)
    }

    /**
     * boundItem records the latest bound tab so that late replies can be matched against it.
     */
    open class Holder(val waterfall: Waterfall.IPageInterface) :
        Presenter.ViewHolder(waterfall.pageRecyclerView.recyclerView as View) {
        var boundItem: Any? = null
    }


    interface Callback {

        fun onHolderCreated(holder: Holder) {}

        fun onDataLoadCache(holder: Holder, item: Any?) {}

        fun onDataLoadSuccess(holder: Holder, item: Any?) {}

        fun onDataLoadFailed(holder: Holder, item: Any?) {}

        fun onLoadData(holder: Holder, item: Any?) {}

        fun onViewAttachedToWindow(holder: Holder?) {}

        fun onViewDetachedFromWindow(holder: Holder?) {}
    }

    interface WaterfallGenerator {
        var layoutResourceID: Int
        fun generateWaterfall(pageView: Waterfall.IPageRecyclerView): Waterfall.IPageInterface
    }

    open class DefaultGenerator(
        var waterfallPresenterSelector: WaterfallPresenterSelector,
        var onItemClickListener: Waterfall.OnItemClickListener? = null
    ) :
        WaterfallGenerator {
        override var layoutResourceID: Int = R.layout.waterfall_page_fragment


        /**
         * One pool per generator lets all pages it builds reuse each other's item views.
         */
        var viewPool: RecyclerView.RecycledViewPool? = RecyclerView.RecycledViewPool()

        override fun generateWaterfall(pageView: Waterfall.IPageRecyclerView): Waterfall.IPageInterface {
            return Waterfall.Builder()
                .setDevScreenSize(WaterfallApp.DEV_WIDTH, WaterfallApp.DEV_HEIGHT)
                .setRecyclerView(pageView)
                .setOnItemClickListener(onItemClickListener)
                .setWaterfallPresenterSelector(waterfallPresenterSelector)
                .setDebug(false)
                .setRecycledViewPool(viewPool)
                .build()
        }
    }

    /**
     * Only providers of this type can allow cached lists to be shown; useCache returns true unless
     * overridden.
     */
    interface WaterfallPageDataProvider : IDataModPresenter.ListDataProvider{
        fun useCache(item:Any?):Boolean{
            return true
        }
    }
}
