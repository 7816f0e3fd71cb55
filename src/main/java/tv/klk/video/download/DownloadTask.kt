/*
 * Downloads the file at downloadInfo.fileUrl into the download manager's directory on a background
 * thread, then hands it to the system installer. onPreExecute marks the task running.
 * doInBackground first reads the expected size with getLength, then opens a ranged stream with
 * getIo and appends chunks through a RandomAccessFile, publishing progress after each chunk.
 * onPostExecute compares the byte count with that size and reports error or finish to the
 * listener. After a successful download it installs the file, and in both outcomes it removes the
 * task from downloadManager and clears isRunning.
 */
package tv.klk.video.download

import android.Manifest
import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import com.lorvirel.cross.tv.util.LogUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import org.greenrobot.eventbus.EventBus
import tv.huan.userlibrary.util.NormalToastUtil
import tv.klk.video.entity.InstallResultBean
import tv.klk.video.util.ApActivityManager
import tv.klk.video.util.PackageUtil

class DownloadTask(downloadInfo: DownloadInfo) : AsyncTask<Void, Int, Long>() {

    private var downloadTaskListener: DownloadTaskListener? = null

    fun setDownloadListener (downloadTaskListener: DownloadTaskListener) {
        this.downloadTaskListener = downloadTaskListener
    }


    companion object {
        /**
         * Read chunk size: 1024 * 50 = 51,200 bytes per read.
         */
        const val DOWNLOAD_SIZE = 1024 * 50
        const val TAG = "DownloadTask"
    }

    var downloadManager: DownloadManager? = null

    var mContext: Context? = null

    /*下载保存路径*/
    var downloadPath: String? = null

    /*是否正在运行*/
    var isRunning = false

    /*文件总大小*/
    var mTotalSize: Long = 0L
    /**
     * Bytes written so far, taken from the file length after each write; getIo also uses it as the
     * start of the Range header.
     */
    var downloadProgress: Long = 0L

    override fun onPreExecute() {
        super.onPreExecute()
        isRunning = true
    }

    var downloadInfo: DownloadInfo = downloadInfo
    /**
     * Returns the final file length on success, and -1 when the size is unknown or any exception
     * is thrown; onPostExecute treats any value other than mTotalSize as a failure.
     */
    override fun doInBackground(vararg params: Void): Long {
        Log.i(TAG,"doInBackground")
        var fileRAF: RandomAccessFile? = null
        var connection: InputStream? = null
        var buffer : BufferedInputStream? = null
        try {
            val url = URL(downloadInfo?.fileUrl)
            val urlFile : File = File(url.file)
            // Uses the last path segment, so a URL path "/a/app.apk" saves as "app.apk".
            val fileName = urlFile.name
            val file = File(downloadManager?.getDownloadPath(), fileName)
            // An earlier copy is removed, so file.length() below is 0 and every run starts from
            // the first byte.
            if (file.exists()) {
                Log.i(TAG,"file.exists()")
                file.delete()
            }
            file.createNewFile()// 如果文件不存在，新建一个
            downloadPath = file.absolutePath
            Log.i(TAG,"downloadPath : $downloadPath")
            mTotalSize = getLength()
            // Zero means the size could not be read, and returning -1 makes onPostExecute report
            // an error.
            if (mTotalSize == 0L)
                return -1

            downloadProgress = file.length()
            Log.i(TAG,"start downloadProgress : $downloadProgress")

            val readLen = ByteArray(DOWNLOAD_SIZE)
            //初始化输入流
            connection = getIo()
            var length = readLen.size
            buffer = BufferedInputStream(connection)
            fileRAF = RandomAccessFile(file, "rw")
            fileRAF.seek(downloadProgress)
            // read returns -1 at end of stream, which ends the loop.
            while (buffer.read(readLen, 0, readLen.size).also { length = it } > 0) {
                Log.i(TAG,"while -> readLen : $length")
                fileRAF.write(readLen, 0, length)
                downloadProgress = fileRAF.length()
                    // The chunk length is passed, but onProgressUpdate ignores it and the listener
                    // reads downloadProgress from the task itself.
                    publishProgress(length)
            }
            return downloadProgress
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fileRAF?.close()
                connection?.close()
                buffer?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return -1
    }

    override fun onProgressUpdate(vararg values: Int?) {
        downloadTaskListener?.updateProgress(this)
    }

    override fun onPostExecute(result: Long?) {
        super.onPostExecute(result)
        Log.i(TAG,"onPostExecute : $result")
        // Success needs the result to equal mTotalSize exactly; for example, 999,000 bytes against
        // an expected 1,000,000 is reported as an error.
        if (result  == null || result != mTotalSize || result == 0L || mTotalSize == 0L) {
            downloadTaskListener?.errorDownload(this)
            downloadManager?.deleteTask(downloadInfo)
            isRunning = false
            return
        } else {
            downloadTaskListener?.finishDownload(this)
        }

        LogUtils.e(TAG, "--------------------> 开始安装")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, if the app may not install packages, it asks the top
            // activity for permission with request code 0. Installation below does not wait for
            // the user's answer.
            val b = mContext?.packageManager?.canRequestPackageInstalls()!!
            if (!b) {
                val act = ApActivityManager.getTop()!!
                ActivityCompat.requestPermissions(
                    act,
                    Array<String>(1) { Manifest.permission.REQUEST_INSTALL_PACKAGES },
                    0
                )
            }
        }

        // The lambda runs when installation fails: it logs, shows a toast, and posts
        // InstallResultBean on EventBus so subscribers learn of it.
        PackageUtil.installBySystem(mContext!!, downloadPath!!){

            LogUtils.e(TAG, "--------------------> 安装出错 ： " + it.localizedMessage)
            NormalToastUtil.showToast(mContext!!,"您的安卓版本过高，无法使用自升级，请到应用商店中进行升级")
            EventBus.getDefault().post(InstallResultBean())
        }

        downloadManager?.deleteTask(downloadInfo)
        isRunning = false
    }

    /**
     * 获取下载文件大小
     */
    @Throws(IOException::class)
    private fun getLength (): Long {
        // Returns 0 when the status is 400 or above or the Content-Length header is missing;
        // otherwise it returns the header value, so "2048" gives 2048.
        val connection = URL(downloadInfo.fileUrl).openConnection() as HttpURLConnection
        connection.setReadTimeout(25000)
        connection.setUseCaches(false)
        connection.setRequestMethod("GET")
        connection.setRequestProperty("User-Agent", " Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2062.120 Safari/537.36")
        // Identity encoding keeps the server from compressing, so Content-Length counts the raw
        // bytes written to disk.
        connection.setRequestProperty("Accept-Encoding", "identity")
        val length = connection.getHeaderField("Content-Length")
        connection.disconnect()
        Log.i(TAG,"getLength --- responseCode : ${connection.responseCode}")
        return if (connection.responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
            Log.e(TAG,"获取文件真实大小失败 1")
            0
        } else {
            if (length.isNullOrEmpty()) {
                Log.e(TAG,"获取文件真实大小失败 2")
                0
            } else {
                Log.i(TAG, "获取文件真实大小成功 : $length")
                length.toLong()
            }
        }
    }

    /**
     * 初始化输入流
     */
    @Throws(IOException::class)
    private fun getIo(): InputStream {
        val url = URL(downloadInfo.fileUrl)
        val inputStream: InputStream
        val connection = url.openConnection() as HttpURLConnection
        connection.setReadTimeout(25000)
        connection.setConnectTimeout(25000)
        connection.setUseCaches(false)
        connection.setRequestMethod("GET")
        connection.setRequestProperty("Accept-Encoding", "identity")
        connection.setRequestProperty("Charset", "UTF-8")
        connection.setRequestProperty("Referer", url.toString())
        // Requests from the current progress to the expected size, for example bytes=0-2048.
        connection.setRequestProperty("Range", "bytes=$downloadProgress-$mTotalSize")
        connection.setRequestProperty("Connection", "Keep-Alive")
        inputStream = connection.inputStream
        return inputStream
    }

    val taskId : String
        get() {
            // The package name identifies the task, falling back to an empty string.
            return downloadInfo?.packageName ?: ""
        }
}
