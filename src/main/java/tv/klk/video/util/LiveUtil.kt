package tv.klk.video.util

/**
 * Channel numbers as the remote's digit keys type them on the live screen: three digits, with
 * leading zeros (5 is 005).
 */
object LiveUtil {

    fun getPrefixedChNo(chno: String?): String {
        if (chno.isNullOrEmpty()) return ""
        return chno.padStart(3, '0')
    }
}
