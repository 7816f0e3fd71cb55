/*
 * Starts an endless vertical slide on a view and returns the animator, which the caller must
 * cancel to stop it.
 */
package tv.huan.userlibrary.util

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

object AnimationUtil {

    @JvmStatic
    fun qrcodeScanTranslation(view: View, translationHeight: Int,viewHeight: Int): ObjectAnimator {
        val animator: ObjectAnimator =
                ObjectAnimator.ofFloat(view, "translationY", -0.5F * viewHeight, 1.0F * translationHeight)
        animator.duration = 2000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.RESTART
        animator.start()
        return animator
    }
}
