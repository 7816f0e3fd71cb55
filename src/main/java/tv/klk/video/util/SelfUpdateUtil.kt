package tv.klk.video.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import tv.huan.apilibrary.asset.Apk
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.userlibrary.util.GeneralToastUtil
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.download.DownloadInfo
import tv.klk.video.download.DownloadService
import tv.klk.video.download.DownloadTaskListener
import tv.klk.video.ui.dialog.UpgradeDialog

/**
 * The update check the home page runs on start: the same request and rule as the settings screen,
 * but it stays silent when there is nothing to update.
 */
object SelfUpdateUtil {

    const val TAG = "SelfUpdateUtil"

    /**
     * Returns at once the dialog that is shown when a newer version must be installed; the
     * listener gets the download's progress.
     */
    fun selfUpdate(activity: Activity, listener: DownloadTaskListener): UpgradeDialog? {
        val updateDialog = UpgradeDialog(activity, R.style.GeneralDialog)
        val versionCode = AppUtil.getAppVersionCode(activity)
        HuanApi.getInstance().fetchAppUpdateInfo(0, 20, ChannelUtil.getChannel(), versionCode,
            object : HuanApi.Callback<ResponseEntity<Apk>> {
                override fun onCompleted(data: ResponseEntity<Apk>?) {
                    val apk = data?.data ?: return
                    if (apk.versionCode <= versionCode || apk.needUpdate != 1 || activity.isFinishing) return
                    val info = DownloadInfo()
                    info.fileUrl = apk.downloadUrl
                    info.size = apk.fileSize.toLong()
                    info.packageName = activity.packageName
                    updateDialog.setTitle(apk.versionName).setUpdateContent(apk.updateDescription)
                        .setOnClickListener {
                            GeneralToastUtil.showToast(activity, activity.getString(R.string.settings_start_downloading))
                            startDownloading(activity, info, listener)
                            updateDialog.startUpdate()
                        }
                    updateDialog.show()
                }

                override fun onError(code: Int, msg: String?) {
                    LogUtil.e(TAG, "selfUpdate onError : $code | $msg")
                }
            })
        return updateDialog
    }

    private fun startDownloading(activity: Activity, info: DownloadInfo, listener: DownloadTaskListener) {
        activity.applicationContext.bindService(Intent(activity.applicationContext, DownloadService::class.java),
            object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    val downloadService = (service as DownloadService.DownloadBinder).getService()
                    downloadService.downloadManager?.registerProgressUpdater(info, listener)
                    downloadService.addTask(info)
                }

                override fun onServiceDisconnected(name: ComponentName?) {}
            }, Context.BIND_AUTO_CREATE)
    }
}
