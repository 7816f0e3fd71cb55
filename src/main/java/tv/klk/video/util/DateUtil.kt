/*
 * Formats the current time or a given epoch-millisecond value with fixed patterns. Each call makes
 * its own SimpleDateFormat, so no formatter is shared between calls.
 */
package tv.klk.video.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Times as the screens show them, in the device's time zone.
 */
object DateUtil {

    /**
     * Locale.CHINA fixes how the patterns print whatever the device's locale. No zone is set, so
     * the formatter uses the default time zone.
     */
    private fun format(pattern: String, millis: Long): String =
        SimpleDateFormat(pattern, Locale.CHINA).format(Date(millis))

    /**
     * The clock in the screens' corner, e.g. "09:05".
     */
    @JvmStatic
    fun getPresentHHmmString(): String = format("HH:mm", System.currentTimeMillis())

    /**
     * e.g. "09:05:30".
     */
    @JvmStatic
    fun getNowTime(): String = format("HH:mm:ss", System.currentTimeMillis())

    /**
     * e.g. "2024-03-01 09:05:30".
     */
    @JvmStatic
    fun getNowDateTime(): String = format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis())

    /**
     * A day, e.g. "2024-03-01".
     */
    @JvmStatic
    fun formatMilli(millis: Long): String = format("yyyy-MM-dd", millis)

    /**
     * A day the Chinese way, e.g. "2024年03月01日".
     */
    @JvmStatic
    fun toChineseAccustomed(millis: Long): String = format("yyyy年MM月dd日", millis)

    /**
     * A day and time the Chinese way, e.g. "2024年03月01日 09:05".
     */
    @JvmStatic
    fun toChineseAccustomedDAT(millis: Long): String = format("yyyy年MM月dd日 HH:mm", millis)
}
