/*
 * Thin wrappers that pass this app's package name or arguments to other helpers, plus one size
 * formatter. Each is @JvmStatic, so Java callers can call AppUtil.method directly.
 */
package tv.klk.video.util

import android.content.Context

import java.util.Locale

import com.lorvirel.cross.tv.util.PackageUtil as CrossPackageUtil

/**
 * This app's version, sizes for display, file modes and memory.
 */
object AppUtil {

    @JvmStatic
    fun getAppVersionCode(context: Context): Int = CrossPackageUtil.getVersionCode(context, context.packageName)

    @JvmStatic
    fun getAppVersionName(context: Context): String = CrossPackageUtil.getVersionName(context, context.packageName)

    /**
     * A size in bytes for display, e.g. 1536 gives "1.5K" and 15728640 "15.0M".
     */
    @JvmStatic
    fun getSizeText(size: Int): String = when {
        // The checks run from the largest unit down, and the first that fits wins. Dividing by a
        // Double keeps one decimal, so 1073741824 gives "1.0G". Locale.US keeps a dot as the
        // decimal separator on any device.
        size >= 1024 * 1024 * 1024 -> String.format(Locale.US, "%.1fG", size / (1024.0 * 1024 * 1024))
        size >= 1024 * 1024 -> String.format(Locale.US, "%.1fM", size / (1024.0 * 1024))
        size >= 1024 -> String.format(Locale.US, "%.1fK", size / 1024.0)
        else -> "${size}B"
    }

    /**
     * Sets the mode of path, written as the octal digits of chmod, e.g. 755.
     */
    @JvmStatic
    fun chmod(path: String, mode: Int) {
        // The mode is passed on as its decimal digits in text, so 755 becomes "755". Callers must
        // therefore write the digits, not the equivalent bit mask 493.
        ApkInstallManager.chmodPath(mode.toString(), path)
    }

    @JvmStatic
    fun totalMemoryM(context: Context): Int = DeviceUtil.totalMemoryM(context)
}
