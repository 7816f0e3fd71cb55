/*
 * Computes pixel sizes from dimension resources and the current window, and derives the home,
 * all-media and detail screen widths by taking margins off the window width. The window size comes
 * from the Activity found under the context when there is one, else from the display metrics.
 * Every width here follows getWindowWidth, and each item width divides the main width it belongs
 * to. For example, a detail main width of 1700 with 10 px spacing gives episode buttons of (1700 -
 * 90) / 10 = 161 px, and integer division drops any remainder.
 */
package tv.klk.video.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable

import com.lorvirel.cross.tv.util.AppUtil as CrossAppUtil
import tv.huan.userlibrary.util.DpUtil
import tv.klk.video.R

/**
 * Pixel sizes: dimension resources, the window, and the widths the screens' grids share out.
 */
object DimenUtil {

    /**
     * The pixel size of a dimension resource.
     */
    @JvmStatic
    fun dp2Px(context: Context, resourceId: Int): Int = DpUtil.dp2Px(context, resourceId)

    /**
     * A dp number in pixels.
     */
    @JvmStatic
    fun dip2px(context: Context, dp: Float): Int = CrossAppUtil.dip2px(context, dp)

    /**
     * An Activity gives its window's width. Without one, the display metrics' width in pixels is
     * used.
     */
    @JvmStatic
    fun getWindowWidth(context: Context): Int =
        activityOf(context)?.let { DeviceUtil.getWindowWidth(it) } ?: context.resources.displayMetrics.widthPixels

    /**
     * Same fallback as the width: the Activity's window height, or else the display's height in
     * pixels.
     */
    @JvmStatic
    fun getWindowHeight(context: Context): Int =
        activityOf(context)?.let { DeviceUtil.getWindowHeight(it) } ?: context.resources.displayMetrics.heightPixels

    /**
     * The height an image takes when it is shown at this width with its own aspect ratio, e.g.
     * 1920 px wide for a 960x100 image gives 200; 0 for an image without a width.
     */
    @JvmStatic
    fun getDisplayHeight(drawable: Drawable, width: Int): Int {
        // An intrinsic width of -1 means the drawable has no size of its own, which the check
        // below turns into 0.
        val w = drawable.intrinsicWidth
        // Multiplying as a Long first keeps width times height from overflowing an Int before the
        // division.
        return if (w <= 0) 0 else (width.toLong() * drawable.intrinsicHeight / w).toInt()
    }

    /**
     * The home pages' content width: the window less the home margins on both sides.
     */
    @JvmStatic
    fun getHomeFragmentWidth(context: Context): Int =
        getWindowWidth(context) - dp2Px(context, R.dimen.home_left_margin) - dp2Px(context, R.dimen.home_right_margin)

    /**
     * The height of the home header that sits above the pages.
     */
    @JvmStatic
    fun getHeaderHeight(context: Context): Int = dp2Px(context, R.dimen.home_header_height)

    /**
     * The gap between two posters of the category grid; 0 without a context.
     */
    @JvmStatic
    fun getCategoryItemSpacing(context: Context?): Int =
        context?.let { dp2Px(it, R.dimen.home_category_item_spacing) } ?: 0

    /**
     * The width of the all-media page's main block while its first-tier list is hidden: the
     * window less the arrow column on its left.
     */
    @JvmStatic
    fun getAllMpsClMainWidth(context: Context): Int =
        getWindowWidth(context) - dp2Px(context, R.dimen.all_mps_arrow_width)

    /**
     * The width of the all-media result grid: the main block less the second-tier column.
     */
    @JvmStatic
    fun getAllMpsContentWidth(context: Context): Int =
        getAllMpsClMainWidth(context) - dp2Px(context, R.dimen.all_mps_second_tier_width)

    /**
     * The media detail page's width inside its side paddings.
     */
    @JvmStatic
    fun getMpDetailMainWidth(context: Context): Int =
        getWindowWidth(context) - dp2Px(context, R.dimen.mp_detail_padding_left) -
                dp2Px(context, R.dimen.mp_detail_padding_right)

    /**
     * One episode button: a row holds a group of NormalMpDetailActivity.EPISODE_GROUP_SIZE (10).
     */
    @JvmStatic
    fun getMpDetailEpisodeItemWidth(context: Context): Int =
        (getMpDetailMainWidth(context) - dp2Px(context, R.dimen.mp_detail_episode_item_spacing) * 9) / 10

    /**
     * One variety-show episode tile: a row holds a group of
     * NormalMpDetailActivity.VARIETY_EPISODE_GROUP_SIZE (3).
     */
    @JvmStatic
    fun getMpDetailVarietyEpisodeItemWidth(context: Context): Int =
        (getMpDetailMainWidth(context) - dp2Px(context, R.dimen.mp_detail_variety_episode_rv_item_spacing) * 2) / 3

    /**
     * How far the detail page scrolls before the player is out of view: the player block's
     * height with the two top paddings that NormalMpDetailActivity takes from it.
     */
    @JvmStatic
    fun getMpDetailVVScrolledHeight(context: Context, videoHeight: Int): Int =
        videoHeight + dp2Px(context, R.dimen.mp_detail_episode_padding_top) +
                dp2Px(context, R.dimen.mp_detail_profile_padding_top)

    /**
     * Walks down the chain of wrapped contexts to the first Activity, so a themed wrapper around
     * an Activity still finds it.
     */
    private fun activityOf(context: Context): Activity? {
        var c: Context? = context
        // Activity is itself a ContextWrapper, so the loop is entered for it and the check below
        // catches it.
        while (c is ContextWrapper) {
            if (c is Activity) return c
            // The loop stops once a base context is not a ContextWrapper; null is not one either,
            // so it also ends the walk.
            c = c.baseContext
        }
        // This is reached for an application context or any chain without an Activity.
        return null
    }
}
