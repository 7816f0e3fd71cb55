/*
 * Keeps an in-memory list of DownloadTask objects, matched by package name, and fans each task's
 * progress, finish and error events out to listeners registered per package. addTask checks free
 * storage first. It then either restarts an existing idle task, or creates one, wires it to this
 * manager and context, attaches one dispatching listener and executes it. Listeners are held
 * through weak references, so cleared ones are skipped during dispatch. getDownloadPath supplies a
 * cache subdirectory for downloaded files.
 */
package tv.klk.video.download

import android.content.Context
import android.util.Log
import tv.huan.userlibrary.util.NormalToastUtil
import tv.klk.video.R
import tv.klk.video.util.AppUtil
import tv.klk.video.util.DeviceUtil
import java.io.File
import java.lang.ref.WeakReference

/**
 * @类描述：下载管理器
 */
class DownloadManager {
    companion object {
        const val TAG = "DownloadManager"
        /**
         * Passed with the file size to the free-space check; it can only be changed inside the
         * class.
         */
        var DATA_FREE_SIZE: Long = 2
            private set
    }

    /**
     * Maps a package name to weakly held listeners; registerProgressUpdater leaves at most one
     * entry per package.
     */
    var callbacksMap : HashMap<String, ArrayList<WeakReference<DownloadTaskListener>>> = HashMap()

    private var mContext: Context

    constructor(context: Context) {
        mContext = context
    }

    /**
     * Each task is matched by taskId against DownloadInfo.packageName, and addTask looks one up
     * before creating a new one.
     */
    private var tasks = ArrayList<DownloadTask>()

    fun addTask(downloadInfo: DownloadInfo) {
        Log.i(TAG, "addTask")
        // If this check fails, a toast is shown and no task is created or restarted.
        if (!DeviceUtil.getAvailableInternalMemorySize(downloadInfo.size, DATA_FREE_SIZE)) {
            Log.e(TAG, "insufficient_memory")
            NormalToastUtil.showToast(mContext, mContext.getString(R.string.insufficient_memory))
            return
        }
        var task: DownloadTask? = getTask(downloadInfo)
        if (task != null) {
            // A repeated request always shows the running-task toast, but only re-executes a task
            // that is not running.
            NormalToastUtil.showToast(mContext, mContext.getString(R.string.settings_task_running))
            if (!task.isRunning) {
                task.execute()
            }
        } else {
            task = DownloadTask(downloadInfo)
            tasks.add(task)
            // Wiring happens before execute(), so the task already has its manager, context and
            // dispatcher when it starts.
            task.downloadManager = this
            task.mContext = mContext
            setListener(task)
            task.execute()
        }
    }

    fun deleteTask(downloadInfo: DownloadInfo) {
        for (task in tasks) {
            // Removes only the first match, and the break right after remove keeps the loop from
            // continuing over a modified list. If nothing matches, nothing changes, and
            // callbacksMap is not touched.
            if (downloadInfo.packageName == task.taskId) {
                tasks.remove(task)
                break
            }
        }
    }

    /**
     * Linear search that returns null when no task has this package name.
     */
    fun getTask(downloadInfo: DownloadInfo): DownloadTask? {
        var task: DownloadTask? = null
        for (item in tasks) {
            if (downloadInfo.packageName == item.taskId) {
                task = item
                break
            }
        }
        return task
    }

    private fun setListener(task: DownloadTask) {
        task.setDownloadListener(object : DownloadTaskListener {
            override fun updateProgress(downloadTask: DownloadTask) {
                Log.i(TAG, "updateProgress : " + downloadTask.taskId)
                // Listeners are looked up at dispatch time, so a listener registered after the
                // task started still receives later events.
                var callbacks: ArrayList<WeakReference<DownloadTaskListener>>? = callbacksMap[downloadTask.taskId]
                if (callbacks != null && callbacks.isNotEmpty()) {
                    Log.i(TAG, "callbacks are not null!")
                    for (callback in callbacks) {
                        val listener = callback.get()
                        if (listener != null) {
                            listener.updateProgress(downloadTask)
                        }
                    }
                }
            }

            override fun finishDownload(downloadTask: DownloadTask) {
                Log.i(TAG, "finishDownload")
                var callbacks: ArrayList<WeakReference<DownloadTaskListener>>? = callbacksMap[downloadTask.taskId]
                if (callbacks != null && callbacks.isNotEmpty()) {
                    for (callback in callbacks) {
                        val listener = callback.get()
                        if (listener != null) {
                           listener.finishDownload(downloadTask)
                        }
                    }
                }
            }

            override fun errorDownload(downloadTask: DownloadTask) {
                Log.i(TAG, "errorDownload")
                var callbacks: ArrayList<WeakReference<DownloadTaskListener>>? = callbacksMap[downloadTask.taskId]
                if (callbacks != null && callbacks.isNotEmpty()) {
                    for (callback in callbacks) {
                        val listener = callback.get()
                        if (listener != null) {
                            listener.errorDownload(downloadTask)
                        }
                    }
                }
            }
        })

    }

    fun registerProgressUpdater(downloadInfo: DownloadInfo, downloadTaskListener: DownloadTaskListener?) {
        Log.i(TAG, "registerProgressUpdater")
        var packageName = downloadInfo.packageName
        var callbacks: ArrayList<WeakReference<DownloadTaskListener>> = callbacksMap[packageName] ?: ArrayList<WeakReference<DownloadTaskListener>>()
        // The existing list is reused but cleared, so registering A and then B for the same
        // package leaves only B. A null listener produces a reference that dispatch skips.
        callbacks.clear()
        var weakReference = WeakReference<DownloadTaskListener>(downloadTaskListener)
        callbacks.add(weakReference)
        // packageName must be non-null here, or !! throws.
        callbacksMap[packageName!!] = callbacks
    }

    fun getDownloadPath(): String {
        // An appDownloads folder under the app cache directory, created if it is absent.
        var appDownloadDir = File(mContext.cacheDir, "appDownloads")
        if (!appDownloadDir.exists() || appDownloadDir.isFile) {
            //创建appDownloads文件夹
            appDownloadDir.mkdirs()
        }
        var getDownloadPath = appDownloadDir.absolutePath
        AppUtil.chmod(getDownloadPath, 755)
        return getDownloadPath
    }
}
