/*
 * Builds SpannableStrings for labels in which one range is coloured or resized. Each method wraps
 * the text, attaches ForegroundColorSpan, AbsoluteSizeSpan or RelativeSizeSpan over the given
 * ranges, and returns it. paymentQrcodeTips and searchHint start from mpFeeTipsSpan and add one
 * more span, so every coloured highlight goes through the same Color.parseColor call.
 */
package tv.klk.video.util

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

/**
 * Texts with a highlighted part. Each range runs from start (inclusive) to end (exclusive); colours
 * are "#RRGGBB" or "#AARRGGBB" strings.
 */
object SpannableUtil {

    /** The colour of the examples in the search box's hint. */
    private const val SEARCH_HINT_COLOR = "#2998FF"

    /**
     * A poster's score, e.g. "8.5分", all in color, with its ones place (start to end) drawn at
     * onesPlaceSize px.
     */
    fun mpPosterRatingSpan(text: String, start: Int, end: Int, color: String, onesPlaceSize: Int): SpannableString {
        val span = SpannableString(text)
        // The colour covers the whole text, while the size covers only start to end. For "8.5分"
        // with start 0 and end 1, only "8" is drawn at onesPlaceSize.
        span.setSpan(ForegroundColorSpan(Color.parseColor(color)), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(AbsoluteSizeSpan(onesPlaceSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * A fee or price inside a sentence, in color.
     */
    fun mpFeeTipsSpan(text: String, start: Int, end: Int, color: String): SpannableString {
        val span = SpannableString(text)
        // Color.parseColor throws IllegalArgumentException for a string that is not a known
        // colour, so a bad color fails here.
        span.setSpan(ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * A product's price with one part, such as its unit, scaled by proportion.
     */
    fun paymentItemPrice(text: String, start: Int, end: Int, proportion: Float): SpannableString {
        val span = SpannableString(text)
        // proportion multiplies the current text size: 0.5 draws the range at half size, and 1
        // leaves it unchanged.
        span.setSpan(RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * The payment QR code's tip, its price in color and scaled by proportion.
     */
    fun paymentQrcodeTips(text: String, start: Int, end: Int, color: String, proportion: Float): SpannableString {
        // Reuses the coloured span, so colour and scale cover exactly the same range.
        val span = mpFeeTipsSpan(text, start, end, color)
        span.setSpan(RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * The search box's hint with its two examples highlighted.
     */
    fun searchHint(text: String, start1: Int, end1: Int, start2: Int, end2: Int): SpannableString {
        val span = mpFeeTipsSpan(text, start1, end1, SEARCH_HINT_COLOR)
        // A new span object is needed for the second range, because setting the same object again
        // would only move it away from the first range.
        span.setSpan(ForegroundColorSpan(Color.parseColor(SEARCH_HINT_COLOR)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
