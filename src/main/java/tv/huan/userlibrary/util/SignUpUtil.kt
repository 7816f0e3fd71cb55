/*
 * Runs a QR code login. It fetches a login config, shows a dialog with the QR image and tip image,
 * asks for an advert poster to use as the dialog background, then polls a socket until the server
 * returns the signed-in user. When the user has a token, it is stored through UserService, the
 * dialog closes and the user goes to the caller's Callback. A missing token or a socket error also
 * closes the dialog but calls onError instead. Both signUp overloads share the isFetchingQrCode
 * flag on this singleton, which is cleared on a config failure, an empty config and each socket
 * outcome.
 */
package tv.huan.userlibrary.util

import android.content.Context
import android.content.DialogInterface

import tv.huan.apilibrary.asset.Advert
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.LoginConfig
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.apilibrary.response.User
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.dialog.QRcodeDialog

/**
 * Being a singleton object, its flag is shared by both signUp overloads, so a flow started by one
 * blocks the other until it ends.
 */
object SignUpUtil {

    private const val TAG = "SignUpUtil"

    const val FAVORITES = "favorites"
    const val LIKE = "like"

    // Prevents a second login QR code request while one is in progress
    private var isFetchingQrCode = false

    /**
     * Starts the login flow for the given activity code and returns at once; the outcome reaches
     * callback later from the socket. A call made while a flow is running is dropped without any
     * callback.
     */
    fun signUp(activityCode: String, context: Context, callback: Callback<User>) {
        if (isFetchingQrCode) return
        // The flag is set before the async request, so a second call during the network round trip
        // is ignored. The socket and config error callbacks below clear it, and so does a reply
        // without a config.
        isFetchingQrCode = true

        HuanApi.getInstance().fetchSignInMiscellany(activityCode, 0, 20, object : HuanApi.Callback<ResponseEntity<LoginConfig>> {
            override fun onCompleted(response: ResponseEntity<LoginConfig>?) {
                // A reply without a config ends the flow here: the flag is cleared, no dialog
                // opens and callback is not called.
                if (response?.data == null) isFetchingQrCode = false
                response?.data?.let { data ->
                    var qRcodeDialog: QRcodeDialog? =
                            QRcodeDialog.Builder(context)
                                    .setQRcodeUrl(data.qrcodeImage)
                                    .setTipImage(data.loginTipImage)
                                    .create()
                    // Cancelling the dialog closes the polling socket and stops the QR code
                    // animation.
                    qRcodeDialog?.setOnCancelListener(DialogInterface.OnCancelListener {
                        WebSocketUtil.get()?.close()
                        qRcodeDialog?.clearAnimation()
                    })
                    qRcodeDialog?.show()
                    // Picks the advert code for the dialog background. An activityCode of
                    // "live_home_fragment" gives "KLK_LIVE_LOGIN_BACKGROUND_2", and any other code
                    // gives "KLK_LOGIN_BACKGROUND".
                    var name = if ("live_home_fragment" == activityCode)
                        "KLK_LIVE_LOGIN_BACKGROUND_2"
                    else
                        "KLK_LOGIN_BACKGROUND"
                    // The advert request runs alongside the socket. The dialog is already showing,
                    // so the poster only replaces its background when it arrives, and a failure is
                    // just logged.
                    HuanApi.getInstance().fetchAdvertByCode(name, 0, 20, object : HuanApi.Callback<ResponseEntity<Advert>> {
                        override fun onCompleted(response: ResponseEntity<Advert>?) {
                            LogUtil.v(TAG, "fetchAdvertByCode onCompleted")
                            response?.data?.let { data ->
                                if (!StringUtil.isEmpty(data.poster)) {
                                    qRcodeDialog?.setBackground(data.poster)
                                }
                            }
                        }

                        override fun onError(code: Int, message: String?) {
                            LogUtil.v(TAG, "fetchAdvertByCode onError : $message")
                        }
                    })
                    // Polls the address from the config at the config's interval; each socket
                    // callback below clears the flag and decides what happens to the dialog.
                    WebSocketUtil.get()?.setLoopInterval(data.interval)?.setLoopUrl(data.pollingAddress)?.connect(object : WebSocketUtil.Callback<User> {
                        override fun onCompleted(user: User) {
                            isFetchingQrCode = false
                            // A user without a token counts as a failure and is reported with code
                            // 0; only a user with a token is stored through UserService before the
                            // caller hears of it.
                            if (!StringUtil.isEmpty(user.userToken)) {
                                UserService.getInstance().modifyUser(user)
                                GeneralToastUtil.showToast(context, "登录成功")
                                qRcodeDialog?.dismiss()
                                callback.onCompleted(user)
                            } else {
                                GeneralToastUtil.showToast(context, "userToken获取失败")
                                qRcodeDialog?.dismiss()
                                callback.onError(0, "userToken获取失败")
                            }
                        }

                        // A close does not call the caller's callback; it only clears the flag and
                        // hides the dialog if it is still visible.
                        override fun onClose(reason: String) {
                            isFetchingQrCode = false
                            if (qRcodeDialog?.isShowing!!) {
                                qRcodeDialog?.dismiss()
                            }
                        }

                        override fun onError(code: Int, message: String) {
                            isFetchingQrCode = false
                            GeneralToastUtil.showToast(context, "登录信息获取失败,请重试")
                            qRcodeDialog?.dismiss()
                            callback.onError(code, message)
                        }
                    })
                }
            }

            // A failed config request shows the server message, or a fixed fallback when the
            // message is null; callback is not called.
            override fun onError(code: Int, message: String?) {
                isFetchingQrCode = false
                GeneralToastUtil.showToast(context, message ?: "登录二维码获取失败")
            }
        })
    }

    /**
     * Same flow as the overload above but without an activity code: the background advert code is
     * always "KLK_LOGIN_BACKGROUND", and cancelling only closes the socket.
     */
    fun signUp(context: Context, callback: Callback<User>) {
        if (isFetchingQrCode) return
        isFetchingQrCode = true

        HuanApi.getInstance().fetchSignInMiscellany(0, 20, object : HuanApi.Callback<ResponseEntity<LoginConfig>> {
            override fun onCompleted(response: ResponseEntity<LoginConfig>?) {
                if (response?.data == null) isFetchingQrCode = false
                response?.data?.let { data ->
                    var qRcodeDialog: QRcodeDialog? =
                            QRcodeDialog.Builder(context)
                                    .setQRcodeUrl(data.qrcodeImage)
                                    .setTipImage(data.loginTipImage)
                                    .create()
                    qRcodeDialog?.setOnCancelListener(DialogInterface.OnCancelListener {
                        WebSocketUtil.get()?.close()
                    })
                    qRcodeDialog?.show()
                    var name = "KLK_LOGIN_BACKGROUND"
                    HuanApi.getInstance().fetchAdvertByCode(name, 0, 20, object : HuanApi.Callback<ResponseEntity<Advert>> {
                        override fun onCompleted(response: ResponseEntity<Advert>?) {
                            LogUtil.v(TAG, "fetchAdvertByCode onCompleted")
                            response?.data?.let { data ->
                                if (!StringUtil.isEmpty(data.poster)) {
                                    qRcodeDialog?.setBackground(data.poster)
                                }
                            }
                        }

                        override fun onError(code: Int, message: String?) {
                            LogUtil.v(TAG, "fetchAdvertByCode onError : $message")
                        }
                    })
                    WebSocketUtil.get()?.setLoopInterval(data.interval)?.setLoopUrl(data.pollingAddress)?.connect(object : WebSocketUtil.Callback<User> {
                        override fun onCompleted(user: User) {
                            isFetchingQrCode = false
                            if (!StringUtil.isEmpty(user.userToken)) {
                                UserService.getInstance().modifyUser(user)
                                GeneralToastUtil.showToast(context, "登录成功")
                                qRcodeDialog?.dismiss()
                                callback.onCompleted(user)
                            } else {
                                GeneralToastUtil.showToast(context, "userToken获取失败")
                                qRcodeDialog?.dismiss()
                                callback.onError(0, "userToken获取失败")
                            }
                        }

                        override fun onClose(reason: String) {
                            isFetchingQrCode = false
                            if (qRcodeDialog?.isShowing!!) {
                                qRcodeDialog?.dismiss()
                            }
                        }

                        override fun onError(code: Int, message: String) {
                            isFetchingQrCode = false
                            GeneralToastUtil.showToast(context, "登录信息获取失败,请重试")
                            qRcodeDialog?.dismiss()
                            callback.onError(code, message)
                        }
                    })
                }
            }

            override fun onError(code: Int, message: String?) {
                isFetchingQrCode = false
                GeneralToastUtil.showToast(context, message ?: "登录二维码获取失败")
            }
        })
    }

    /**
     * Result listener for signUp: onCompleted gets the signed-in user, and onError gets a code and
     * message, with code 0 used for a missing token.
     */
    interface Callback<T> {
        fun onCompleted(t: T)
        fun onError(code: Int, message: String)
    }

}
