package tv.klk.video.util

import android.content.Context
import android.widget.ImageView

import tv.huan.apilibrary.asset.Advert
import tv.huan.userlibrary.util.GlideUtil
import tv.klk.video.R

/**
 * The recommend tab's sizable plate: its tiles are the plate's adverts, picked by position.
 */
object RecommendAdapterUtil {

    /**
     * The placeholder shows until the poster has loaded.
     */
    fun loadSizablePoster(adverts: List<Advert>?, position: Int, ivPoster: ImageView?, ivPlaceHolder: ImageView?) {
        val advert = adverts?.getOrNull(position) ?: return
        ivPoster ?: return
        GlideUtil.loadImageWithPlaceHolderView(advert.poster, ivPoster, ivPlaceHolder, R.drawable.mp_list_place_holder)
    }

    /**
     * type 0 reports the advert's exposure, any other type its click.
     */
    fun sizableReport(context: Context, adverts: List<Advert>?, position: Int, type: Int) {
        val advert = adverts?.getOrNull(position) ?: return
        ExposureReportUtil.report(if (type == 0) advert.monitorCodes else advert.clickMonitorCodes, context)
    }

    fun clickSizableItem(context: Context, adverts: List<Advert>?, position: Int) {
        val advert = adverts?.getOrNull(position) ?: return
        sizableReport(context, adverts, position, 1)
        OpenUtil.openAdvert(context, advert)
    }
}
