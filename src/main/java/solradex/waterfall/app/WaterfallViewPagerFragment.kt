/*
 * A view pager fragment that finds waterfall page views by adapter position. When a page is
 * wrapped in a ContentStatusView, it unwraps the page to that view's success view.
 */
package solradex.waterfall.app

import android.view.View
import solradex.blueprint.app.ContentStatusView
import solradex.blueprint.app.mod.ViewPagerContentModFragment
import solradex.waterfall.Waterfall

open class WaterfallViewPagerFragment : ViewPagerContentModFragment(),
    WaterfallViewPagerMod.View {

    override fun setCurrentItem(position: Int, smoothScroll: Boolean): Boolean {
        return super.setCurrentItem(position, smoothScroll)
    }

    override fun findCurrentPageView(): View? {
        return findChildViewWithPosition(getCurrentItem())
    }

    override fun findWaterfallPageViewWithPosition(position: Int): Waterfall.IPageRecyclerView? {
        findViewHolderForAdapterPosition(position)

        val pageView: View? = findChildViewWithPosition(position)

        if (pageView is Waterfall.IPageRecyclerView) {
            return pageView
        }
        // A wrapped page exposes the waterfall through successView; the cast throws if that view
        // is not a waterfall page.
        if (pageView is ContentStatusView) {
            return pageView.successView as Waterfall.IPageRecyclerView
        }
        return null
    }

    override fun findCurrentWaterfallPageView(): Waterfall.IPageRecyclerView? {
        val position = getCurrentItem()
        // A negative current item is treated as no page, giving null.
        if (position >= 0) {
            return findWaterfallPageViewWithPosition(position)
        }
        return null
    }

}
