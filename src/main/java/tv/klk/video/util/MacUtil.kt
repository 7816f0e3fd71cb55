package tv.klk.video.util

import android.content.Context

import com.lorvirel.cross.tv.util.AppUtil as CrossAppUtil

/**
 * The device's MAC addresses, read through the cross-screen library's AppUtil, which gives them
 * lower-case without colons.
 */
object MacUtil {

    /**
     * The MAC that identifies the device: the wired one if there is one, else the Wi-Fi one.
     */
    @JvmStatic
    fun getMac(context: Context): String = CrossAppUtil.getMacAddress(context)

    /**
     * The device's MAC as people read it, e.g. "aa:bb:cc:dd:ee:ff".
     */
    @JvmStatic
    fun getMacWithColon(context: Context): String = getMac(context).chunked(2).joinToString(":")

    @JvmStatic
    fun getLocalMacAddressFromWifiInfo(context: Context): String = CrossAppUtil.getWifiMacAddress(context)

    /**
     * The MAC of the network interface whose name contains name, such as "eth0"; "" if none.
     */
    @JvmStatic
    fun getMacAddress(name: String): String = CrossAppUtil.getEthMacAddress(name)

    @JvmStatic
    fun getColonLessMac(mac: String?): String = mac?.replace(":", "")?.lowercase() ?: ""
}
