/*
 * Adapts a ViewPager2 to the ITvViewPager interface. inflate() builds the pager from a layout and
 * must run first, because every other method works through the viewPager field, and most of them
 * do nothing while it is null. Page events from ViewPager2 are forwarded to whatever pageCallback
 * is set at the time of the event, and both setCurrentItem overloads also report onPageChange
 * themselves. ViewHolder and child-view lookups go through the pager's first child, a RecyclerView
 * that is looked up once and cached. Touch paging is turned off and key events reaching the pager
 * are consumed, so pages change only through calls made here.
 */
package solradex.blueprint.widget

import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import solradex.app.blueprint.R
import solradex.blueprint.app.mod.IViewPagerContentMod

@Suppress("UNCHECKED_CAST")
 class ViewPager2Impl(private val fragmentActivity: FragmentActivity) :
    IViewPagerContentMod.ITvViewPager {

    /**
     * Set by inflate(); each call to inflate() replaces it with a new pager.
     */
    var viewPager: ViewPager2? = null
    /**
     * Read on every event, so a callback set after inflate() still receives all later events.
     */
    var pageCallback: IViewPagerContentMod.OnPageChangeCallback? = null

    override fun setOnPageChangeCallback(onPageChangeCallback: IViewPagerContentMod.OnPageChangeCallback) {
        pageCallback = onPageChangeCallback
    }

    /**
     * Cache of the pager's internal RecyclerView, filled lazily by findRecyclerView().
     */
    private var recyclerView: RecyclerView? = null

    override fun findViewHolderForAdapterPosition(position: Int): RecyclerView.ViewHolder? {
        return findRecyclerView()?.findViewHolderForAdapterPosition(position)
    }

    override fun getChildViewHolder(child: View): RecyclerView.ViewHolder? {
        return findRecyclerView()?.getChildViewHolder(child)
    }

    /**
     * Takes child 0 of the pager if it is a RecyclerView and caches it; while the pager is missing
     * or has no children it returns null and tries again on the next call.
     */
    private fun findRecyclerView(): RecyclerView? {
        if (recyclerView == null) {
            viewPager?.let {
                if (it.childCount > 0) {
                    val childView = it.getChildAt(0)
                    if (childView is RecyclerView) {
                        recyclerView = childView
                    }
                }
            }
        }
        return recyclerView
    }


    /**
     * Returns null without logging when the position is not currently laid out; logs and returns
     * null only when there is no pager or RecyclerView yet; throws if the layout manager is
     * anything other than a LinearLayoutManager.
     */
    override fun findChildViewWithPosition(position: Int): View? {
        if (viewPager != null) {
            findRecyclerView()?.let {
                if (it.layoutManager is LinearLayoutManager) {
                    return (it.layoutManager as LinearLayoutManager).findViewByPosition(position)
                } else {
                    //这里要优化，直接抛异常简单但不是最好的办法
                    throw RuntimeException("RecyclerView的layoutManager不是一个LinearLayoutManager，证明ViewPager2的代码发生变化")
                }
            }
        }
        Log.w("ViewPager2Impl", "findChildViewWithPosition return null, position:${position}")
        return null
    }

    override fun setRecyclerViewAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        viewPager?.adapter = adapter
    }

    /**
     * The returned view is not attached anywhere; the caller must add it to a parent.
     */
    fun inflate(): View? {
        val viewPager2 = View.inflate(
            fragmentActivity,
            R.layout.browser_content_view_pager2,
            null
        ) as ViewPager2
        viewPager = viewPager2
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pageCallback?.onPageSelected(position)
                super.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                pageCallback?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                pageCallback?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        })
        // Stops swipe and touch paging; programmatic setCurrentItem calls still move the pager.
        viewPager2.isUserInputEnabled = false
        // Returning true marks every key event delivered to this listener as handled, so the pager
        // does no key handling of its own.
        viewPager2.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                Log.d("ViewPager2Impl", "onKey keyCode:$keyCode")
                return true
            }
        })
        return viewPager2
    }

    /**
     * ViewPager2 accepts only -1 (its default) or values of 1 and above, so 0 and negatives map to
     * -1; for example 0 becomes -1, while 2 keeps two pages on each side.
     */
    override fun setOffscreenPageLimit(count: Int) {
        if (count <= 0) {
            viewPager?.offscreenPageLimit = -1
        } else {
            viewPager?.offscreenPageLimit = count
        }
    }

    /**
     * onPageChange fires right after the request, even when viewPager is null or the item is
     * unchanged; onPageSelected comes later through the registered pager callback.
     */
    override fun setCurrentItem(item: Int) {
        viewPager?.currentItem = item
        pageCallback?.let {
            it.onPageChange(item)
        }
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        viewPager?.setCurrentItem(item, smoothScroll)
        pageCallback?.let {
            it.onPageChange(item)
        }
    }

    override fun setScrollTranslatePositionSclaeY(scale: Float) {
    }

    override fun setScrollOrientation(vertical: Boolean) {
        if (vertical) viewPager?.orientation = ViewPager2.ORIENTATION_VERTICAL
        else viewPager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
    }

    /**
     * Requires inflate() to have run first; with no pager the !! throws a NullPointerException.
     */
    override fun getCurrentItem(): Int {
        return viewPager!!.currentItem
    }

    /**
     * Does nothing before inflate(); setRecyclerViewAdapter is the equivalent for plain
     * RecyclerView adapters.
     */
    override fun setAdapter(adapter: FragmentStateAdapter) {
        viewPager?.let {
            it.adapter = adapter
        }
    }
}
