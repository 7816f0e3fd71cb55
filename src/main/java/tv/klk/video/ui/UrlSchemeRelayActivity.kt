/*
 * Turns an incoming deep-link URI into an in-app launch and then closes itself. The URI path with
 * slashes removed becomes the intent action and query parameters become string extras. A missing
 * URI or empty path opens the home page instead, and any exception shows a toast and goes home.
 */
package tv.klk.video.ui

import android.content.Intent
import android.os.Bundle
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.NormalToastUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.R
import tv.klk.video.ui.waterfall.HomePageActivity
import tv.klk.video.util.ARouterUtil

class UrlSchemeRelayActivity : BaseActivity() {
    companion object {
        const val TAG = "UrlSchemeRelayActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.v(TAG, "onCreate")
    }

    override fun handleIntent() {
        super.handleIntent()

        try {
            val intent = this@UrlSchemeRelayActivity.intent
            val uri = intent.data
            val intentActivity = Intent()

            LogUtil.v(TAG, "uri : $uri")
            if (uri != null) {
                // Every slash is removed, not just the leading one, so a path like "/a/b" becomes
                // the action "ab".
                var action = uri.path?.replace("/", "")
                LogUtil.v(TAG, "action : $action")
                if (!StringUtil.isEmpty(action)) {
                    // Limiting the implicit intent to this app's package means only this app's
                    // activities can match the action.
                    intentActivity.action = action
                    intentActivity.setPackage(packageName)
                    val bundle = Bundle()
                    // Every query parameter is passed on as a string extra, keyed by its own name.
                    for (key in uri.queryParameterNames) {
                        LogUtil.v(TAG, "key : $key | value : ${uri.getQueryParameter(key)}")
                        bundle.putString(key, uri.getQueryParameter(key))
                    }
                    intentActivity.putExtras(bundle)
                } else {
                    intentActivity.setClass(this@UrlSchemeRelayActivity, HomePageActivity::class.java)
                }
            } else {
                intentActivity.setClass(this@UrlSchemeRelayActivity, HomePageActivity::class.java)
            }
            startActivity(intentActivity)
            finish()
        } catch (e : Exception) {
            e.printStackTrace()
            NormalToastUtil.showToast(this@UrlSchemeRelayActivity, getString(R.string.open_activity_error))
            ARouterUtil.goHome(this@UrlSchemeRelayActivity)
            finish()
        }
    }

}
