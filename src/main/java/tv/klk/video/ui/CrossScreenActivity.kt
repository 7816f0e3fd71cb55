/*
 * Fills three text views independently: txt_name with the device model in initView, txt_ip in
 * onNetChange, and txt_phone whenever an EventBus CrossConnectMessage is delivered on the main
 * thread.
 */
package tv.klk.video.ui

import android.text.TextUtils
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvirel.cross.tv.R
import com.lorvirel.cross.tv.util.AppUtil
import com.lorvirel.cross.tv.web.ServerConfig

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import tv.huan.userlibrary.eventbean.CrossConnectMessage
import tv.klk.video.util.BuildUtil

/**
 * 手机投屏：电视名称、手机端要输入的地址，以及连上的手机
 */
@Route(path = "/activity/cross_screen_activity")
class CrossScreenActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_cross
    }

    override fun initView() {
        findViewById<TextView>(R.id.txt_name).text = getString(R.string.throw_name, BuildUtil.getModel())
        super.initView()
    }

    /**
     * initView and every network change land here, so the address follows the current IP.
     */
    override fun onNetChange(status: Int) {
        val ip = AppUtil.getIp(this)
        // A null or empty IP shows the throw_net text; otherwise the IP and ServerConfig.PORT fill
        // throw_ip.
        findViewById<TextView>(R.id.txt_ip).text = if (TextUtils.isEmpty(ip)) getString(R.string.throw_net)
                else getString(R.string.throw_ip, ip, ServerConfig.PORT)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: CrossConnectMessage) {
        // Each message overwrites this line, so only the latest phone's method is shown.
        findViewById<TextView>(R.id.txt_phone).text = getString(R.string.throw_phone, message.method)
    }
}
