/*
 * Returns the pixel size of a dimension resource id as an integer, for the context's display
 * metrics.
 */
package tv.huan.userlibrary.util

import android.content.Context

object DpUtil{
    /**
     * 获取尺寸资源对应的像素值
     */
    @JvmStatic
    fun dp2Px(context: Context, resourceId: Int): Int{
        return context.resources.getDimensionPixelSize(resourceId)
    }
}
