package tv.klk.video.util

import android.view.View

import tv.klk.video.ui.popup.InterstitialPopUp

/**
 * The home page's interstitial (KLK_INTERSTITIAL): its ad view plays first, then the backend poster
 * with a countdown.
 */
object InterstitialPopUpUtil {

    fun fetchInterstitial(anchorView: View) {
        InterstitialPopUp(anchorView.context, anchorView).start()
    }
}
