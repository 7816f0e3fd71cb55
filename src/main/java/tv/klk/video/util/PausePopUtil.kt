package tv.klk.video.util

import android.view.Gravity
import android.view.View

import tv.klk.video.ui.popup.PausePop

/**
 * Shows the pause advert in the middle of this view, the player that was paused.
 */
fun View.showPausePop(): PausePop {
    val pausePop = PausePop(context)
    pausePop.showAtLocation(this, Gravity.CENTER, 0, 0)
    return pausePop
}
