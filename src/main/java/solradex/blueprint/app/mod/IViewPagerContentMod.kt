/*
 * Declares the contracts for a view-pager content module: a View that shows pages from a fragment
 * adapter, a fragment list or a RecyclerView adapter, an optional ITvViewPager that View can
 * expose, a page-change callback, and a Presenter. The Presenter accepts fragments, a fragment
 * adapter or an ObjectAdapter and exposes page changes and the current page. Paging is reported
 * through OnPageChangeCallback, whose scroll states are the three constants in the companion
 * object.
 */
package solradex.blueprint.app.mod

import androidx.annotation.IntDef
import androidx.annotation.Px
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import solradex.blueprint.app.browser.IContentMod
import androidx.leanback.widget.ObjectAdapter

interface IViewPagerContentMod {

    interface View : IContentMod.View {
        fun setAdapter(adapter: FragmentModStatePagerAdapter)

        fun setRecyclerViewAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>)

        /**
         * Returns a Boolean, unlike the ITvViewPager method of the same name, which returns
         * nothing.
         */
        fun setCurrentItem(page: Int, smoothScroll: Boolean): Boolean

        fun setFragments(fragments: List<Fragment>)

        fun getCurrentFragment(position: Int): Fragment?

        fun setOnPageChangeCallback(onPageChangeCallback: OnPageChangeCallback)

        fun findViewHolderForAdapterPosition(position: Int): RecyclerView.ViewHolder?

        fun getChildViewHolder(child: android.view.View): RecyclerView.ViewHolder?

        fun findChildViewWithPosition(position: Int): android.view.View?

        fun stopPageTransformer()

        fun setScrollOrientation(vertical: Boolean)

        /**
         * Nullable, so callers must handle a View that has no ITvViewPager.
         */
        fun getTvViewPager(): ITvViewPager?

        fun getCurrentItem(): Int
    }

    interface ITvViewPager {
        fun setAdapter(adapter: FragmentStateAdapter)

        fun setCurrentItem(item: Int, smoothScroll: Boolean)

        fun setCurrentItem(item: Int)

        fun setScrollTranslatePositionSclaeY(translatePositionSclaeY: Float)

        fun setRecyclerViewAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>)

        fun findViewHolderForAdapterPosition(position: Int): RecyclerView.ViewHolder?

        fun getChildViewHolder(selectChildView: android.view.View):RecyclerView.ViewHolder?

        fun findChildViewWithPosition(position: Int): android.view.View?

        fun setOffscreenPageLimit(limit: Int)

        fun setScrollOrientation(vertical: Boolean)

        fun setOnPageChangeCallback(onPageChangeCallback: OnPageChangeCallback)

        fun getCurrentItem(): Int
    }


    @IntDef(
        SCROLL_STATE_IDLE,
        SCROLL_STATE_DRAGGING,
        SCROLL_STATE_SETTLING)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ScrollState

    interface OnPageChangeCallback{
        fun onPageChange(position: Int)
        fun onPageScrollStateChanged(@ScrollState state: Int)
        fun onPageSelected(position: Int)
        /**
         * positionOffset is a fraction of the page, while positionOffsetPixels is the same offset
         * in pixels.
         */
        fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            @Px positionOffsetPixels: Int
        )
    }

    interface Presenter : IContentMod.Presenter {
        fun setFragmentAdapter(adapter: FragmentModStatePagerAdapter)
        fun setFragmentList(fragments: List<Fragment>)
        fun setObjectAdapter(adapter: ObjectAdapter)
        fun changeFragmentPositionAnimated(position: Int)
        fun changeFragmentPosition(position: Int)
        /**
         * A property that shares its name with the changeFragmentPositionAnimated(position)
         * method; Kotlin keeps the two apart by signature.
         */
        var changeFragmentPositionAnimated:Boolean
        fun getCurrentItem(): Fragment?
        fun getCurrentItemPosition(): Int
        fun setScrollOrientation(vertical: Boolean)
    }

    companion object {
        const val SCROLL_STATE_IDLE: Int = 0
        const val SCROLL_STATE_DRAGGING: Int = 1
        const val SCROLL_STATE_SETTLING: Int = 2
    }
}
