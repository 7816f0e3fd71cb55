package tv.klk.video.util

import com.lorvirel.edu.tvplayer.bean.MediaBean

import tv.huan.apilibrary.asset.Community
import tv.huan.apilibrary.asset.LiveChannel
import tv.huan.apilibrary.asset.LongVideoMetaDataDetail
import tv.huan.apilibrary.util.ConvertUtil
import tv.huan.port_library.utils.PortUtil
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.HuanTvLiveApplication

/**
 * Watch and stay times (停留时间) go to the analytics server as staytime records: the window is
 * the content ("long_video/metadataId/contentId/episodeId", "live/channel", "video/id",
 * "community/name"), the tab is where it was opened from, the duration runs from startTime to now.
 */
object ReportUtil {

    const val TAG = "ReportUtil"

    fun reportMpTime(startTime: Long, from: String?, contentType: Int, metadataId: Int, contentId: Long, episodeId: Long) {
        report(startTime, "long_video/$metadataId/$contentId/$episodeId", from)
    }

    fun reportMpTime(startTime: Long, assetMetaData: LongVideoMetaDataDetail?, mediaBean: MediaBean?) {
        assetMetaData ?: return
        reportMpTime(startTime, "", 13, assetMetaData.id.toInt(), ConvertUtil.NVL(mediaBean?.videoId, 0L),
            ConvertUtil.NVL(mediaBean?.id, 0L))
    }

    fun reportLiveTime(startTime: Long, from: String?, contentId: Long) {
        report(startTime, "live/$contentId", from)
    }

    fun reportLiveTime(startTime: Long, channel: LiveChannel?) {
        channel ?: return
        reportLiveTime(startTime, "", ConvertUtil.NVL(channel.chcode, 0L))
    }

    @JvmStatic
    fun reportVideoTime(startTime: Long, mediaBean: MediaBean?) {
        mediaBean ?: return
        report(startTime, "video/${mediaBean.videoId}", "")
    }

    @JvmStatic
    fun reportCommunityTime(startTime: Long, community: Community?) {
        community ?: return
        report(startTime, "community/${community.communityName}", "")
    }

    /**
     * The content API has no coupon-goods request and nothing reads such goods, so this only
     * records that the video qualified.
     */
    @JvmStatic
    fun fetchCouponGoods(videoId: String?) {
        LogUtil.v(TAG, "fetchCouponGoods : $videoId")
    }

    private fun report(startTime: Long, content: String, from: String?) {
        val context = HuanTvLiveApplication.mContext ?: return
        // Nothing was playing yet.
        if (startTime <= 0) return
        val duration = System.currentTimeMillis() - startTime
        LogUtil.v(TAG, "report : $content | $from | $duration")
        PortUtil.portTab(context, content, from, duration)
    }
}
