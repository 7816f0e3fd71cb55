/*
 * Defines the contract for a view-pager module whose pages are waterfall lists. The View finds the
 * current page, or a waterfall page by position. The Presenter owns the page and item/component
 * selectors plus the page adapter, and its default register methods forward to those selectors.
 * Callback reports a scroll back to the top, and HandleKeyBackView lets a page consume a back
 * press first.
 */
package solradex.waterfall.app

import androidx.recyclerview.widget.RecyclerView
import solradex.blueprint.app.mod.IViewPagerContentMod
import androidx.leanback.widget.ArrayObjectAdapter
import solradex.waterfall.Waterfall
import solradex.waterfall.WaterfallPresenterSelector

interface WaterfallViewPagerMod {
    interface View : IViewPagerContentMod.View {
        // 查询到透视图
        fun findCurrentPageView(): android.view.View?

        fun findWaterfallPageViewWithPosition(position: Int): Waterfall.IPageRecyclerView?

        fun findCurrentWaterfallPageView(): Waterfall.IPageRecyclerView?
    }

    interface Presenter : IViewPagerContentMod.Presenter {
        var callback: Callback?
        var onScrollListener: RecyclerView.OnScrollListener?

        var defaultItemDecoration: RecyclerView.ItemDecoration?

        var pagePresenterSelector: PagePresenterSelector
        /**
         * One selector holds both item and component presenters, and registerItemPresenter and
         * registerComponentPresenter both write into it by type string.
         */
        var itemAnComponentPresenterSelector : WaterfallPresenterSelector
        var pageArrayAdapter: ArrayObjectAdapter

        // 注册Item的Presenter渲染器
        // 注册Component的渲染器
        // 注册一个Page的渲染器，下面可以和那些Component共存
        fun registerItemPresenter(type: String, presenter: androidx.leanback.widget.Presenter) {
            itemAnComponentPresenterSelector.registerItemPresenter(type, presenter)
        }

        fun registerComponentPresenter(type: String, presenter: androidx.leanback.widget.Presenter) {
            itemAnComponentPresenterSelector.registerComponentPresenter(type, presenter)
        }

        /**
         * Page presenters go into pagePresenterSelector, which the implementing presenter hands to
         * pageArrayAdapter, so each page object renders with the presenter registered for its
         * type.
         */
        fun registerPagePresenter(type: String, presenter: BasePagePresenter) {
            pagePresenterSelector.addPresenter(type, presenter)
        }
    }

    /**
     * onScrollBackToTop has an empty default body, so implementers need not override it.
     */
    interface Callback {
        // 已经回到顶部
        // immediate 是否已经立即回到顶部
        fun onScrollBackToTop(immediate :Boolean){

        }
    }

    interface HandleKeyBackView{
        // 返回 true 拦截事件
        // 返回 false 不拦截事件
        fun onInterceptBackPressed():Boolean
    }
}
