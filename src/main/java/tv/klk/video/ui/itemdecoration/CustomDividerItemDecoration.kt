/*
 * Draws the base class's divider drawable at the trailing edge of every visible child, inset by
 * padding at both ends, while item offsets still come from DividerItemDecoration. Each divider
 * follows its child's translation, so dividers move with animating items.
 */
package tv.klk.video.ui.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

/**
 * Divider after each item whose ends stay padding px away from the list's edges across the list:
 * in a horizontal list a vertical line, padding px shorter at the top and at the bottom.
 */
class CustomDividerItemDecoration(context: Context?, private val orientation: Int, private val padding: Int) :
    DividerItemDecoration(context, orientation) {

    /**
     * One Rect is reused for every child instead of allocating during draw.
     */
    private val bounds = Rect()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            if (orientation == HORIZONTAL) {
                // The divider ends at the decorated right edge and is intrinsicWidth wide, so
                // right 300 with width 2 spans x 298 to 300.
                val right = bounds.right + child.translationX.roundToInt()
                divider.setBounds(right - divider.intrinsicWidth, parent.paddingTop + padding,
                    right, parent.height - parent.paddingBottom - padding)
            } else {
                val bottom = bounds.bottom + child.translationY.roundToInt()
                divider.setBounds(parent.paddingLeft + padding, bottom - divider.intrinsicHeight,
                    parent.width - parent.paddingRight - padding, bottom)
            }
            divider.draw(c)
        }
    }
}
