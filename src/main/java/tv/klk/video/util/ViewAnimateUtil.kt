/*
 * Wraps view animations. animate scales a view through its ViewPropertyAnimator,
 * paymentScanTranslation hands the QR scan bar to AnimationUtil and returns its animator, and
 * allMpArrowRightToLeft starts an endless ObjectAnimator on the arrow's translationX.
 */
package tv.klk.video.util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.ImageView

import tv.huan.userlibrary.util.AnimationUtil
import tv.klk.video.R

/**
 * Focus scaling and the small looping animations of some screens.
 */
object ViewAnimateUtil {

    /**
     * Milliseconds, used when animate is called without a duration.
     */
    const val DEFAULT_DURATION = 200

    /**
     * Scales the view to scaleX and scaleY (1 is its own size) over duration ms; a null view is
     * left alone.
     */
    fun animate(view: View?, scaleX: Float, scaleY: Float, duration: Int = DEFAULT_DURATION) {
        // A new scale on the same view replaces a running ViewPropertyAnimator scale, so quick
        // focus changes don't stack.
        view?.animate()?.scaleX(scaleX)?.scaleY(scaleY)?.setDuration(duration.toLong())?.start()
    }

    /**
     * The payment QR code's scan bar, running over translationHeight px until it is cancelled.
     */
    fun paymentScanTranslation(view: View, translationHeight: Int, viewHeight: Int): ObjectAnimator =
        AnimationUtil.qrcodeScanTranslation(view, translationHeight, viewHeight)

    /**
     * Moves the all-media page's arrow to the left and back, over and over, to show that the
     * first-tier list opens to that side.
     */
    fun allMpArrowRightToLeft(arrow: ImageView, context: Context) {
        val distance = DimenUtil.dp2Px(context, R.dimen.all_mps_arrow_translation).toFloat()
        // Going from 0 to minus distance moves the arrow left by the dimen's pixel size; REVERSE
        // then brings it back to 0, each leg taking 800 ms.
        ObjectAnimator.ofFloat(arrow, "translationX", 0f, -distance).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }
}
