/*
 * Bound service that owns one DownloadManager, built in onCreate from the application context.
 * Clients bind, obtain the service through DownloadBinder.getService, and call addTask, which
 * forwards to the manager.
 */
package tv.klk.video.download

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import tv.huan.userlibrary.util.LogUtil

/**
 * @类描述：下载的前台后台服务
 */
class DownloadService :  Service() {
    private var mBinder = DownloadBinder()
    /**
     * Null until onCreate runs; addTask does nothing while it is null.
     */
    var downloadManager: DownloadManager? = null

    companion object {
        const val TAG = "DownloadService"
    }

    override fun onBind(intent: Intent?): IBinder {
        return mBinder
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil.v(TAG, "onCreate");
        downloadManager = DownloadManager(applicationContext)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    inner class DownloadBinder : Binder() {
        public fun getService(): DownloadService {
            return this@DownloadService
        }
    }

    fun addTask(downloadInfo: DownloadInfo) {
        LogUtil.v(TAG, "addTask");
        if (downloadManager != null) {
            downloadManager!!.addTask(downloadInfo)
        }
    }

}
