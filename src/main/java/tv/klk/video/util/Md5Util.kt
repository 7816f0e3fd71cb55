package tv.klk.video.util

import java.security.MessageDigest

object Md5Util {

    /**
     * The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits.
     */
    @JvmStatic
    fun getMD5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { String.format("%02x", it) }
}
