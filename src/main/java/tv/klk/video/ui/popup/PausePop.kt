/*
 * Shows a fixed-size pause advert: a GeneralAdView inside a 400 by 182 dp popup that closes itself
 * when the ad view reports no advert or completion. Setup and starting the ad both happen in the
 * constructor, and showing the window is left to the caller.
 */
package tv.klk.video.ui.popup

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout

import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.ui.view.GeneralAdView
import tv.klk.video.util.DimenUtil

class PausePop(val context: Context) : PopupWindow() , GeneralAdView.AdListener {

    private var adView: GeneralAdView? = null

    init {
        initView()
    }

    override fun onNoAd() {
        LogUtil.e(TAG, "------------> onNoAd")
        dismiss()
    }

    override fun onComplete() {
        LogUtil.e(TAG, "------------> onComplete")
        dismiss()
    }

    override fun onAdLoaded() {

    }

    private fun initView() {
        val view = View.inflate(context, R.layout.popwindow_player_pause, null)
        adView = view.findViewById(R.id.myAdLayout)
        // The listener is assigned before start(4) so onNoAd and onComplete reach this popup.
        adView?.adListener = this

    contentView = view
        // Sizes are converted from dp so the popup keeps its physical size across densities; the
        // ad view gets the same pixel size.
        val popWindowWidth = DimenUtil.dip2px(context, 400f);
        val popWindowHeight = DimenUtil.dip2px(context, 182f);

        width = popWindowWidth
        height = popWindowHeight
        adView?.layoutParams = RelativeLayout.LayoutParams(popWindowWidth, popWindowHeight)
        // Outside touches do not dismiss; the popup closes through the ad view's callbacks or a
        // caller's dismiss.
        isOutsideTouchable = false

        adView?.start(4)
    }

    companion object {
        /**
         * log标志
         */
        const val TAG = "PausePop"
    }

}
