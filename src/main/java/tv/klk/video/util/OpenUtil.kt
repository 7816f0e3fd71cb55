package tv.klk.video.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.alibaba.android.arouter.launcher.ARouter

import tv.huan.apilibrary.asset.Advert
import tv.huan.apilibrary.asset.Deeplink
import tv.huan.apilibrary.asset.HomeArrangePlateConfig
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.NormalToastUtil
import tv.klk.video.R

/**
 * Opens what a list item, an advert or a layout cell points at: the app's own pages by content
 * type, an action string, or another app through the record's openType (URL, Activity, Braodcast,
 * ACTION, ACTION_ACTIVITY, Normal_Activity, LaunchIntent), which CommunityLaunchApp dispatches.
 */
object OpenUtil {

    const val TAG = "OpenUtil"

    /**
     * Content type → route. 0 short video and 25 live channel play full screen (the player reads
     * contentType), 13 long video opens its detail page.
     */
    private val routes = mapOf(
        0 to ARouterConstance.FULL_PLAYER_ACTIVITY,
        13 to ARouterConstance.NORMAL_MP_DETAIL_ACTIVITY,
        25 to ARouterConstance.FULL_PLAYER_ACTIVITY
    )

    fun openType(context: Context, contentType: Int, contentId: String) {
        openType(context, contentType, contentId, "", -1, "")
    }

    fun openType(context: Context, contentType: Int, contentId: String, ftype: Int, from: String?) {
        openType(context, contentType, contentId, "", ftype, from)
    }

    /**
     * title, ftype (where the item was clicked) and from (the tab or plate name) go to the page as
     * extras; the detail page sends them on with its request.
     */
    fun openType(context: Context, contentType: Int, contentId: String, title: String?, ftype: Int, from: String?) {
        LogUtil.v(TAG, "openType : $contentType | $contentId | $ftype | $from")
        val route = routes[contentType]
        if (route == null) {
            NormalToastUtil.showToast(context, context.getString(R.string.open_activity_error))
            return
        }
        ARouter.getInstance().build(route)
            .withString("contentId", contentId)
            .withInt("contentType", contentType)
            .withString("title", title)
            .withInt("ftype", ftype)
            .withString("from", from)
            .navigation(context)
    }

    fun openType(context: Context, deeplink: Deeplink?) {
        CommunityLaunchApp.launchApp(context, deeplink)
    }

    fun openAction(context: Context, action: String) {
        openAction(context, action, -1, "")
    }

    /**
     * An action with a scheme is a link (this app's own links go through UrlSchemeRelayActivity);
     * any other text is an intent action.
     */
    fun openAction(context: Context, action: String, ftype: Int, from: String?) {
        LogUtil.v(TAG, "openAction : $action")
        val uri = Uri.parse(action)
        val intent = if (uri.scheme.isNullOrEmpty()) Intent(action) else Intent(Intent.ACTION_VIEW, uri)
        intent.putExtra("ftype", ftype)
        intent.putExtra("from", from)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtil.e(TAG, "openAction : $e")
            NormalToastUtil.showToast(context, context.getString(R.string.open_activity_error))
        }
    }

    fun openAdvert(context: Context, advert: Advert) {
        CommunityLaunchApp.launchApp(context, advert)
    }

    fun openHomeArrangePlageConfig(context: Context, config: HomeArrangePlateConfig) {
        CommunityLaunchApp.launchApp(context, config)
    }

    fun openHomeArrangePlageConfig(context: Context, config: HomeArrangePlateConfig, ftype: Int, from: String?) {
        LogUtil.v(TAG, "openHomeArrangePlageConfig : $ftype | $from")
        CommunityLaunchApp.launchApp(context, config)
    }
}
