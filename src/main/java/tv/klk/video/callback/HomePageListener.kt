/*
 * Callbacks a home page host implements for menu results, tab bar visibility and media playback.
 */
package tv.klk.video.callback

import com.lorvirel.edu.tvplayer.bean.MediaBean
import tv.huan.apilibrary.asset.HelperMenu

/**
 * @类描述：主页页面回调
 */
interface HomePageListener {
    // 菜单加载成功
    fun onMenuLoaded(t : List<HelperMenu>?)

    // 菜单加载失败
    fun onMenuFailed()

    // 隐藏导航条
    fun hideTab()

    // 显示导航条
    fun showTab()

    fun onPlayMediaBean(mediaBean: MediaBean)
}
