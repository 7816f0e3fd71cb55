/*
 * Starts the animation of a loading ImageView, whose drawable must be Animatable.
 */
package tv.klk.video.util

import android.graphics.drawable.Animatable
import android.widget.ImageView

object AnimUtil {

    @JvmStatic
    fun startLoadingAnim(iv_loading: ImageView?) {
        (iv_loading?.drawable as Animatable).start()
    }
}
