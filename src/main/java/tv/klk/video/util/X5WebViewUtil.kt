/*
 * Calls QbSdk.initX5Environment with a callback that only logs when the core and the view have
 * finished starting.
 */
package tv.klk.video.util

import android.content.Context

import com.tencent.smtt.sdk.QbSdk

import tv.huan.userlibrary.util.LogUtil

/**
 * Starts the Tencent X5 web core that the web pages (X5WebView) run on.
 */
object X5WebViewUtil {

    const val TAG = "X5WebViewUtil"

    fun init(context: Context) {
        // init returns without waiting for either callback.
        QbSdk.initX5Environment(context, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                LogUtil.v(TAG, "onCoreInitFinished")
            }

            override fun onViewInitFinished(isX5: Boolean) {
                LogUtil.v(TAG, "onViewInitFinished : $isX5")
            }
        })
    }
}
