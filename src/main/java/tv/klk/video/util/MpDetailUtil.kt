package tv.klk.video.util

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView

import org.greenrobot.eventbus.EventBus

import tv.huan.apilibrary.asset.UserFavorite
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.apilibrary.util.ConvertUtil
import tv.huan.apilibrary.util.HtmlUtil
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.eventbean.FavouritesMessage
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.MainSpUtil

/**
 * Helpers of the long-video detail page: feature tags, favourites and definition names.
 */
object MpDetailUtil {

    const val TAG = "MpDetailUtil"

    /**
     * One label per feature; features come as one text split by commas, slashes or spaces.
     */
    fun setTags(context: Context, features: String?, tagLayout: ViewGroup?) {
        tagLayout ?: return
        tagLayout.removeAllViews()
        HtmlUtil.htmlDecode(features).orEmpty().split(Regex("[,，/|、\\s]+")).filter { it.isNotEmpty() }.forEach {
            val tag = TextView(context)
            tag.text = it
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tag.setTextColor(0xFFFFFFFF.toInt())
            tag.setPadding(12, 4, 12, 4)
            tagLayout.addView(tag)
        }
    }

    fun addFavourites(context: Context, contentId: String?) {
        HuanApi.getInstance().addFavourites(0, 1, arrayListOf(favourite(contentId)), callback("addFavourites"))
    }

    fun deleteFavourites(context: Context, contentId: String?) {
        HuanApi.getInstance().deleteFavourites(0, 1, arrayListOf(favourite(contentId)), callback("deleteFavourites"))
    }

    private fun favourite(contentId: String?): UserFavorite {
        val userService = UserService.getInstance()
        return UserFavorite(userService.userId, userService.userToken, MainSpUtil.getString("device_num", ""),
            13, ConvertUtil.NVL(contentId, 0L))
    }

    /**
     * A change that reached the server makes the favourite lists reload.
     */
    private fun callback(name: String) = object : HuanApi.Callback<ResponseEntity<*>> {
        override fun onCompleted(data: ResponseEntity<*>?) {
            EventBus.getDefault().post(FavouritesMessage())
        }

        override fun onError(code: Int, msg: String?) {
            LogUtil.e(TAG, "$name onError : $code | $msg")
        }
    }

    /**
     * Definition codes of an episode's media: 0 标清, 1 高清, 2 超清.
     */
    fun getDefinitionFromInt(definition: Int): String {
        return when (definition) {
            0 -> "标清"
            1 -> "高清"
            2 -> "超清"
            else -> ""
        }
    }
}
