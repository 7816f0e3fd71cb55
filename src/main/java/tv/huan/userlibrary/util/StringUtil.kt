/*
 * Returns true for null or zero-length text, via Android's TextUtils.
 */
package tv.huan.userlibrary.util

import android.text.TextUtils

import kotlin.jvm.JvmStatic

object StringUtil {

    @JvmStatic
    fun isEmpty(text: String?): Boolean {
        return TextUtils.isEmpty(text)
    }

}
