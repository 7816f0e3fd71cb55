package tv.klk.video.util

import android.content.Context
import android.content.Intent

import androidx.core.content.FileProvider

import java.io.File

/**
 * Installed apps, and installing an APK.
 */
object PackageUtil {

    @JvmStatic
    fun isInstalledApp(context: Context, packageName: String?): Boolean =
        ApkInstallManager.isInstalledApp(context, packageName)

    /**
     * Hands the APK at path to the system installer. The file goes out as a content URI of this
     * app's FileProvider (authority "<package>.fileprovider", paths in res/xml/file_paths.xml), so
     * it must lie under the cache directory. A failure, such as no installer, goes to onError.
     */
    @JvmStatic
    fun installBySystem(context: Context, path: String, onError: (Throwable) -> Unit) {
        try {
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path))
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } catch (e: Exception) {
            onError(e)
        }
    }
}
