/*
 * Registered as application lifecycle callbacks, it keeps ApActivityManager's activity stack in
 * step with activity creation and destruction. It also reports each resume and pause to Umeng
 * analytics for session tracking.
 */
package tv.klk.video.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.umeng.analytics.MobclickAgent

import tv.huan.ad.util.Log

class ApActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
    companion object {
        const val TAG = "ApActivity ::: >> "
    }

    override fun onActivityPaused(activity: Activity) {
        MobclickAgent.onPause(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.e(TAG, "remove --> ${activity.javaClass.simpleName}")
        ApActivityManager.remove(activity)
    }

    /**
     * Pushing on create rather than on start means every created activity stays tracked until it
     * is destroyed, even while it is in the background.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.e(TAG, "push --> ${activity.javaClass.simpleName}")
        ApActivityManager.push(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        MobclickAgent.onResume(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
