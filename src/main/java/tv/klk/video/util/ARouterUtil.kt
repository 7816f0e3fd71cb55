package tv.klk.video.util

import android.app.Application
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter

import tv.klk.video.ui.waterfall.HomePageActivity

object ARouterUtil {
    fun init(application: Application) {
        // Must run before any ARouter navigation, so call it early in Application setup.
        ARouter.init(application)
    }

    fun goHome(context: Context) {
        // Uses an explicit Intent instead of an ARouter route. Context should be an Activity,
        // because no new-task flag is set.
        var intent = Intent(context, HomePageActivity::class.java)
        context.startActivity(intent)
    }
}
