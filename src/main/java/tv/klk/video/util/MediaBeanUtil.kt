package tv.klk.video.util

import com.lorvirel.edu.tvplayer.bean.MediaBean

/**
 * Builds play-list entries. videoId is what the play URL is fetched for (short-video asset, live
 * channel code, or the long video of an episode whose id is id); with no videoId, url is played
 * as it is.
 */
object MediaBeanUtil {

    fun createMediaBean(videoId: String?, url: String?, imageUrl: String?, name: String?, isBuy: String?, duration: Int): MediaBean {
        return createMediaBean(videoId, videoId, url, imageUrl, name, isBuy, duration)
    }

    fun createMediaBean(id: String?, videoId: String?, url: String?, imageUrl: String?, name: String?, isBuy: String?, duration: Int): MediaBean {
        val mediaBean = MediaBean()
        mediaBean.id = id
        mediaBean.videoId = videoId
        mediaBean.playUrl = url
        mediaBean.imageUrl = imageUrl
        mediaBean.name = name
        mediaBean.isBuy = isBuy
        mediaBean.duration = duration
        return mediaBean
    }

    fun createMediaBean(id: String?, videoId: String?, url: String?, imageUrl: String?, name: String?, isBuy: String?, duration: Int,
                        episodeIdx: String?, subTitle: String?): MediaBean {
        val mediaBean = createMediaBean(id, videoId, url, imageUrl, name, isBuy, duration)
        mediaBean.episodeIdx = episodeIdx
        mediaBean.subTitle = subTitle
        return mediaBean
    }

    fun createMediaBean(id: String?, videoId: String?, url: String?, imageUrl: String?, name: String?, isBuy: String?, duration: Int,
                        clickMonitorCodes: Array<String>?, showRelationContent: Int, subTitle: String?): MediaBean {
        val mediaBean = createMediaBean(id, videoId, url, imageUrl, name, isBuy, duration)
        mediaBean.clickMonitorCodes = clickMonitorCodes
        mediaBean.showRelationContent = showRelationContent
        mediaBean.subTitle = subTitle
        return mediaBean
    }
}
