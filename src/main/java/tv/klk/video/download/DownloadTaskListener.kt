/*
 * Callbacks a DownloadTask sends on progress, success and failure.
 */
package tv.klk.video.download

interface DownloadTaskListener {
    fun updateProgress (downloadTask: DownloadTask)
    fun finishDownload (downloadTask: DownloadTask)
    fun errorDownload (downloadTask: DownloadTask)
}
