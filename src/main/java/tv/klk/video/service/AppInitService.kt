/*
 * Runs one-time app setup on the IntentService worker thread. start uses startForegroundService on
 * Android O and above and startService below it, and onCreate then moves the service to the
 * foreground with a notification on its own channel. onHandleIntent calls performInit, which sets
 * report parameters from stored device values and then initialises the web view, router, P2P
 * engine and ad libraries in turn. As an IntentService it stops itself once the intent has been
 * handled.
 */
package tv.klk.video.service

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.lorvirel.edu.tvplayer.utils.P2pUtil
import tv.huan.adsdk.manager.AdInitManager
import tv.huan.port_library.ReportManager
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.MainSpUtil
import tv.klk.video.util.ARouterUtil
import tv.klk.video.util.AdManager
import tv.klk.video.util.BuildUtil
import tv.klk.video.util.X5WebViewUtil

class AppInitService : IntentService {

    companion object {

        const val TAG = "AppInitService"

        const val CHANNEL_ID_INIT = "tv.klk.video.service.init"

        fun start(context: Context) {
            val intent = Intent(context, AppInitService::class.java)
            if (BuildUtil.isAndroidOAndAbove()) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

    }

    /**
     * IntentService needs a worker thread name; the system creates the service through the
     * no-argument constructor.
     */
    constructor(name: String) : super(name)

    constructor() : this("AppInitService")

    private fun initChannel() {
        if (BuildUtil.isAndroidOAndAbove()) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            //创建通知频道
            val channel = NotificationChannel(CHANNEL_ID_INIT, "AppInitService", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onCreate() {
        LogUtil.v(TAG, "onCreate")
        super.onCreate()
        // A service started with startForegroundService must call startForeground soon or the
        // system stops it, and the channel has to exist before the notification refers to it.
        if (BuildUtil.isAndroidOAndAbove()) {
            initChannel()
            startForeground(1, Notification.Builder(this, CHANNEL_ID_INIT).build())
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        LogUtil.v(TAG, "onHandleIntent")
        performInit()
    }

    private fun performInit() {
        LogUtil.v(TAG, "onHandleIntent")
        // Missing preferences fall back to empty strings for the device model and number.
        ReportManager.getInstance().setParameter(MainSpUtil.getString("dev_model", ""), MainSpUtil.getString("device_num", ""))
        X5WebViewUtil.init(applicationContext)
        ARouterUtil.init(application)
        //初始化P2P引擎
        P2pUtil.initEngine(application)
        AdManager.init(applicationContext)
        AdInitManager.init(application,"YOUR_AD_APP_ID","YOUR_AD_APP_SECRET")
    }

}
