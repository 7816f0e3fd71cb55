package tv.klk.video.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.format.Formatter

import java.io.File

import tv.klk.video.R

/**
 * Clears the app's cache folders (images, downloaded updates, cached ads) on a worker thread and
 * reports on the main thread how much was freed.
 */
object SelfCleanUtil {

    interface CleanListener {
        fun onClean(msg: String?)

        fun onNoClean()
    }

    fun startCleaning(context: Context, listener: CleanListener) {
        val appContext = context.applicationContext
        Thread {
            var freed = 0L
            listOfNotNull(appContext.cacheDir, appContext.externalCacheDir).forEach { dir ->
                dir.listFiles()?.forEach { freed += delete(it) }
            }
            Handler(Looper.getMainLooper()).post {
                if (freed > 0) {
                    listener.onClean(appContext.getString(R.string.settings_clean_result, Formatter.formatFileSize(appContext, freed)))
                } else {
                    listener.onNoClean()
                }
            }
        }.start()
    }

    /**
     * Deletes the file or folder and returns the bytes freed.
     */
    private fun delete(file: File): Long {
        if (file.isDirectory) {
            var size = 0L
            file.listFiles()?.forEach { size += delete(it) }
            file.delete()
            return size
        }
        val size = file.length()
        return if (file.delete()) size else 0L
    }
}
