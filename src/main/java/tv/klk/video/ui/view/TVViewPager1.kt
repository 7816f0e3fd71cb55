/*
 * Extends NoCacheViewPager as an ITVFocusGroup, letting callers fix where focus goes when it
 * leaves in each direction, either by child index or by view id. getNextSpecifiedFocus picks the
 * index and id for the direction, uses the index only when no id is set, and resolves it to the
 * first focusable of that child. Otherwise a positive id is looked up in this view's subtree. The
 * measure, layout and toString overrides only add debug output when FConfig.DEBUG is on.
 */
package tv.klk.video.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import solradex.baseui.FConfig
import solradex.baseui.view.ITVFocusGroup
import solradex.baseui.view.TVViewUtil

open class TVViewPager1 : NoCacheViewPager, ITVFocusGroup {
    val DEBUG: Boolean = FConfig.DEBUG
    /**
     * -1 means no index for that direction; the index counts this pager's children, checked
     * against childCount.
     */
    var nextSpecifiedFocusUpIndex: Int = -1
    var nextSpecifiedFocusDownIndex: Int = -1
    var nextSpecifiedFocusLeftIndex: Int = -1
    var nextSpecifiedFocusRightIndex: Int = -1
    /**
     * -1 means no id; getNextSpecifiedFocus looks up only ids above zero.
     */
    private var nextSpecifiedFocusUpId = -1
    private var nextSpecifiedFocusDownId = -1
    private var nextSpecifiedFocusLeftId = -1
    private var nextSpecifiedFocusRightId = -1
    private val tempFocusList = ArrayList<View>()
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getNextSpecifiedFocusUpId(): Int {
        return nextSpecifiedFocusUpId
    }

    override fun setNextSpecifiedFocusUpId(nextSpecifiedFocusUpId: Int) {
        this.nextSpecifiedFocusUpId = nextSpecifiedFocusUpId
    }

    override fun getNextSpecifiedFocusDownId(): Int {
        return nextSpecifiedFocusDownId
    }

    override fun setNextSpecifiedFocusDownId(nextSpecifiedFocusDownId: Int) {
        this.nextSpecifiedFocusDownId = nextSpecifiedFocusDownId
    }

    override fun getNextSpecifiedFocusLeftId(): Int {
        return nextSpecifiedFocusLeftId
    }

    override fun setNextSpecifiedFocusLeftId(nextSpecifiedFocusLeftId: Int) {
        this.nextSpecifiedFocusLeftId = nextSpecifiedFocusLeftId
    }

    override fun getNextSpecifiedFocusRightId(): Int {
        return nextSpecifiedFocusRightId
    }

    override fun setNextSpecifiedFocusRightId(nextSpecifiedFocusRightId: Int) {
        this.nextSpecifiedFocusRightId = nextSpecifiedFocusRightId
    }

    /**
     * Sets one index for all four directions at once.
     */
    override fun setNextSpecifiedFocusIndex(index: Int) {
        nextSpecifiedFocusUpIndex = index
        nextSpecifiedFocusDownIndex = index
        nextSpecifiedFocusLeftIndex = index
        nextSpecifiedFocusRightIndex = index
    }

    /**
     * Directions other than the four focus constants are ignored.
     */
    override fun setNextSpecifiedFocusIndex(direction: Int, index: Int) {
        when (direction) {
            View.FOCUS_LEFT -> nextSpecifiedFocusLeftIndex = index
            View.FOCUS_RIGHT -> nextSpecifiedFocusRightIndex = index
            View.FOCUS_UP -> nextSpecifiedFocusUpIndex = index
            View.FOCUS_DOWN -> nextSpecifiedFocusDownIndex = index
        }
    }

    override fun getNextSpecifiedFocus(focused: View?, direction: Int): View? {
        // An unknown direction leaves both at -1, so the method returns null.
        var specifiedFocusIndex = -1
        var nextSpecifiedFocusId = -1
        when (direction) {
            View.FOCUS_UP -> {
                specifiedFocusIndex = nextSpecifiedFocusUpIndex
                nextSpecifiedFocusId = getNextSpecifiedFocusUpId()
            }

            View.FOCUS_DOWN -> {
                specifiedFocusIndex = nextSpecifiedFocusDownIndex
                nextSpecifiedFocusId = getNextSpecifiedFocusDownId()
            }

            View.FOCUS_LEFT -> {
                specifiedFocusIndex = nextSpecifiedFocusLeftIndex
                nextSpecifiedFocusId = getNextSpecifiedFocusLeftId()
            }

            View.FOCUS_RIGHT -> {
                specifiedFocusIndex = nextSpecifiedFocusRightIndex
                nextSpecifiedFocusId = getNextSpecifiedFocusRightId()
            }
        }
        // An id takes priority: the index is used only while the id for that direction is
        // negative.
        if (specifiedFocusIndex >= 0 && nextSpecifiedFocusId < 0) {
            try {
                // An index past the last child falls through to the id check, which then returns
                // null since the id is negative.
                if (specifiedFocusIndex >= 0 && specifiedFocusIndex < childCount) {
                    // Example: down index 1 with no down id collects child 1's focusables for
                    // FOCUS_DOWN and returns the first, or goes on to the id check if there are
                    // none.
                    getChildAt(specifiedFocusIndex).addFocusables(tempFocusList, direction)
                    if (tempFocusList.size > 0) {
                        return tempFocusList[0]
                    }
                }
            } finally {
                // The finally clears the reused list even after the early return, so the next call
                // starts empty.
                tempFocusList.clear()
            }
        }
        // An id of 0 is treated as unset, as is -1.
        return if (nextSpecifiedFocusId > 0) {
            findViewById(nextSpecifiedFocusId)
        } else null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (DEBUG) {
            TVViewUtil.debugPerformance(this, "onMeasure width is $width height is $height")
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (DEBUG) {
            TVViewUtil.debugPerformance(this, "onLayout")
        }
        super.onLayout(changed, l, t, r, b)
    }

    override fun requestLayout() {
        if (DEBUG) {
            TVViewUtil.debugPerformance(this, "requestLayout")
        }
        super.requestLayout()
    }

    override fun toString(): String {
        // With DEBUG on, a non-null tag is appended to the default text.
        if (DEBUG) {
            val tag = tag
            return if (tag != null) {
                super.toString() + " view tag is " + tag
            } else {
                super.toString()
            }
        }
        return super.toString()
    }
}
