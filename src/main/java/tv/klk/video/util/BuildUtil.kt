/*
 * Reads device and OS facts from android.os.Build and from system properties, for callers that
 * report on or branch by device.
 */
package tv.klk.video.util

import android.os.Build
import android.text.TextUtils

import java.io.BufferedReader
import java.io.InputStreamReader

import tv.huan.userlibrary.util.LogUtil

object BuildUtil {
    const val TAG = "BuildUtil";
    /**
     * 如果当前设备是Android8.0及以上的设备，即Android O的设备，返回true。
     * @return 返回当前设备是否为Android O或以上设备
     */
    @JvmStatic
    fun isAndroidOAndAbove(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    /**
     * 当前版本是否为Android5及以上
     */
    @JvmStatic
    fun isAndroidLAndAbove(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    /**
     * 获取系统版本信息
     *
     * @return 系统版本信息
     */
    @JvmStatic
    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * 品牌
     */
    @JvmStatic
    fun getBrand(): String {
        return Build.BRAND
    }

    /**
     * 获取手机型号
     */
    @JvmStatic
    fun getModel(): String {
        return Build.MODEL
    }

    /**
     *  Ro.product.manufacturer利用终端获取设备制造商
     */

    @JvmStatic
    fun getManufacturer(): String {
        // Falls back in order: first the ro.product.manufacturer property read through getprop,
        // then Build.MANUFACTURER when that output is empty, then the literal "changshang".
        var manufacturer = "";
        var mManModel = "";
        try {
            // exec starts a separate process, and the first line of its output is taken as the
            // property value.
            val p = Runtime.getRuntime().exec("getprop ro.product.manufacturer");
            val input = p.inputStream
            var ir = InputStreamReader(input);
            val bufferedIdr = BufferedReader(ir);
            mManModel = bufferedIdr.readLine()
        } catch (e: Exception) {
            e.printStackTrace()
            return manufacturer
        }
        try {
            manufacturer = if (TextUtils.isEmpty(mManModel)) Build.MANUFACTURER else mManModel
        } catch (e: Exception) {
            e.printStackTrace()
            return manufacturer
        }

        try {
            if(TextUtils.isEmpty(manufacturer)){
                manufacturer = "changshang"
            }
            LogUtil.v(TAG,"manufacturer value:$manufacturer")
        }catch (e:Exception){
            e.printStackTrace()
            return manufacturer
        }
        return manufacturer
    }


    /**
     * 渠道
     */
    @JvmStatic
    fun getChannel(): String {
        // Always returns the fixed value OTHER, the same value ChannelUtil.getChannel gives.
        return "OTHER"
    }


}
