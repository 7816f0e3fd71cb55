/*
 * Hosts a ViewPager2Impl inside a fragment and passes the pager calls of IViewPagerContentMod.View
 * on to it. The pager exists only after onCreateView. The adapter, scroll orientation and
 * page-change callback can be set before that point: they are stored in fields and applied again
 * in onViewCreated. setFragments is the exception, since it is dropped when there is no pager or
 * activity yet. setCurrentItem records the requested page, and stopPageTransformer jumps to that
 * page directly.
 */
package solradex.blueprint.app.mod

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import solradex.blueprint.widget.ViewPager2Impl

open class ViewPagerContentModFragment : BaseModFragment(), IViewPagerContentMod.View {


    /**
     * Stays null until onCreateView, so the forwarding calls before then return null or do
     * nothing.
     */
    var viewPager : IViewPagerContentMod.ITvViewPager? = null
    /**
     * Applied to the pager in onViewCreated and updated by setScrollOrientation.
     */
    private var  oritation_vertical: Boolean = false


    /**
     * Kept so that onViewCreated can attach an adapter that was supplied before the view existed.
     */
    private var adapter: FragmentStateAdapter? = null

    /**
     * -1 means no page has been requested through setCurrentItem.
     */
    private var targetPage: Int = -1


    private var onPageChangeCallback: IViewPagerContentMod.OnPageChangeCallback? = null

    override fun setOnPageChangeCallback(onPageChangeCallback: IViewPagerContentMod.OnPageChangeCallback) {
        this.onPageChangeCallback = onPageChangeCallback
        viewPager?.setOnPageChangeCallback(onPageChangeCallback)
    }

    override fun findViewHolderForAdapterPosition(position: Int): RecyclerView.ViewHolder? {
        return viewPager?.findViewHolderForAdapterPosition(position)
    }

    override fun getChildViewHolder(child: View): RecyclerView.ViewHolder? {
        return viewPager?.getChildViewHolder(child)
    }

    override fun findChildViewWithPosition(position: Int): View? {
        return viewPager?.findChildViewWithPosition(position)
    }

    override fun setRecyclerViewAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        viewPager?.setRecyclerViewAdapter(adapter)
    }

    override fun getTvViewPager(): IViewPagerContentMod.ITvViewPager? {
        return viewPager
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun setFragments(fragments: List<Fragment>) {
        // Before onCreateView, or while the fragment has no activity, the fragment list is ignored
        // and nothing is stored.
        if (getTvViewPager() != null && activity != null) {
            adapter = FragmentAdapter(activity!!, fragments)

            setAdapterInternal(adapter!!)

        }
    }


    private fun setAdapterInternal(adapter: FragmentStateAdapter) {
        Log.v("setAdapterInternal", " adapter is $adapter fragmentSwitcher is ${getTvViewPager()}")
        getTvViewPager() ?: return
        getTvViewPager()?.setAdapter(adapter)
    }


    override fun getCurrentFragment( position: Int): Fragment? {
        // Only FragmentAdapter keeps its fragment list, so an adapter set through setAdapter gives
        // null here. A position outside the list throws.
        if (adapter !is FragmentAdapter) return null
        return ((adapter as FragmentAdapter).fragments?.get(position))
    }

    override fun getCurrentItem(): Int {
        // Gives 0 when the pager has not been created yet.
        if (getTvViewPager() == null) return 0
        return getTvViewPager()!!.getCurrentItem()
    }

    override fun setAdapter( adapter: FragmentModStatePagerAdapter) {
        // The passed adapter must be a FragmentStateAdapter, otherwise this cast throws
        // ClassCastException.
        this.adapter = adapter as FragmentStateAdapter
        setAdapterInternal(this.adapter!!)
    }

    /**
     * Hands back the prebuilt fragment instances by position, so the item count is simply the size
     * of the list.
     */
    class FragmentAdapter(activity: FragmentActivity, val fragments: List<Fragment>) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            val fragment = fragments[position]
            Log.e("TvViewPager", "getItem position is $position")
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Needs the fragment to be attached, because activity!! throws otherwise.
        val viewPager = ViewPager2Impl(activity!!)
        this.viewPager = viewPager
        return viewPager.inflate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.v("setAdapterInternal", "onViewCreated adapter is $adapter fragmentSwitcher is ${getTvViewPager()}")
        Log.d("LifeCycle", "onViewCreated  this is " + this.javaClass.simpleName)
        // Attaches an adapter that was set before the pager existed.
        adapter?.let {
            setAdapterInternal(it)
        }
        getTvViewPager()?.setScrollOrientation(oritation_vertical)
        getTvViewPager()?.setScrollTranslatePositionSclaeY(1.5f)
        initFragmentSwitcher(getTvViewPager())
        if (onPageChangeCallback != null) {
            viewPager?.setOnPageChangeCallback(onPageChangeCallback!!)
        }
    }

    /**
     * 初始化ViewPager2
     */
    fun initFragmentSwitcher(swithcher: IViewPagerContentMod.ITvViewPager?) {
        swithcher?.setOffscreenPageLimit(0)
    }


    override fun setScrollOrientation(vertical: Boolean) {
        this.oritation_vertical = vertical
        getTvViewPager()?.setScrollOrientation(vertical)
    }

    /**
     * Always returns true, even when there is no pager to move.
     */
    override fun setCurrentItem(position: Int, smoothScroll: Boolean): Boolean {
        this.targetPage = position
        getTvViewPager()?.setCurrentItem(position, smoothScroll)
        return true
    }


    /**
     * Jumps to the last requested page without the smoothScroll flag. It does nothing if
     * setCurrentItem was never called.
     */
    override fun stopPageTransformer() {
        if (targetPage > -1) {
            getTvViewPager()?.setCurrentItem(targetPage)
        }
    }


}
