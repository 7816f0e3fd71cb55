/*
 * Hosts an X5 WebView that shows either a URL passed in the intent or the URL of a web asset
 * fetched by its contentId. initData picks the source, and loadUrl loads it, adding device headers
 * only when the target shares the host of the url field. The chrome client's progress callback and
 * the webview_login bridge both push the same device values into page JavaScript through
 * setUserToken. The url field is shared state that isTrustedUrl checks every target against, so it
 * must be assigned before loadUrl runs. Back keys walk web history first and then leave through
 * goHomeOrFinish, and onDestroy tears the view down.
 */
package tv.klk.video.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import tv.huan.apilibrary.asset.WebAsset
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.MainSpUtil
import tv.huan.userlibrary.util.NormalToastUtil
import tv.huan.userlibrary.util.StringUtil
import tv.huan.userlibrary.view.X5WebView
import tv.klk.video.R
import tv.klk.video.jsinterface.WebViewActivityInteraction
import tv.klk.video.jsinterface.WebViewLogin
import tv.klk.video.util.AppUtil
import tv.klk.video.util.ExposureReportUtil
import tv.klk.video.util.MacUtil
import tv.klk.video.util.ThirdPartyIntentUtil

/**
 * Reachable through ARouter navigation on this path; the extras it reads are handled in initData.
 */
@Route(path = "/activity/webview_activity")
class WebViewActivity : BaseActivity() {

    companion object {
        const val TAG: String = "WebViewActivity"
    }

    /**
     * One map reused for every load: each trusted load overwrites the same keys, and the catch
     * branch in loadUrl sends whatever entries were already set.
     */
    private val requestHeader = HashMap<String, String>()
    /**
     * Base host for isTrustedUrl. While a contentId fetch is pending it is still empty, Uri.parse
     * gives no host, and every isTrustedUrl check returns false.
     */
    private var url: String? = ""
    private var contentId: String? = ""
    /**
     * Cleared by the first onPageStarted, so only later page starts turn the loading overlay's
     * background transparent.
     */
    private var isFirst: Boolean = true

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A translucent window format, with the soft keyboard hidden at start and resizing the
        // layout when it opens.
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Runs before initData, so the window flag is set before any page load is started.
        initHardwareAccelerate()
        initData()
    }

    override fun initView() {
        super.initView()
        // The overlay stays visible until progress reaches 100 or onPageFinished hides it.
        findViewById<LinearLayout>(R.id.ll_loading).visibility = View.VISIBLE

        val webViewSettings = findViewById<X5WebView>(R.id.webView).settings
        webViewSettings.apply {
            // 设置具有数据库功能
            databaseEnabled = true
            javaScriptEnabled = true
            blockNetworkImage = false
        }


        // The sync manager is created before CookieManager is used; removeSessionCookie drops
        // cookies without an expiry left by earlier pages, and persistent cookies are kept.
        CookieSyncManager.createInstance(this@WebViewActivity)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookie()

        findViewById<X5WebView>(R.id.webView).setWebViewClient(X5WebViewClient())

        findViewById<X5WebView>(R.id.webView).setWebChromeClient(object : WebChromeClient() {

            // 页面加载进度
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                LogUtil.v(TAG, "onProgressChanged : " + newProgress)
                // At 100 the overlay is hidden and device values are pushed into the page;
                // setUserToken returns early unless the page host matches url.
                if (newProgress == 100) {
                    findViewById<LinearLayout>(R.id.ll_loading).visibility = View.GONE
                    setUserToken()
                }
            }
        })

        // Pages call into WebViewLogin under the name webview_login; only onCompleted acts,
        // re-sending the token and device values after a login. Errors and close events are
        // ignored.
        findViewById<X5WebView>(R.id.webView).addJavascriptInterface(WebViewLogin(this@WebViewActivity, object : WebViewLogin.Callback {
            override fun <T> onCompleted(result: T) {
                setUserToken()
            }

            override fun onError(code: Int, msg: String) {

            }

            override fun onClose(msg: String) {

            }
        }), "webview_login")

        // Lets page script close this activity through webview_interaction.
        findViewById<X5WebView>(R.id.webView).addJavascriptInterface(
            WebViewActivityInteraction(
                this@WebViewActivity,
                object : WebViewActivityInteraction.Callback {
                    override fun onCloseActivity() {
                        finish()


                    }

                }), "webview_interaction")

        // The extension can be null, and the safe call then skips the scrollbar setting.
        findViewById<X5WebView>(R.id.webView).x5WebViewExtension?.setScrollBarFadingEnabled(false)
    }

    /**
     * contentId takes precedence. With both contentId and url extras present, only the asset fetch
     * runs and the url extra is never read.
     */
    private fun initData() {
        if (null != intent) {
            contentId = intent.getStringExtra("contentId")
            LogUtil.v(TAG, "contentId:" + contentId)
            if (!StringUtil.isEmpty(contentId)) {
                fetchWebAssetById()
            } else {
                findViewById<X5WebView>(R.id.webView).visibility = View.VISIBLE
                url = intent.getStringExtra("url")
                LogUtil.v(TAG, "webView_url:" + url)
                if (!TextUtils.isEmpty(url)) {
                    // The access extra is read only on the url path; the asset path reports the
                    // asset's monitorCodes instead.
                    access = intent.getStringArrayExtra("access")
                    // url is assigned before loadUrl, so isTrustedUrl compares the target with
                    // itself and the first page gets the headers.
                    url?.let { loadUrl(it) }
                    setExposuresAccess(access)
                }
            }
        }
    }

    private fun loadUrl(url: String) {
        if (StringUtil.isEmpty(url)) {
            return
        }
        try {
            if (isTrustedUrl(url)) {
                requestHeader["UserToken"] = UserService.getInstance().userToken
                val mac: String = MacUtil.getColonLessMac(MacUtil.getLocalMacAddressFromWifiInfo(this))
                requestHeader["Mac"] = mac
                val ethMac: String = MacUtil.getColonLessMac(MacUtil.getMacAddress("eth0"))
                requestHeader["EthMac"] = ethMac
                val versionCode: String = AppUtil.getAppVersionCode(this).toString()
                requestHeader["VersionCode"] = versionCode
                val packageName: String = packageName
                requestHeader["PackageName"] = packageName
                // Preference values missing from MainSpUtil are sent as empty strings rather than
                // being left out.
                val deviceNum = MainSpUtil.getString("device_num", "")
                requestHeader["DeviceNum"] = deviceNum
                val channel = MainSpUtil.getString("operator", "")
                requestHeader["Channel"] = channel
                val deviceModel = MainSpUtil.getString("dev_model", "")
                requestHeader["DeviceModel"] = deviceModel
                val province = MainSpUtil.getString("LBS_PROVINCE", "")
                requestHeader["Province"] = province
                val city = MainSpUtil.getString("LBS_CITY", "")
                requestHeader["City"] = city
                val latitude = MainSpUtil.getString("LBS_LATITUDE", "")
                requestHeader["Latitude"] = latitude
                val longitude = MainSpUtil.getString("LBS_LONGITUDE", "")
                requestHeader["Longitude"] = longitude
                findViewById<X5WebView>(R.id.webView).loadUrl(url, requestHeader)
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                findViewById<X5WebView>(R.id.webView).loadUrl(url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On any exception while headers are being built, the page still loads with whichever
            // headers were set before the failure.
            findViewById<X5WebView>(R.id.webView).loadUrl(url, requestHeader)
        }
    }

    /**
     * 获取webview
     */
    private fun fetchWebAssetById() {
        // The WebView stays hidden behind the loading overlay until the asset arrives.
        findViewById<X5WebView>(R.id.webView).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.ll_loading)?.visibility = View.VISIBLE
        HuanApi.getInstance().fetchWebAssetById(contentId, 0, 20, object : HuanApi.Callback<ResponseEntity<WebAsset>> {
            override fun onCompleted(webAssetResponseEntity: ResponseEntity<WebAsset>?) {
                // A response without data is treated the same as a request error: the WebView
                // stays hidden and the empty state is shown.
                var webAsset = webAssetResponseEntity?.data
                if (null != webAsset) {
                    findViewById<X5WebView>(R.id.webView).visibility = View.VISIBLE
                    // Assigned before loadUrl so that the asset URL becomes the trusted host for
                    // this and all later loads.
                    this@WebViewActivity.url = webAsset.url
                    this@WebViewActivity.url?.let { loadUrl(it) }
                    setExposuresAccess(webAsset.monitorCodes)
                } else {
                    findViewById<X5WebView>(R.id.webView).visibility = View.INVISIBLE
                    findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                }
            }

            override fun onError(statusCode: Int, error: String?) {
                findViewById<X5WebView>(R.id.webView).visibility = View.INVISIBLE
                findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            }
        })
    }

    private fun initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK is a string; for example "30" parses to 30, passes the 11 check
            // and sets the hardware acceleration flag. A parse failure is only printed.
            val currentapiVersion = Integer.parseInt(Build.VERSION.SDK)
            if (currentapiVersion >= 11) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both back-key variants return true, so the base class never receives them. keyCodeBackR
     * steps back in web history or leaves the screen, and keyCodeBack is consumed with no action.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        LogUtil.v(
            TAG,
            "dispatchKeyEvent -> keyCode:" + event?.keyCode
                .toString() + " | action : " + event?.action
        )
        if (keyCodeBackR(event)) {
            LogUtil.v(TAG, "keyCodeBackR")
            if (findViewById<X5WebView>(R.id.webView).canGoBack()) {
                LogUtil.v(TAG, "webView.canGoBack()")
                findViewById<X5WebView>(R.id.webView).goBack()
                return true
            } else {
                goHomeOrFinish()
                return true
            }
        } else if (keyCodeBack(event)) {
            LogUtil.v(TAG, "keyCodeBack")
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun isTrustedUrl(target: String?): Boolean {
        val base = Uri.parse(url ?: return false)
        val uri = Uri.parse(target ?: return false)
        return ("http".equals(uri.scheme, ignoreCase = true) || "https".equals(uri.scheme, ignoreCase = true))
                && base.host?.equals(uri.host, ignoreCase = true) == true
    }

    /**
     * Builds one javascript: URL that calls thirteen page functions in order, with each value
     * placed inside single quotes as it stands. Both setJsUserId and setUserToken receive the user
     * token.
     */
    private fun setUserToken() {
        if (!isTrustedUrl(findViewById<X5WebView>(R.id.webView).url)) {
            return
        }
        val jsUserId = UserService.getInstance().userToken
        val jsToken = UserService.getInstance().userToken
        val jsMac = MacUtil.getColonLessMac(MacUtil.getLocalMacAddressFromWifiInfo(this@WebViewActivity))
        val ethMac = MacUtil.getColonLessMac(MacUtil.getMacAddress("eth0"))
        val jsVersionCode = AppUtil.getAppVersionCode(this@WebViewActivity).toString()
        val jsPackageName: String = packageName
        val deviceNum = MainSpUtil.getString("device_num", "")
        val channel = MainSpUtil.getString("operator", "")
        val deviceModel = MainSpUtil.getString("dev_model", "")
        val province = MainSpUtil.getString("LBS_PROVINCE", "")
        val city = MainSpUtil.getString("LBS_CITY", "")
        val latitude = MainSpUtil.getString("LBS_LATITUDE", "")
        val longitude = MainSpUtil.getString("LBS_LONGITUDE", "")
        findViewById<X5WebView>(R.id.webView).loadUrl("javascript:setJsUserId('$jsUserId');setUserToken('$jsToken');setMac('$jsMac');setEthMac('$ethMac');setVersionCode('$jsVersionCode');setPackageName('$jsPackageName');setDeviceNum('$deviceNum');setChannel('$channel');setDeviceModel('$deviceModel');setProvince('$province');setCity('$city');setLatitude('$latitude');setLongitude('$longitude');")
    }

    private fun goHomeOrFinish() {
        LogUtil.v(TAG, "onBackPressed")
        LogUtil.v(TAG, "onBackPressed -> goHome() : " + isGoingHome())
        // When isGoingHome() is true, the home route opens and this activity finishes; otherwise
        // the default back handling runs.
        if (isGoingHome()) {
            ARouter.getInstance().build("/activity/home_page_activity").navigation()
            finish()
        } else {
            onBackPressed()
        }
    }

    /**
     * Holds the access extra from initData.
     */
    private var access: Array<String>? = null
    private fun setExposuresAccess(access: Array<String>?) {
        // Reports when the array is null or has entries; only an empty array skips the report.
        if (null == access || access.isNotEmpty()) {
            ExposureReportUtil.report(access, this)
        }
    }

    override fun onResume() {
        LogUtil.v(TAG, "onResume")
        super.onResume()
    }

    override fun onPause() {
        LogUtil.v(TAG, "onPause")
        super.onPause()
    }

    /**
     * Blanks the content, clears cache and history, and detaches the view from its parent before
     * destroy is called.
     */
    override fun onDestroy() {
        LogUtil.v(TAG, "onDestroy")
        super.onDestroy()

        findViewById<X5WebView>(R.id.webView).loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        findViewById<X5WebView>(R.id.webView).clearCache(true)
        findViewById<X5WebView>(R.id.webView).clearHistory()
        val webView = findViewById<X5WebView>(R.id.webView)
        (webView.parent as ViewGroup).removeView(webView)
        webView.destroy()
    }

    /**
     * Keeps http and https navigation inside this WebView and hands other schemes to the system.
     */
    inner class X5WebViewClient : WebViewClient() {

        // 在当前webview 加载页面，非跳转浏览器
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            LogUtil.v(TAG, "shouldOverrideUrlLoading : " + url)

            // http and https links go through loadUrl, so the host check and headers apply to
            // every followed link.
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {

                loadUrl(url)
                return false
            } else if (url != null && url.contains("://")) {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
                if (ThirdPartyIntentUtil.deviceCanHandleIntent(this@WebViewActivity, intent)) {
                    startActivity(intent)
                } else {
                    NormalToastUtil.showToast(this@WebViewActivity, "不能打开地址 : " + url)
                }
                return true
            }
            // URLs without "://", and null, fall back to default handling.
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
            // The first page keeps the overlay's own background; later navigations show it
            // transparent over the current page.
            if (isFirst) {
                isFirst = false
            } else {
                findViewById<LinearLayout>(R.id.ll_loading).setBackgroundResource(R.color.transparent)
            }
            findViewById<LinearLayout>(R.id.ll_loading).visibility = View.VISIBLE
        }

        /**
         * Hides the overlay even if the chrome client never reported 100.
         */
        override fun onPageFinished(webView: WebView?, s: String?) {
            findViewById<LinearLayout>(R.id.ll_loading).visibility = View.GONE
        }
    }

    /**
     * Supplies the layout that holds the webView, ll_loading and ll_empty views found throughout
     * this class.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }


}
