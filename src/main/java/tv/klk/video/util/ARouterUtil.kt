package tv.klk.video.util

import android.app.Application
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.Consts
import com.alibaba.android.arouter.utils.PackageUtils

import tv.klk.video.ui.waterfall.HomePageActivity

object ARouterUtil {
    /**
     * The route classes of this app and of ARouter itself (its interceptor and autowired services).
     */
    private val ROUTE_CLASSES = listOf("ARouter\$\$Root\$\$app", "ARouter\$\$Root\$\$arouterapi", "ARouter\$\$Providers\$\$arouterapi")

    fun init(application: Application) {
        // ARouter finds the route classes by scanning the installed dex, or else reads the route map it
        // kept from an earlier run. Where there is no dex to scan, that kept map is given here: the
        // route classes this build holds.
        val routes = ROUTE_CLASSES.map { Consts.ROUTE_ROOT_PAKCAGE + "." + it }
                .filter { runCatching { Class.forName(it) }.isSuccess }.toSet()
        application.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, routes).commit()
        PackageUtils.isNewVersion(application)
        PackageUtils.updateVersion(application)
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
