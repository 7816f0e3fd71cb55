/*
 * Forwards system memory-pressure callbacks, logging each one, to GlideUtil together with the
 * context given at construction; configuration changes are ignored.
 */
package tv.klk.video.callback

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LogUtil

class AppComponentCallbacks(context: Context):ComponentCallbacks2 {

    companion object {
        const val TAG = "AppComponentCallbacks"
    }

    private var mContext : Context

    init {
        mContext = context
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

    }

    override fun onLowMemory() {
        LogUtil.v(TAG,"onLowMemory")
        GlideUtil.onLowMemory(mContext)
    }

    override fun onTrimMemory(level: Int) {
        LogUtil.v(TAG,"onTrimMemory -> level : ${level}")
        // The trim level is passed through unchanged, with no filtering here.
        GlideUtil.onTrimMemory(mContext, level)
    }
}
