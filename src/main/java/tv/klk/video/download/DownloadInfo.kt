/*
 * Plain download description; packageName serves as the task key in DownloadManager.
 */
package tv.klk.video.download

/**
 * @类描述：下载建立文件对象
 */
class DownloadInfo {
    var name: String? = null
    var packageName: String? = null
    var fileUrl: String? = null
    var size: Long = 0

    companion object {
        const val TAG = "DownloadInfo"
    }
}
