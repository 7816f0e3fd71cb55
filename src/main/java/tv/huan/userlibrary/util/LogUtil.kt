/*
 * Wraps android.util.Log so that, while isLog is true, each call goes to logcat and also to
 * LogFileUtil with the same tag and message. The Throwable overloads pass the exception to logcat
 * only, so the file gets the message without the stack trace.
 */
package tv.huan.userlibrary.util

import android.util.Log

object LogUtil {

    /**
     * This is a compile-time constant; setting it to false makes every method here a no-op for
     * both logcat and the file.
     */
    private const val isLog = true

    /**
     * 输出日志, 除verbose级别外同时写入日志文件.
     */
    @JvmStatic
    fun v(TAG: String, content: String) {
        if (isLog) {
            Log.v(TAG, content)
        }
    }

    @JvmStatic
    fun v(TAG: String, content: String, tr: Throwable) {
        if (isLog) {
            Log.v(TAG, content, tr)
        }
    }

    @JvmStatic
    fun d(TAG: String, content: String) {
        if (isLog) {
            Log.d(TAG, content)
            LogFileUtil.d(TAG, content)
        }
    }

    @JvmStatic
    fun d(TAG: String, content: String, tr: Throwable) {
        if (isLog) {
            Log.e(TAG, content, tr)
            LogFileUtil.d(TAG, content)
        }
    }

    @JvmStatic
    fun e(TAG: String, content: String) {
        if (isLog) {
            Log.e(TAG, content)
            LogFileUtil.e(TAG, content)
        }
    }

    @JvmStatic
    fun e(TAG: String, content: String, tr: Throwable) {
        if (isLog) {
            Log.e(TAG, content, tr)
            LogFileUtil.e(TAG, content)
        }

    }


    @JvmStatic
    fun i(TAG: String, content: String) {
        if (isLog) {
            Log.i(TAG, content)
            LogFileUtil.i(TAG, content)
        }
    }

    @JvmStatic
    fun i(TAG: String, content: String, tr: Throwable) {
        if (isLog) {
            Log.i(TAG, content, tr)
            LogFileUtil.i(TAG, content)
        }
    }

    @JvmStatic
    fun w(TAG: String, content: String) {
        if (isLog) {
            Log.w(TAG, content)
            LogFileUtil.w(TAG, content)
        }
    }

    @JvmStatic
    fun w(TAG: String, content: String, tr: Throwable) {
        if (isLog) {
            Log.w(TAG, content, tr)
            LogFileUtil.w(TAG, content)
        }

    }
}
