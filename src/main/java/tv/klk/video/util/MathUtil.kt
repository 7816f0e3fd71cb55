package tv.klk.video.util

import java.util.Locale

/**
 * Numbers as the screens show them. Prices come in fen (1/100 yuan).
 */
object MathUtil {

    /**
     * Fen as yuan with two decimals, e.g. 1250 gives "12.50".
     */
    @JvmStatic
    fun roundTo2DecimalPlaces(fen: Int): String = String.format(Locale.US, "%.2f", fen / 100.0)

    /**
     * Fen as yuan with two decimals and the unit, e.g. 1250 gives "12.50元".
     */
    @JvmStatic
    fun roundTo2DecimalPlacesRMB(fen: Int): String = roundTo2DecimalPlaces(fen) + "元"

    /**
     * A count, shortened from ten thousand on, e.g. 9999 gives "9999", 12345 "1.2万" and
     * 234567890 "2.3亿".
     */
    @JvmStatic
    fun numberToString(number: Int): String = when {
        number >= 100000000 -> String.format(Locale.US, "%.1f亿", number / 100000000.0)
        number >= 10000 -> String.format(Locale.US, "%.1f万", number / 10000.0)
        else -> number.toString()
    }
}
