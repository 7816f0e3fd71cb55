/*
 * Reads and writes advert files in a folder under the cache directory, creating the folder on each
 * access. Images are saved on the caller's thread and read back by name. Videos download on a new
 * thread into a .part file that is then renamed into place. getLocalSplashAdPath accepts a video
 * only while the time stored for it is younger than the caller's limit, so the reader must pass
 * the same time key the saver used.
 */
package tv.klk.video.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.MainSpUtil
import tv.klk.video.HuanTvLiveApplication

/**
 * The adverts' local copies (splash and pre-roll images and videos), kept in the cache directory.
 * When a copy is saved, the time is stored in MainSpUtil under the caller's key, so the caller can
 * tell how old it is.
 */
object FileUtil {

    private const val TAG = "FileUtil"
    private const val ADVERT_DIR = "advert"

    /**
     * Calling mkdirs on every access recreates the folder if the cache has been cleared.
     */
    private fun advertDir(context: Context): File = File(context.cacheDir, ADVERT_DIR).apply { mkdirs() }

    /**
     * The saved image fileName, or null if there is none.
     */
    fun getBitmapFromLocalPath(fileName: String): Bitmap? {
        // The application's mContext must be set before this call; !! throws if it is null.
        val file = File(advertDir(HuanTvLiveApplication.mContext!!), fileName)
        // BitmapFactory.decodeFile also returns null for a file it cannot decode.
        return if (file.isFile) BitmapFactory.decodeFile(file.absolutePath) else null
    }

    /**
     * Saves the image as fileName in format and stores the time under timeKey; a null image saves
     * nothing.
     */
    fun saveBitmapLocally(bitmap: Bitmap?, timeKey: String, fileName: String, format: Bitmap.CompressFormat) {
        if (bitmap == null) return
        try {
            FileOutputStream(File(advertDir(HuanTvLiveApplication.mContext!!), fileName)).use {
                // Quality 100 is the best JPEG or WEBP quality; PNG ignores the quality value.
                bitmap.compress(format, 100, it)
            }
            // The time is stored only after the stream has closed without an IOException.
            MainSpUtil.putLong(timeKey, System.currentTimeMillis())
        } catch (e: IOException) {
            LogUtil.e(TAG, "saveBitmapLocally $fileName : $e")
        }
    }

    /**
     * The path of the saved video fileName + suffix while it is younger than cacheTime ms, else
     * null.
     */
    fun getLocalSplashAdPath(context: Context, timeKey: String, cacheTime: Int, fileName: String, suffix: String): String? {
        val file = File(advertDir(context), fileName + suffix)
        // A key never written reads as 0, which makes the age the whole epoch time, so the file
        // counts as expired.
        val age = System.currentTimeMillis() - MainSpUtil.getLong(timeKey, 0)
        // An empty file is refused even when it is fresh.
        return if (file.isFile && file.length() > 0 && age < cacheTime) file.absolutePath else null
    }

    /**
     * Downloads url in the background to fileName + suffix, replacing the earlier copy only once
     * the download is complete, then stores url under lastUrlKey and the time under timeKey.
     */
    fun saveVideoLocally(context: Context, lastUrlKey: String, timeKey: String, url: String?, fileName: String, suffix: String) {
        if (url.isNullOrEmpty()) return
        val dir = advertDir(context)
        Thread {
            // The separate .part name keeps a half-downloaded file out of reach of
            // getLocalSplashAdPath, which looks only under the real name.
            val part = File(dir, "$fileName$suffix.part")
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 10000
                connection.readTimeout = 25000
                try {
                    // copyTo streams the body into the part file, and use closes both streams even
                    // when the copy fails.
                    connection.inputStream.use { input -> FileOutputStream(part).use { input.copyTo(it) } }
                } finally {
                    connection.disconnect()
                }
                // Only a successful rename stores the URL and the time. If the rename fails, the
                // old copy and keys stay and the .part file is left behind.
                if (part.renameTo(File(dir, fileName + suffix))) {
                    MainSpUtil.putString(lastUrlKey, url)
                    MainSpUtil.putLong(timeKey, System.currentTimeMillis())
                }
            } catch (e: IOException) {
                part.delete()
                LogUtil.e(TAG, "saveVideoLocally $url : $e")
            }
        }.start()
    }
}
