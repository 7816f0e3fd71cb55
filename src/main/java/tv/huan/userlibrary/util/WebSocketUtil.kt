/*
 * Polls a user-info endpoint through a Handler until a response carries user data or polling is
 * closed, and reports the outcome to a caller-supplied callback. One shared instance is reached
 * through get(), and the setters return it so calls can be chained before connect. connect stores
 * the callback, clears the cancel flag and posts the first message. Each message reads the device
 * number and Mac from preferences and starts a request, and an empty result or a failed request
 * posts the next message after loopInterval. close sets the shared dialogCanceled flag, drops
 * queued messages and sends onClose.
 */
package tv.huan.userlibrary.util

import android.os.Handler
import android.os.Message
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.apilibrary.response.User

class WebSocketUtil {

    /**
     * Set by connect and used for three things: the first non-null user data, the missing-URL
     * error and the close notice.
     */
    private var mCallBack : WebSocketUtil.Callback<User>? = null

    /**
     * Delay in milliseconds between retries, 5000 by default.
     */
    private var loopInterval:Long = 5 * 1000L
    /**
     * An empty value means unset, and connect then reports an error instead of polling.
     */
    private var loopUrl: String = ""

    /**
     * Checked before every poll and every reschedule; close sets it and connect clears it.
     */
    private var dialogCanceled: Boolean = false

    companion object {

        const val TAG = "WebSocketUtil"

        // 懒加载单例
        private var instance: WebSocketUtil? = null
            get() {
                // The backing field is filled on first read, so the !! in get() does not throw.
                if (field == null) {
                    field = WebSocketUtil()
                }
                return field
            }

        fun get(): WebSocketUtil {
            return instance!!
        }
    }

    // 轮询用户信息
    private var loopHandler = Handler(Handler.Callback {
        // Any message triggers one poll unless polling is cancelled, and returning true marks the
        // message as handled.
        if (!dialogCanceled) {
            val dnum = MainSpUtil.getString("device_num", "")
            val mac = MainSpUtil.getString("Mac", "")
            LogUtil.v(TAG,"dnum : ${dnum} -- mac : ${mac}")
            loopFetchUserInfo(dnum, mac)
        }
        true
    })

    fun setLoopInterval(loopInterval: Long): WebSocketUtil {
        // Non-positive values are ignored; for example, 0 leaves the interval at 5000 ms.
        if(loopInterval > 0){
            this.loopInterval = loopInterval
        }
        return get()
    }

    fun setLoopUrl(loopUrl: String): WebSocketUtil {
        if(!StringUtil.isEmpty(loopUrl)){
            this.loopUrl = loopUrl
        }
        return get()
    }

    fun connect(callback: Callback<User>): WebSocketUtil {
        mCallBack = callback
        dialogCanceled = false

        LogUtil.v(TAG,"connect url : ${loopUrl}")
        if (StringUtil.isEmpty(loopUrl)){
            if(mCallBack != null){
                mCallBack?.onError(0,"轮寻地址获取失败！")
            }
            return get()
        }

        // The first poll runs immediately, and later ones wait loopInterval.
        loopHandler.sendEmptyMessage(1)

        return get()
    }

    private fun loopFetchUserInfo(dnum:String,mac:String) {
        LogUtil.v(TAG,"loopFetchUserInfo loopInterval:$loopInterval")
        if(dialogCanceled){
            return
        }
        HuanApi.getInstance().signInUserInfo(loopUrl, dnum, mac,0, 20, object: HuanApi.Callback<ResponseEntity<User>> {
            override fun onCompleted(response: ResponseEntity<User>?) {
                var data = response?.data
                // Non-null data ends the loop because nothing is rescheduled, so the callback gets
                // data once per connect.
                if(data != null){
                    if(mCallBack != null){
                        mCallBack?.onCompleted(data)
                    }
                }else{
                    if(!dialogCanceled){
                        loopHandler.sendEmptyMessageDelayed(1,loopInterval)
                    }
                }
            }

            // Request errors are not passed to mCallBack; they only schedule a retry.
            override fun onError(code: Int, message: String?) {
                //发送长轮询请求
                if(!dialogCanceled){
                    loopHandler.sendEmptyMessageDelayed(1,loopInterval)
                }
            }
        })
    }

    interface Callback<T>{
        fun onCompleted(data: T)
        fun onError(code: Int,message: String)
        fun onClose(message: String)
    }
    fun close(){
        dialogCanceled = true
        // Clearing all queued messages stops a pending poll from firing after close, and the flag
        // stops in-flight responses from rescheduling.
        loopHandler.removeCallbacksAndMessages(null)
        if(mCallBack != null){
            mCallBack?.onClose("")
        }
    }
}
