/*
 * Exposes a login method to JavaScript in a WebView that fetches a sign-in configuration for an
 * activity code, shows a QR code dialog from it and then waits on a polling WebSocket for the
 * scanned user. The isFetchingQrCode flag makes overlapping calls return at once until a fetch or
 * socket callback resets it. A background advert is fetched on the side and applied to the dialog
 * only when it has a non-empty poster. The outcome goes to the Callback given at construction: a
 * user with a non-empty token is saved through UserService and passed to onCompleted, otherwise
 * onError is called.
 */
package tv.klk.video.jsinterface

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.webkit.JavascriptInterface
import tv.huan.apilibrary.asset.Advert
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.LoginConfig
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.apilibrary.response.User
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.dialog.QRcodeDialog
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.NormalToastUtil
import tv.huan.userlibrary.util.StringUtil
import tv.huan.userlibrary.util.WebSocketUtil

public class WebViewLogin(context: Context, callback: Callback) {

    companion object {
        const val TAG = "WebViewLogin"
    }

    internal var context: Context? = null

    private var mCallBack: Callback? = null

    /**
     * Set at the start of login; the fetch error, empty-response and socket callbacks set it back
     * to false so the page can try again.
     */
    private var isFetchingQrCode: Boolean = false

    init {
        this.context = context;
        this.mCallBack = callback;
    }

    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    public fun login(activityCode: String) {
        // A repeated call from the page while a QR code request or socket wait is in progress is
        // ignored rather than opening a second dialog.
        if (isFetchingQrCode) {
            return
        }
        LogUtil.v(TAG, "login:$activityCode")
        isFetchingQrCode = true
        HuanApi.getInstance().fetchSignInMiscellany(activityCode, 0, 20, object : HuanApi.Callback<ResponseEntity<LoginConfig>> {
            override fun onError(code: Int, message: String?) {
                isFetchingQrCode = false
                NormalToastUtil.showToast(context!!, message?:"登录二维码获取失败")
            }

            override fun onCompleted(t: ResponseEntity<LoginConfig>?) {
                // Covers both a null response and a response without data, so a failed fetch
                // leaves the flag false and a later call can start over.
                if (t?.data == null) {
                    isFetchingQrCode = false
                }
                t?.let {
                    it.data?.let { loginConfig ->
                        var qRcodeDialog = QRcodeDialog.Builder(context!!)
                                .setQRcodeUrl(loginConfig.qrcodeImage)
                                .setTipImage(loginConfig.loginTipImage)
                                .create()
                        // Cancelling the dialog, for example with the back key, closes the shared
                        // WebSocket so polling for the scan stops.
                        qRcodeDialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
                            override fun onCancel(dialog: DialogInterface?) {
                                WebSocketUtil.get()?.close()
                            }
                        })
                        qRcodeDialog.show()
                        // The background is requested after the dialog is shown, so the QR code
                        // appears without waiting for it; an error is only logged and the dialog
                        // keeps its default look.
                        HuanApi.getInstance().fetchAdvertByCode("KLK_LOGIN_BACKGROUND", 0, 20, object : HuanApi.Callback<ResponseEntity<Advert>> {
                            override fun onCompleted(t: ResponseEntity<Advert>?) {
                                LogUtil.v(TAG, "fetchAdvertByCode onCompleted")
                                t?.data?.poster?.let { poster ->
                                    if (!StringUtil.isEmpty(poster)) {
                                        qRcodeDialog?.setBackground(t.data?.poster!!)
                                    }
                                }
                            }

                            override fun onError(code: Int, message: String?) {
                                LogUtil.v(TAG, "fetchAdvertByCode onError : $message")
                            }

                        })
                        // Polls the address from the login config at the interval it gives; the
                        // scanned User arrives in onCompleted.
                        WebSocketUtil.get()?.setLoopInterval(loginConfig.interval)?.setLoopUrl(loginConfig.pollingAddress)?.connect(object : WebSocketUtil.Callback<User> {
                            override fun onCompleted(t: User) {
                                isFetchingQrCode = false
                                // A user without a token counts as a failure: nothing is stored
                                // and the caller receives onError with code 0.
                                if (!StringUtil.isEmpty(t.userToken)) {
                                    UserService.getInstance().modifyUser(t)
                                    NormalToastUtil.showToast(context!!, "登录成功!")
                                    qRcodeDialog.dismiss()
                                    if (mCallBack != null) {
                                        mCallBack?.onCompleted(t)
                                    }
                                } else {
                                    NormalToastUtil.showToast(context!!, "userToken获取失败!")
                                    qRcodeDialog.dismiss()
                                    if (mCallBack != null) {
                                        mCallBack?.onError(0, "userToken获取失败")
                                    }
                                }
                            }

                            // A cancel may already have hidden the dialog, so dismiss only runs
                            // while it is still showing.
                            override fun onClose(reason: String) {
                                isFetchingQrCode = false
                                if (qRcodeDialog.isShowing) {
                                    qRcodeDialog.dismiss()
                                }
                            }

                            override fun onError(code: Int, message: String) {
                                isFetchingQrCode = false
                                NormalToastUtil.showToast(context!!, "登录信息获取失败,请重试!")
                                qRcodeDialog.dismiss()
                                if (mCallBack != null) {
                                    mCallBack?.onError(code, message)
                                }
                            }

                        })
                    }
                }
            }

        })
    }

    /**
     * Implemented by the WebView's host; onCompleted receives the logged-in User, and onError
     * receives either the socket's code and message or code 0 for a missing token.
     */
    interface Callback {
        public fun<T> onCompleted(value: T)
        public fun onError(code: Int, message: String)
        public fun onClose(reason: String)

    }

}
