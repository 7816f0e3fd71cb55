/*
 * Derives the pixel height of one row of a staggered home plate from the items' widest column
 * extent, so every row is one 16:9 cell high.
 */
package tv.klk.video.util

import tv.huan.apilibrary.asset.HomeArrangePlateDetail

/**
 * Sizes of the home staggered plates, whose items sit at a column and row (both from 1) and
 * cover sizeX columns and sizeY rows.
 */
object StaggerItemHeightUtil {

    /**
     * The height of one row: a cell of the plate's columns, which share width with padding
     * between them, in 16:9. For example, 4 columns in 1700 px with 20 px gaps are 410 px wide
     * and 230 px high.
     */
    @JvmStatic
    fun getItemHeight(layouts: List<HomeArrangePlateDetail>?, width: Int, padding: Int): Int {
        // The column count is the rightmost column any item covers; for example, col 3 with sizeX
        // 2 covers 3 and 4. A null or empty list, or a result below 1, gives 1.
        val columns = (layouts?.maxOfOrNull { it.col + it.sizeX - 1 } ?: 1).coerceAtLeast(1)
        // Integer division drops the remainder here and again in the 9/16 step.
        val columnWidth = (width - padding * (columns - 1)) / columns
        return columnWidth * 9 / 16
    }
}
