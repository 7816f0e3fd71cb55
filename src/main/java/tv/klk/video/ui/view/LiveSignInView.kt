/*
 * Shows a sign-in QR code on the live home screen unless the user is already signed up. loadQrCode
 * requests a login config; setData loads the QR image from it, then starts a polling socket with
 * the config's interval and address, then fetches a background advert. A socket result with a
 * token updates the user service, shows a toast, calls the stored callback and posts a sign-in
 * event. closeConnection sets isClosed, so a config that arrives later is dropped, and closes the
 * socket shared through WebSocketUtil.get().
 */
package tv.klk.video.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import org.greenrobot.eventbus.EventBus
import tv.huan.apilibrary.asset.Advert
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.LoginConfig
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.apilibrary.response.User
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.eventbean.SignUpMessage
import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.NormalToastUtil
import tv.huan.userlibrary.util.StringUtil
import tv.huan.userlibrary.util.WebSocketUtil
import tv.klk.video.R

class LiveSignInView : RelativeLayout {
    private lateinit var mContext: Context

    private var mCallback: Callback<User>? = null
    /**
     * Set by closeConnection and cleared by loadQrCode; setData checks it so a config response
     * arriving after closing doesn't load the image or reopen the socket.
     */
    private var isClosed: Boolean = false

    constructor(context: Context) : super(context){
        init(context)
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet){
        init(context)
    }
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr){
        init(context)
    }

    private fun init(context: Context){
        mContext = context
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // later findViewById calls on this view find iv_qrcode and iv_background.
        val root:RelativeLayout = LayoutInflater.from(mContext).inflate(R.layout.live_sign_in_view, this, true) as RelativeLayout
    }

    fun loadQrCode(callback: Callback<User>){
        LogUtil.v(TAG,"loadQrCode")
        val userService: UserService = UserService.getInstance()
        // A signed-up user never sees the view, and neither the request nor the callback is
        // stored.
        if(userService.isSignedUp()){
            this.visibility = View.GONE
            return
        }
        this.visibility = View.VISIBLE
        isClosed = false
        this.mCallback = callback
        val iv_qrcode: ImageView = findViewById(R.id.iv_qrcode)
        // Clears the previous QR image so an old code isn't shown while the new config loads.
        iv_qrcode.setImageResource(R.color.transparent)
        // A null response or null data does nothing; a fetch error only shows the server message
        // or a default toast and never reaches mCallback.
        HuanApi.getInstance().fetchSignInMiscellany("live_home_fragment",0,20,object : HuanApi.Callback<ResponseEntity<LoginConfig>> {
            override fun onCompleted(response: ResponseEntity<LoginConfig>?) {
                if(response?.data != null){
                    setData(response.data)
                }
            }

            override fun onError(code: Int, message: String?) {
                NormalToastUtil.showToast(context, message ?: "登录二维码获取失败")
            }

        } )
    }

    private fun setData(loginConfig: LoginConfig) {
        if(isClosed){
            return
        }
        val iv_qrcode: ImageView = findViewById(R.id.iv_qrcode)
        GlideUtil.loadImage(loginConfig.qrcodeImage, iv_qrcode, R.color.transparent)
        // The socket starts only after a config arrived and the view is still open; the background
        // fetch runs after it on every successful config.
        startConnection(loginConfig)
        fetchBg()
    }

    interface Callback<T>{
        fun onCompleted(t:T)
        fun onError(code:Int, message:String)
    }
    private fun startConnection(loginConfig: LoginConfig) {
        // Each step is a safe call, so if get() returns null nothing connects and the callback is
        // never told.
        WebSocketUtil.get()?.setLoopInterval(loginConfig.interval)
            ?.setLoopUrl(loginConfig.pollingAddress)?.connect(object : WebSocketUtil.Callback<User>{
                override fun onCompleted(result: User) {
                    // A user whose token is empty counts as a failure and is not stored.
                    if(!StringUtil.isEmpty(result.userToken)){
                        UserService.getInstance().modifyUser(result)
                        NormalToastUtil.showToast(context, "登录成功!")
                        if(mCallback != null){
                            mCallback?.onCompleted(result)
                        }
                        // The event is posted after the caller's callback has run.
                        EventBus.getDefault().post(SignUpMessage(UserService.SIGN_IN_SUCCESS, "live_home_fragment"))
                    }else{
                        NormalToastUtil.showToast(context, "userToken获取失败!")
                        if(mCallback != null){
                            mCallback?.onError(0, "userToken获取失败")
                        }
                    }
                }

                override fun onError(code: Int, message: String) {
                    NormalToastUtil.showToast(context, "登录信息获取失败,请重试!")
                    if(mCallback != null){
                        mCallback?.onError(code, message)
                    }
                }

                // A closed socket is ignored; the caller isn't told.
                override fun onClose(message: String) {

                }

            })
    }


    private fun fetchBg(){
        HuanApi.getInstance().fetchAdvertByCode("KLK_LIVE_LOGIN_BACKGROUND", 0, 20,object : HuanApi.Callback<ResponseEntity<Advert>>{
            override fun onCompleted(response: ResponseEntity<Advert>?) {
                // Only a non-empty poster is loaded; errors leave the background as it was.
                if(response?.data != null && !StringUtil.isEmpty(response?.data!!.poster)){
                    val iv_background: ImageView = findViewById(R.id.iv_background)
                    GlideUtil.loadImage(response.data!!.poster, iv_background, R.color.transparent)
                }
            }

            override fun onError(code: Int, message: String?) {
            }
        })
    }

    fun closeConnection() {
        isClosed = true
        WebSocketUtil.get()?.close()
    }

    companion object{
        const val TAG = "LiveSignInView"
    }
}
