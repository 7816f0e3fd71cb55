package tv.klk.video.util

import android.widget.ImageView

import tv.huan.userlibrary.util.GlideUtil

/**
 * Image loading for the app lists, done by the app's image loader.
 */
object PicassoUtil {

    @JvmStatic
    fun loadImage(url: String?, imageView: ImageView) {
        GlideUtil.loadImage(url, imageView)
    }

    /**
     * Shows placeholder until the image is there, and instead of it when it can't be loaded.
     */
    @JvmStatic
    fun loadImage(url: String?, placeholder: Int, imageView: ImageView) {
        GlideUtil.loadImage(url, imageView, placeholder)
    }
}
