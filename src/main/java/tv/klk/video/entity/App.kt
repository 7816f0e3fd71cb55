/*
 * Holds one app entry as mutable fields with non-null defaults, filled by Gson and using
 * @SerializedName where the JSON key differs from the property. Each entry can nest further App
 * entries. isSilence reads only downloadtype. clone relies on Object.clone, so the copy is
 * shallow.
 */
package tv.klk.video.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class App : Serializable, Cloneable {
    open var appid: String = ""
    open var title: String? = ""
    open var state: Int = 0
    var poster: String? = null
    open var size: Int = 0
    var update: Int = 0
    var black: Int = 0
    var action: String? = null
    open var downloadcnt: Int = 0
    var downloadsize: Int = 0
    open var apkpkgname: String = ""
    open var appkey: String = ""
    open var versionlog: String? = ""
    open var apkvername: String = ""
    /**
     * apkvercode, likes and onlinetime are strings that default to "0".
     */
    open var apkvercode: String = "0"
    var level: Int = 0
    var category: String? = ""
    var description: String? = ""
    var icon: String? = ""
    var apppic: String? = ""
    var likes: String = "0"
    open var fileurl: String = ""
    var onlinetime: String = "0"
    /**
     * The JSON key "upgradetype" fills this field; the default 80 makes isSilence return false.
     */
    @SerializedName("upgradetype")
    open var downloadtype: Int = 80

    open var md5: String? = ""
    open var signedMd5: String? = ""
    var operatetype: String? = ""
    var developername: String? = ""
    var installtime: String? = ""
    var activityname: String? = ""
    open var unDecode: Boolean = true
    @SerializedName("appname")
    open var appName: String = ""
    var category1: String = ""
    @SerializedName("cornerStyle")
    var cornerStyle: Int = 0
    //角标颜色
    @SerializedName("cornerColor")
    var cornerColor: String = "#000000"
    @SerializedName("cornerContent")
    var cornerContent: String = ""
    var changeLog: String? = ""

    @SerializedName("tags")
    var tags: String? = null
    var relationType: Int = 0
    var relationParent: String? = ""
    /**
     * The nested App list is shared between a clone and its original.
     */
    @SerializedName("relationapp")
    var relationApps: ArrayList<App>? = null
    var postrecomd:String? = null
    //判断是否是静默安装
    fun isSilence():Boolean{
        // For example, 90 or 300 returns true, while 80 returns false.
        return (downloadtype == 90 || downloadtype == 300)
    }
    @Throws(CloneNotSupportedException::class)
    public override fun clone():Any {
        return super.clone() as App
    }
}
