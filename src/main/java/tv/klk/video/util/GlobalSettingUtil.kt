/*
 * Keeps the last global settings from the server in a shared field, written by the fetch callback
 * and read by the other methods. fetchGlobalSetting both stores the settings and shows or hides
 * the header advert. headerAdClicked needs a fetch to have completed with an advert, else it does
 * nothing. The advert's monitor codes are reported when it shows, and its click codes when it is
 * clicked.
 */
package tv.klk.video.util

import android.content.Context
import android.view.View
import android.widget.ImageView

import tv.huan.apilibrary.asset.GlobalSetting
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.StringUtil

/**
 * The server's global settings (tip button texts and the home header advert), fetched once the
 * home header shows and kept for the other screens.
 */
object GlobalSettingUtil {

    const val TAG = "GlobalSettingUtil"

    @JvmField
    var globalSetting: GlobalSetting? = null

    fun getGlobalSetting(): GlobalSetting? {
        return globalSetting
    }

    /**
     * The header advert's poster shows in ivHeaderAd; with no advert the view stays hidden.
     */
    fun fetchGlobalSetting(context: Context, ivHeaderAd: ImageView?) {
        HuanApi.getInstance().fetchGlobalSetting(0, 1, object : HuanApi.Callback<ResponseEntity<GlobalSetting>> {
            override fun onCompleted(data: ResponseEntity<GlobalSetting>?) {
                // A response without data sets the settings back to null, replacing any earlier
                // ones.
                globalSetting = data?.data
                val advert = globalSetting?.advert
                // A blank poster counts as no advert, so the view is hidden and no exposure is
                // reported.
                if (advert == null || StringUtil.isEmpty(advert.poster)) {
                    ivHeaderAd?.visibility = View.GONE
                    return
                }
                ivHeaderAd?.visibility = View.VISIBLE
                ivHeaderAd?.let { GlideUtil.loadImage(advert.poster, it) }
                // The exposure is reported once for each successful fetch that shows the advert.
                ExposureReportUtil.report(advert.monitorCodes, context)
            }

            override fun onError(code: Int, msg: String?) {
                LogUtil.e(TAG, "fetchGlobalSetting onError : $code | $msg")
                // An error leaves the previously fetched settings in place.
                ivHeaderAd?.visibility = View.GONE
            }
        })
    }

    /**
     * The focused advert stands out from the header buttons beside it.
     */
    fun toggleHomeHeaderAd(ivHeaderAd: ImageView?, hasFocus: Boolean) {
        // Focus enlarges the advert by 10% over 150 ms, and losing focus returns it to normal
        // size.
        val scale = if (hasFocus) 1.1f else 1.0f
        ivHeaderAd?.animate()?.scaleX(scale)?.scaleY(scale)?.setDuration(150)?.start()
    }

    fun headerAdClicked(context: Context) {
        // Before any settings or advert have arrived, a click does nothing.
        val advert = globalSetting?.advert ?: return
        // The click is reported before the advert opens.
        ExposureReportUtil.report(advert.clickMonitorCodes, context)
        OpenUtil.openAdvert(context, advert)
    }
}
