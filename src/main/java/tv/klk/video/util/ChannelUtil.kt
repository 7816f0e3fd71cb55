/*
 * Gathers device identity at startup, stores it in MainSpUtil preferences, and serves the cached
 * location, starting a network lookup when none is stored. initData must run first, because
 * getDeviceNum and getDeviceModel return the fields it fills and give null before it runs. City
 * and province come from the first entry of the location reply and are written back under the same
 * keys the getters read.
 */
package tv.klk.video.util

import android.content.Context
import android.os.Build

import com.lorvirel.cross.tv.util.LogUtils
import tv.huan.apilibrary.request.RetrofitUtil
import tv.huan.apilibrary.response.HVLocationInfo
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.MainSpUtil
import tv.huan.userlibrary.util.StringUtil

object ChannelUtil {

    const val TAG = "ChannelUtil"

    private var dnum: String? = null
    private var deviceModel: String? = null

    fun initData(context: Context) {
        val deviceFactory = getBrandId()
        val auth = HuanUserAuth(context, deviceFactory)
        dnum = auth.deviceNum
        deviceModel = auth.devModel
        // 设备号、型号、设备ID和渠道供接口、上报和网页读取
        MainSpUtil.putString("device_num", dnum)
        MainSpUtil.putString("dev_model", deviceModel)
        MainSpUtil.putString("device_id", DeviceUtil.getUUID(context))
        MainSpUtil.putString("operator", getChannel())
        // Mac and appId are written only when empty, so they stay fixed across launches. appId is
        // the MD5 of the stored Mac, so Mac has to be stored first.
        if (StringUtil.isEmpty(MainSpUtil.getString("Mac", ""))) {
            MainSpUtil.putString("Mac", MacUtil.getMac(context))
        }
        if (StringUtil.isEmpty(MainSpUtil.getString("appId", ""))) {
            MainSpUtil.putString("appId", Md5Util.getMD5(MainSpUtil.getString("Mac", "")))
        }
    }

    /**
     * Matches the brand case-insensitively: a brand containing TCL gives 1, CHANGHONG gives 2, and
     * any other brand also gives 1, the starting value.
     */
    fun getBrandId(): Int {
        val brand = Build.BRAND
        LogUtil.v(TAG, "brand : " + brand)
        var res = 1
        when {
            brand.contains("TCL", true) -> {
                res = 1
            }
            brand.contains("CHANGHONG", true) -> {
                res = 2
            }
        }
        return res
    }

    @JvmStatic
    fun getDeviceNum(): String? {
        return dnum
    }

    @JvmStatic
    fun getDeviceModel(): String? {
        return deviceModel
    }

    /**
     * 渠道
     */
    @JvmStatic
    fun getChannel(): String {
        return "OTHER"
    }

    @JvmStatic
    fun getCity(): String? {
        LogUtils.e(TAG, "-----------> getCity --> ${MainSpUtil.getString("LBS_CITY", "")}")
        // The lookup is asynchronous, so a first call with nothing stored still returns the empty
        // or null value. Later calls return the stored value once the callback has saved it.
        return MainSpUtil.getString("LBS_CITY", "").apply {
            if (this.isNullOrEmpty()) {
                getLocation()
            }
        }
    }

    @JvmStatic
    fun getProvince(): String? {
        LogUtils.e(TAG, "-----------> getProvince --> ${MainSpUtil.getString("LBS_PROVINCE", "")}")
        return MainSpUtil.getString("LBS_PROVINCE", "").apply {
            if (this.isNullOrEmpty()) {
                getLocation()
            }
        }
    }


    fun getLocation() {
        LogUtils.e(TAG, "开始定位")
        RetrofitUtil.getLocation(object : RetrofitUtil.Callback<HVLocationInfo> {
            override fun onCompleted(data: HVLocationInfo?) {
                LogUtils.e(TAG, "定位成功")
                LogUtils.e(TAG, data.toString())
                MainSpUtil.putString("LBS_PROVINCE", data?.rs?.firstOrNull()?.province)
                MainSpUtil.putString("LBS_CITY", data?.rs?.firstOrNull()?.city)
            }


            override fun onError(code: Int, msg: String) {
                LogUtils.e(TAG, "定位失败")
            }

        })
    }
}
