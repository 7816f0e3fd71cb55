/*
 * Runs once when the process starts. onCreate publishes the application context through a static
 * field, then sets up the preference stores, lifecycle callbacks, routing, database and API
 * helpers in order, and only then starts the init and cross services.
 */
package tv.klk.video

import android.app.Application
import android.content.Context
import android.content.Intent
import org.litepal.LitePal
import tv.huan.port_library.utils.ReportMainSpUtil
import tv.huan.userlibrary.util.MainSpUtil
import tv.huan.userlibrary.util.SettingSpUtil
import tv.klk.video.callback.AppComponentCallbacks
import tv.klk.video.service.AppInitService
import tv.klk.video.service.CrossService
import tv.klk.video.util.ARouterUtil
import tv.klk.video.util.ApActivityLifecycleCallback
import tv.klk.video.util.ChannelUtil
import tv.klk.video.util.HuanApiUtil

/**
 * 应用入口：初始化存储、路由、数据库、接口参数和设备信息，启动初始化服务和投屏服务
 */
class HuanTvLiveApplication : Application() {

    companion object {
        /**
         * JvmField makes mContext a plain static field that Java reads as
         * HuanTvLiveApplication.mContext; it stays null until onCreate runs.
         */
        @JvmField
        var mContext: Context? = null
    }

    override fun onCreate() {
        super.onCreate()
        // This is set before every other step, so the static context exists by the time any of
        // them runs.
        mContext = applicationContext
        MainSpUtil.init(this)
        SettingSpUtil.init(this)
        ReportMainSpUtil.init(this)
        registerActivityLifecycleCallbacks(ApActivityLifecycleCallback())
        registerComponentCallbacks(AppComponentCallbacks(this))
        // 路由要在第一次跳转前就绪，不等初始化服务
        ARouterUtil.init(this)
        LitePal.initialize(this)
        ChannelUtil.initData(this)
        HuanApiUtil.init(this)
        AppInitService.start(this)
        startService(Intent(this, CrossService::class.java))
    }
}
