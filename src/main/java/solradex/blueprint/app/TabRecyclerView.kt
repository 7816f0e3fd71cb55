/*
 * A single-row tab list for TV focus navigation that tracks which tab has focus and which is
 * selected, and forwards these states to an item presenter selector. A global focus listener,
 * registered on attach, compares each focus change with this list: moves inside the list mark tabs
 * Focused or Normal, while focus leaving the list marks the last tab Selected and records its
 * position in selectionPosition. The nested layout manager reports each finished layout back, so a
 * pending initial focus can be applied once its tab exists. addFocusables reads selectionPosition
 * so vertical entry lands on the selected tab.
 */
package solradex.blueprint.app

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import solradex.baseui.view.TVViewUtil
import solradex.baseui.widget.SingleLineRecyclerView
import solradex.blueprint.app.browser.ITabListMod
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter

class TabRecyclerView : SingleLineRecyclerView {
    constructor(context: Context?, orientation: Int) : super(context, orientation)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * tab焦点发生变化时的回调
     */
    private var itemFocusChangeCallback: ((View, Int, Boolean) -> Unit)? = null

    /**
     * 初始焦点位置，小于0时不处理
     */
    private var initFocus = -1

    var itemPresenter: ITabListMod.ITabItemPresenterSelector? = null

    /**
     * 当前选中的 tab 位置
     */
    var selectionPosition = 0
    private var globalFocusListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null

    var myObjectAdapter: ArrayObjectAdapter? = null
    private var onTabClickListener: ((tab: ITabListMod.View, view: View, position: Int) -> Unit)? =
        null
    fun setTabChildFocusChangeListener(itemChangeCallback: (View, Int, Boolean) -> Unit) {
        itemFocusChangeCallback = itemChangeCallback
    }


    fun setOnTabClickListener(onTabClickListener: (tab: ITabListMod.View, view: View, position: Int) -> Unit) {
        this.onTabClickListener = onTabClickListener
    }

    /**
     * Keeps a typed reference to an ArrayObjectAdapter so findChildItemFromView can look items up
     * by adapter position.
     */
    override fun setObjectAdapter(adapter: ObjectAdapter?) {
        super.setObjectAdapter(adapter)
        if (adapter is ArrayObjectAdapter) {
            myObjectAdapter = adapter
        }
    }

    /**
     * The child losing focus is reported with false before super runs and the new child with true
     * after it; each call passes whatever mFocusChildPosition holds at that moment.
     */
    override fun requestChildFocus(child: View?, focused: View?) {
        val lastFocusView = getFocusedChild()
        if (lastFocusView != null) {
            itemFocusChangeCallback?.invoke(lastFocusView, mFocusChildPosition, false)
        }
        super.requestChildFocus(child, focused)
        if (child != null) {
            itemFocusChangeCallback?.invoke(child, mFocusChildPosition, true)
        }
    }


    /**
     * 控制tab的normal状态和focused状态
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removes any listener left from an earlier attach so the tree observer does not hold two
        // copies that would both change tab states.
        if (globalFocusListener != null) {
            viewTreeObserver
                .removeOnGlobalFocusChangeListener(globalFocusListener)
        }
        globalFocusListener = object : ViewTreeObserver.OnGlobalFocusChangeListener {
            override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
                // Focus went to a view outside this list that is not mFocusedView, so the tab that
                // lost it is shown as Selected rather than Normal, and its position is stored by
                // onLoseFocus.
                if (newFocus != mFocusedView && !TVViewUtil.isViewDescendantOf(newFocus, this@TabRecyclerView)) {
                    onLoseFocus(oldFocus, newFocus, mFocusChildPosition)
                    Log.d(Companion.TAG, "onLoseFocus newFocus：" + newFocus + ", mFocusView:" + mFocusedView + ", mFocusPosition:" + mFocusChildPosition + " hasFocus:" + hasFocus())
                    val viewHolder = getChildHolderFromView(oldFocus)
                    if (viewHolder != null && itemPresenter != null) {
                        itemPresenter?.onStateChanged(
                            ITabListMod.State.Selected,
                            ITabListMod.State.Focused,
                            viewHolder,
                            findChildItemFromView(oldFocus)
                        )
                    }
                    // Returning here skips the Normal/Focused update below, which would otherwise
                    // overwrite the Selected state.
                    return
                }
                // Focus moved within the list, or into it from outside. The new state comes first
                // and the old second: going from tab 2 to tab 3 sends Focused to Normal for tab 2
                // and Normal to Focused for tab 3. A null holder on either side, such as focus
                // arriving from outside, skips that side.
                val oldHolder = getChildHolderFromView(oldFocus)
                val newHolder = getChildHolderFromView(newFocus)
                if (oldHolder != null) {
                    itemPresenter?.onStateChanged(
                        ITabListMod.State.Normal,
                        ITabListMod.State.Focused,
                        oldHolder,
                        findChildItemFromView(oldFocus)
                    )
                }
                if (newHolder != null) {
                    itemPresenter?.onStateChanged(
                        ITabListMod.State.Focused,
                        ITabListMod.State.Normal,
                        newHolder,
                        findChildItemFromView(newFocus)
                    )
                }
            }
        }.also {
            viewTreeObserver
                .addOnGlobalFocusChangeListener(it)
        }
    }

    /**
     * getChildViewHolder can throw for a view that is not a direct child, and runCatching turns
     * that into null. Only ItemBridgeAdapter holders yield their inner presenter ViewHolder.
     */
    fun getChildHolderFromView(v: View?): Presenter.ViewHolder? {
        if (v != null) {
            runCatching {
                val itemHolder = getChildViewHolder(v)
                if (itemHolder is ItemBridgeAdapter.ViewHolder) {
                    return itemHolder.viewHolder
                }
            }.exceptionOrNull()
        }
        return null
    }

    /**
     * Position stays -1 if the lookup throws, and the bounds check also rejects stale positions:
     * with 5 items, position 5 returns null.
     */
    fun findChildItemFromView(v: View?): Any? {
        if (v != null && myObjectAdapter != null) {
            var position = -1
            runCatching {
                position = getChildAdapterPosition(v)
            }.exceptionOrNull()
            if (position >= 0 && position < myObjectAdapter!!.size()) {
                return myObjectAdapter!![position]
            }
        }
        return null
    }

    /**
     * The position is stored before the callback runs, so a callback that reads
     * currentSelectPosition already sees the new value.
     */
    private fun onLoseFocus(oldFocus: View?, newFocus: View?, mFocusChildPosition: Int) {
        selectionPosition = mFocusChildPosition
        callback?.onLoseFocus(oldFocus, newFocus, mFocusChildPosition)
    }

    override fun onRecyclerViewFocusChanged(gainFocus: Boolean, mFocusedView: View?) {
        super.onRecyclerViewFocusChanged(gainFocus, mFocusedView)
    }

    /**
     * Supplies InnerLayoutManager so each finished layout reaches onLayoutCompleted in this class.
     */
    protected override fun onCreateLayoutManager(orientation: Int): SingleLineRecyclerView.SingleLineLayoutManager {
        return InnerLayoutManager(this, orientation)
    }

    /**
     * The listener reference is kept, so a later attach removes it again before adding a new one.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (globalFocusListener != null) {
            viewTreeObserver
                .removeOnGlobalFocusChangeListener(globalFocusListener)
        }
    }

    val currentFocusPosition: Int
        get() = mFocusChildPosition

    /**
     * 获取 tab 当前选择的位置
     */
    val currentSelectPosition: Int
        get() = selectionPosition

    /**
     * Does nothing when getTabItem finds no view at that position.
     */
    fun requestTabItemFocus(position: Int) {
        val tabView = getTabItem(position)
        tabView?.requestFocus()
    }

    fun getTabItem(index: Int): View? {
        return singleLineLayoutManager?.findViewByPosition(index)
    }

    fun setTabItemPresenter(itemPresenter: ITabListMod.ITabItemPresenterSelector) {
        this.itemPresenter = itemPresenter
    }

    private fun setSelection(position: Int) {
        selectionPosition = position
    }

    /**
     * 设置初始焦点位置
     */
    fun setInitFocusPosition(initFocus: Int) {
        this.initFocus = initFocus
    }

    private fun onLayoutCompleted(state: RecyclerView.State?) {
        callback?.onLayoutCompleted(this)
        // initFocus is reset once applied, so this runs only until the tab at that position takes
        // focus while the list holds focus. It does nothing when the position is not laid out.
        if (initFocus >= 0 && hasFocus()) {
            val tabView = getTabItem(initFocus)
            if (tabView != null) {
                tabView.requestFocus()
                initFocus = -1
            }
        }
    }

    /**
     * Runs after the default search so the candidate list can be replaced.
     */
    override fun addFocusables(
        views: ArrayList<View>?,
        direction: Int,
        focusableMode: Int
    ) {
        super.addFocusables(views, direction, focusableMode)
        //未获得焦点时，上下方向进入只把当前选中的 tab 作为可获焦的 view
        if (!hasFocus() && selectionPosition >= 0 && layoutManager != null && (direction == FOCUS_UP || direction == FOCUS_DOWN)) {
            val layoutManager = layoutManager!!
            if (layoutManager.itemCount > selectionPosition) {
                views?.clear()
                val tabItem = getTabItem(selectionPosition)
                if (tabItem != null) {
                    views?.add(tabItem);
                }
            }
        }
    }

    /**
     * Passes each finished layout back to the owning list so its pending initial focus and
     * callback run after children are placed.
     */
    class InnerLayoutManager(
        private val tabRecyclerView: TabRecyclerView,
        orientation: Int
    ) : SingleLineLayoutManager(tabRecyclerView, orientation) {
        override fun onLayoutCompleted(state: RecyclerView.State?) {
            super.onLayoutCompleted(state)
            tabRecyclerView.onLayoutCompleted(state)
        }
    }

    /**
     * Lets a host react when focus leaves the tab list and when a layout pass finishes.
     */
    interface Callback {
        fun onLoseFocus(oldFocus: View?, newFocus: View?, mFocusChildPosition: Int)
        fun onLayoutCompleted(recycler: RecyclerView)
    }

    var callback: Callback? = null

    companion object {
        private const val TAG = "TabRecyclerView"

    }
}
