/*
 * Presenter that fills a pager view from one of three content sources: a custom fragment pager
 * adapter, a plain fragment list, or a leanback ObjectAdapter wrapped for a RecyclerView.
 * Secondary constructors and setters choose the source, and loadDataAsync later hands it to the
 * view, reports an empty result, then defers to the base class. Tab focus changes move the pager
 * through the view. currentFragmentPosition remembers the last requested index so onPageChanged
 * fires only when the index actually differs.
 */
package solradex.blueprint.app.mod

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import solradex.blueprint.Config
import solradex.blueprint.app.ContentStatusView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter

open class ViewPagerContentModPresenter(open val activity: FragmentActivity, open val view: IViewPagerContentMod.View)
    : BaseFragmentModPresenter(), IViewPagerContentMod.Presenter {

    companion object {
        var DEBUG = true
            private set
        var TAG = "ViewPagerContentMod"
            private set
    }

    open var fragments: List<Fragment>? = null
    var recyclerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    override var loadDataListener: IDataModPresenter.LoadDataListener? = null

    /**
     * Selects the source used by loadDataAsync and getCurrentItem. The adapter paths set it true,
     * the fragment-list paths set it false, and the ObjectAdapter constructor leaves it false.
     */
    private var useCustomAdapter = false
    private var fragmentAdapter: FragmentModStatePagerAdapter? = null

    override var needReload: Boolean = true
    /**
     * -1 means no position has been recorded. The setters reset it, so the first successful move
     * to any index, even 0, reports onPageChanged(-1, index).
     */
    var currentFragmentPosition = -1
    override var changeFragmentPositionAnimated : Boolean = true

    var firstLaunch = false

    /**
     * Runs before any secondary constructor body, so the view is bound to this presenter before a
     * content source is stored.
     */
    init {
        if (Config.DEBUG) {
            Log.d("LifeCycle", "init!  this is " + this::class.java.simpleName)
        }
        this.view.setPresenter(this)
        firstLaunch = true
    }

    constructor(activity: FragmentActivity, view: IViewPagerContentMod.View, adapter: FragmentModStatePagerAdapter) :this(activity, view) {
        useCustomAdapter = true
        fragmentAdapter = adapter
    }


    constructor(activity: FragmentActivity, view: IViewPagerContentMod.View, fragments: List<Fragment>?) :this(activity, view) {
        this.fragments = fragments
        useCustomAdapter = false
    }

    /**
     * Leaves useCustomAdapter false and fragments null, so loadDataAsync falls through to the
     * wrapped recyclerAdapter.
     */
    constructor(activity: FragmentActivity, view: IViewPagerContentMod.View, pagerAdapter: ObjectAdapter) :this(activity, view) {
        this.setObjectAdapter(pagerAdapter)
    }

    override fun onBackPressed(): Boolean {
        return super<IViewPagerContentMod.Presenter>.onBackPressed()
    }

    override fun setObjectAdapter(adapter: ObjectAdapter) {
        recyclerAdapter = onCrateBridgeAdapter(adapter)
    }

    /**
     * Open so subclasses can supply another adapter. The unchecked cast widens ItemBridgeAdapter
     * to the generic view holder type the view's setter takes.
     */
    open fun onCrateBridgeAdapter(adapter: ObjectAdapter) : RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Suppress("UNCHECKED_CAST")
        return ItemBridgeAdapter(adapter) as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun setFragmentAdapter(adapter: FragmentModStatePagerAdapter) {
        useCustomAdapter = true
        fragmentAdapter = adapter
        currentFragmentPosition = -1
    }

    override fun setFragmentList(fragments: List<Fragment>) {
        this.fragments = fragments
        useCustomAdapter = false
        currentFragmentPosition = -1
    }

    override fun getCurrentItemPosition(): Int {
        val currentIndex = view.getCurrentItem()
        if (DEBUG) {
            Log.d(TAG, "getCurrentItemPosition return $currentIndex")
        }
        return currentIndex
    }

    override fun setScrollOrientation(vertical: Boolean) {
        if (DEBUG) {
            Log.d(TAG, "setScrollOrientation vertical : $vertical")
        }
        view.setScrollOrientation(vertical)
    }

    override fun create() {
        super<IViewPagerContentMod.Presenter>.create()
        if (DEBUG) {
            Log.d(TAG, "create !! ")
        }
    }

    fun setChangeFragmentAnimated(animated : Boolean) {
        changeFragmentPositionAnimated = animated
    }

    /**
     * When init is true, Success is posted to the main presenter before any content is attached.
     */
    override fun loadDataAsync(init: Boolean, tag: Any?, feedback: IDataModPresenter.DataFeedback) {
        if (getMainPresenter() != null && init) {
            getMainPresenter()!!.callPageStatusChange(ContentStatusView.Status.Success)
        }

        if (DEBUG) {
            Log.d(TAG, "loadDataAsync init :  $init onPageChangeCallback : $feedback fragments : $fragments")
        }

        // Priority is the custom adapter (only if the flag is set and it is non-null), then the
        // fragment list, then the recycler adapter. If both a list and an ObjectAdapter were
        // given, the list wins. If none is set, nothing is attached but feedback still fires.
        if (useCustomAdapter && fragmentAdapter != null) {
            view.setAdapter(fragmentAdapter!!)
        } else if (fragments != null){
            view.setFragments(fragments!!)
        } else if (recyclerAdapter != null) {
            view.setRecyclerViewAdapter(recyclerAdapter!!)
        }

        // Reports an empty result to the caller and to the listener, since the content is supplied
        // up front rather than fetched.
        feedback.invoke(IDataModPresenter.Nothing, null, tag)
        if (loadDataListener != null) {
            loadDataListener!!.onDataLoaded(true, IDataModPresenter.Nothing)
        }
        super.loadDataAsync(init, tag, feedback)
    }

    override fun onTabFocusChange(newPosition: Int, prePosition: Int, data: Any?, callback: (Any?) -> Unit) {
        if (DEBUG) {
            Log.d(TAG, "onTabFocusChange :  newPosition :  $newPosition prePosition : $prePosition data : $data")
        }
        // The flag picks a smooth or an immediate scroll. Both paths share the same position
        // bookkeeping.
        if (changeFragmentPositionAnimated) {
            changeFragmentPositionAnimated(newPosition)
        } else {
            changeFragmentPosition(newPosition)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (DEBUG) {
            Log.d(TAG, "onViewCreated")
        }
    }

    override fun changeFragmentPositionAnimated(position: Int) {
        if (DEBUG) {
            Log.d(TAG, "changeFragmentPositionAnimated position : $position")
        }

        // The position is recorded even when the view did not move. For example, with current
        // index 2 a request for 2 reports nothing. A failed move to 3 still stores 3, so a later
        // successful move to 3 reports nothing either.
        val moved = view.setCurrentItem(position, true)
        val preIndex = currentFragmentPosition
        currentFragmentPosition = position
        if (moved && preIndex != currentFragmentPosition) {
            onPageChanged(preIndex, currentFragmentPosition)
        }
    }

    override fun changeFragmentPosition(position: Int) {
        if (DEBUG) {
            Log.d(TAG, "changeFragmentPosition position : $position")
        }

        val moved = view.setCurrentItem(position, false)
        val preIndex = currentFragmentPosition
        currentFragmentPosition = position
        if (moved && preIndex != currentFragmentPosition) {
            onPageChanged(preIndex, currentFragmentPosition)
        }
    }

    override fun getCurrentItem(): Fragment? {
        val currentIndex = view.getCurrentItem()
        if (DEBUG) {
            Log.d(TAG, "getCurrentItem currentIndex : $currentIndex")
        }

        // In custom mode the adapter decides the current fragment and the view index is only
        // logged. In list mode the index is bounds-checked, and null is returned when the list is
        // null or the index is out of range.
        if (useCustomAdapter) {
            return fragmentAdapter!!.getCurrentFragment()
        } else {
            if (fragments != null && currentIndex >= 0 && fragments!!.size > currentIndex) {
                return fragments!![currentIndex]
            }
        }
        return null
    }

    /**
     * Empty hook for subclasses; prePosition can be -1.
     */
    open fun onPageChanged(prePosition: Int, position: Int) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, loadDataAsync falls back to recyclerAdapter, or attaches nothing, unless
        // setFragmentList is called again.
        fragments = null
    }

}
