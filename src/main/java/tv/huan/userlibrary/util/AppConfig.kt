/*
 * Holds string keys for local settings plus numeric and string brand identifiers. Key text is
 * case-sensitive and mixes styles (appId, LBS_CITY, Mac), so code that reads or writes a value
 * should use the constant rather than retyping the string. All key strings are distinct, and a new
 * key must not reuse an existing value.
 */
package tv.huan.userlibrary.util

/**
 * 本地配置参数名称
 */
object AppConfig {
    /**
     * APPID
     */
    const val APP_ID = "appId"
    /**
     * 友盟渠道
     */
    const val UMENG_CHANNEL = "umeng_channel"
    /**
     * 友盟平台的ID
     */
    const val UMENG_ID = "umeng_id"
    /**
     * 百度平台ID
     */
    const val BAIDU_ID = "baidu_id"
    /**
     * 用户token
     */
    const val HUAN_TOKEN = "huan_token"
    /**
     * 用户id
     */
    const val HUAN_ID = "huan_id"
    /**
     * did的token
     */
    const val DID_TOKEN = "did_token"
    /**
     * 激活码
     */
    const val ACTIVE_KEY = "active_key"
    /**
     * 精选栏目的id
     */
    const val JINGXUAN_MENU_CODE = "jingxuan_menu_code"
    /**
     * 设备号
     */
    const val DEVICE_NUM = "device_num"
    /**
     * 渠道号
     */
    const val CHANNEL_NUM = "channel_num"
    /**
     * 来源
     */
    const val SOURCE = "source"

    /**
     * 设备ID
     */
    const val DEVICE_ID = "device_id"
    /**
     * LBS 城市
     */
    const val LBS_CITY="LBS_CITY"
    /**
     * LBS 纬度
     */
    const val LBS_LATITUDE="LBS_LATITUDE"
    /**
     * LBS 经度
     */
    const val LBS_LONGITUDE="LBS_LONGITUDE"
    /**
     * LBS 省份
     */
    const val LBS_PROVINCE="LBS_PROVINCE"
    /**
     * 运营商
     */
    const val OPERATOR="operator"
    /**
     * MAC地址
     */
    const val MAC="Mac"
    /**
     * 厂商名称
     */
    const val MANUFACTURER="Manufacturer"
    /**
     * 产品渠道
     */
    const val PRODUCT_CHANNEL="ProductChannel"
    /**
     * 分辨率
     */
    const val RESOLUTION="Resolution"
    /**
     * 是否为发布版本
     */
    const val RELEASE_INT="release_int"
    /**
     * 设备广告开关
     */
    const val ADVERT_SWITCH="advert_switch"
    /**
     * APK版本更新提示开关
     */
    const val APK_TIPS_ISSHOW="apk_tips_isshow"
    /**
     * 设备型号
     */
    const val DEVICE_MODEL="dev_model"
    /**
     * APP版本名称
     */
    const val APP_VERSION_NAME="AppVersionName"
    /**
     * APP版本号
     */
    const val APP_VERSION_CODE="AppVersionCode"

    /**
     * 设备品牌ID
     */
    const val BRAND_ID_TCL = 1
    /**
     * Brand ids run 1 to 4 in the order TCL, CHANGHONG, THTF, OTHER, and each must stay distinct
     * so that one id names one brand.
     */
    const val BRAND_ID_CHANGHONG = 2
    const val BRAND_ID_THTF = 3
    const val BRAND_ID_OTHER = 4

    /**
     * 设备品牌
     */
    const val BRAND_VALUE_TCL = "tcl"
    /**
     * Only TCL and CHANGHONG have a string value; THTF and OTHER exist only as numeric ids.
     */
    const val BRAND_VALUE_CHANGHONG = "changhong"
}
