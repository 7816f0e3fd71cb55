package tv.klk.video.util

import android.content.Context

import tv.huan.apilibrary.request.Developer
import tv.huan.apilibrary.request.Device
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.request.User
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.util.MainSpUtil

/**
 * Gives HuanApi the objects every request carries: the device (number and MAC), the developer that
 * signed requests write their signature into, and the user, so that UserService's later token and
 * id updates have an object to land in.
 */
object HuanApiUtil {

    @JvmStatic
    fun init(context: Context) {
        val device = Device()
        device.setDnum(MainSpUtil.getString("device_num", ""))
        device.setMac(MacUtil.getMac(context))
        val user = User()
        user.setUserId(UserService.getInstance().userId)
        user.setUserToken(UserService.getInstance().userToken)
        HuanApi.getInstance().device = device
        HuanApi.getInstance().developer = Developer()
        HuanApi.getInstance().user = user
    }
}
