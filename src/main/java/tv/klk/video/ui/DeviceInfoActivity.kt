/*
 * Shows the device's details: the model name, the stored model and device number, the MAC address
 * with colons, the Android version and the local IP address. Everything except the IP is read and
 * shown directly in initView. The IP is looked up on a background thread and sent back through
 * ipHandler, so it appears a moment later. Clicking the server detection entry opens the server
 * detection screen through ARouter.
 */
package tv.klk.video.ui

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.activity_device_info.*

import tv.huan.apilibrary.util.ConvertUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.MainSpUtil
import tv.klk.video.R
import tv.klk.video.util.BuildUtil
import tv.klk.video.util.DeviceUtil
import tv.klk.video.util.MacUtil

/**
 * 设备信息
 */
@Route(path = "/activity/device_info_activity")
class DeviceInfoActivity : BaseActivity(), View.OnClickListener {
    /**
     * The handler is created while the activity is being built, so it uses that thread's looper
     * and runs its callback on the main thread. Only WHAT_IP messages update the view, and
     * returning true marks every message as handled.
     */
    private var ipHandler = Handler(Handler.Callback {
        when (it.what) {
            WHAT_IP -> {
                val ip: String = it.obj as String
                tv_ip_address.text = ip
            }
        }
        true
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        // 服务器检测
        tv_servers_detection.setOnClickListener(this)
        // An empty or null model shows the placeholder text. Otherwise the model is read a second
        // time, with NVL supplying an empty default before upper-casing.
        if (TextUtils.isEmpty(BuildUtil.getModel())) {
            tv_device_name.text = "未知"
        } else {
            tv_device_name.text = ConvertUtil.NVL(BuildUtil.getModel(), "").toUpperCase()
        }
        tv_device_model.text = MainSpUtil.getString("dev_model", "")
        tv_device_num.text = MainSpUtil.getString("device_num", "")

        getIp()

        tv_mac_address.text = MacUtil.getMacWithColon(this)
        tv_android_version.text = "ANDROID " + BuildUtil.getOsVersion()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_info
    }

    private fun getIp() {
        object : Thread() {
            override fun run() {
                LogUtil.v(TAG, "getIp thread starts!")
                val ipStr = DeviceUtil.getLocalIpAddress()
                // Nothing is posted if the activity is finishing or no address was found, so the
                // IP view keeps its layout text.
                if (isFinishing || ipStr == null) {
                    return
                }
                // obtainMessage takes a pooled Message aimed at ipHandler. sendToTarget queues it
                // for the main thread, where the text is set.
                val message = ipHandler.obtainMessage(WHAT_IP)
                message.obj = ipStr
                message.sendToTarget()
            }
        }.start()
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // A null view makes the comparison false, so nothing happens.
        if (v?.id == R.id.tv_servers_detection) {
            ARouter.getInstance().build("/activity/server_detection_activity").navigation()
        }
    }

    companion object {
        const val TAG = "DeviceInfoActivity"
        const val WHAT_IP = 100
    }
}
