/*
 * Shows a web page inside a WindowView pane and bridges that page to the native side. show()
 * builds a fresh WebView inside mRootView, fills requestHeader with user, device and location
 * values, loads urlString with those headers and runs the in animation. The page calls native code
 * through the "strongtv", "webview_login" and "webview_interaction" JavaScript objects, and those
 * calls are moved through mHandler or mRunnable onto the handler's thread. Remote keys go first to
 * functions the page registered in keyControlCache, then to WebView back history, and finally
 * close the pane through hideHtml, which blanks and destroys the WebView and resets urlString.
 */
package tv.klk.video.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import tv.huan.userlibrary.util.GeneralToastUtil;

import java.util.HashMap;
import java.util.Map;

import tv.huan.port_library.utils.MacUtil;
import tv.huan.userlibrary.UserService;
import tv.huan.userlibrary.util.LogUtil;
import tv.huan.userlibrary.util.MainSpUtil;
import tv.klk.video.HuanTvLiveApplication;
import tv.klk.video.R;
import tv.klk.video.jsinterface.WebViewActivityInteraction;
import tv.klk.video.jsinterface.WebViewLogin;
import tv.klk.video.util.AppUtil;
import tv.klk.video.util.Tools;

public class HTMLView extends WindowView implements Animation.AnimationListener {
    public static final String TAG = "HTMLView";
    /**
     * Never set true in this class, so initWebView always replaces the WebView with a new one;
     * only when true would an existing mWebView be reused.
     */
    private boolean isUseXML = false;
    /**
     * Extra HTTP headers sent with the first load and with each same-host link load; the map is
     * reused, so each fill overwrites the keys instead of adding to them.
     */
    private Map<String, String> requestHeader = new HashMap<String, String>();
    /**
     * Default user agent of the first WebView created, captured once so that appending sendUa on a
     * later show starts from the unchanged string and never adds the suffix twice.
     */
    String webUa = null;
    String sendUa;//userAgent 后缀
    String urlString = null;//url地址
    /**
     * Opaque white serves as the "no change" value: onPageFinished applies the color only when it
     * differs from 0xffffffff, so otherwise the transparent background set in initWebView stays.
     */
    int loadBackColor = 0xffffffff;//页面加载完成后的web背景颜色
    /**
     * Raised by setLoadUrl and lowered when the first load reaches 100 percent, so history is
     * cleared once for each new URL.
     */
    boolean mClearWebViewOnPageLoaded = false;
    /**
     * -1 means no animation; with inAnimatorResId at -1 the back key hides the pane at once
     * instead of playing the out animation.
     */
    int inAnimatorResId = -1;
    int outAnimatorResId = -1;
    Animation mInAnimation, mOutAnimation;//动画效果
    WebView mWebView;
    /**
     * Key code to JavaScript function name, filled by the page through controlKeyCode; a mapped
     * key is sent to the page and skips the back-history handling.
     */
    HashMap<Integer, String> keyControlCache = new HashMap<Integer, String>(2);//按键与js方法的映射
    /**
     * Set true on every show and otherwise only read in the onScaleChanged log, as is initScale.
     */
    boolean mScaleFlg = true;
    float initScale = 0;
    HtmlViewListener mHtmlViewListener;//HtmlViewListener 监听
    //网页播放控制的暂停标记
    boolean isParam = false;

    public HTMLView(Context context) {
        super(context);
        // initView inflates mRootView here, so the root layout exists before show() adds a WebView
        // to it.
        initView();
    }

    /**
     * Lets the owner see every key event after the pane's own dispatch; dispatchKeyEvent passes a
     * null view.
     */
    public interface HtmlViewListener {
        public boolean onKey(View v, int keyCode, KeyEvent event);
    }

    public void setHtmlViewListener(HtmlViewListener listener) {
        mHtmlViewListener = listener;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mRootView.setPadding(left, top, right, bottom);
    }

    //重载show()
    @Override
    public void show() {
        // Order matters: initWebView needs mRootView, and the headers must be filled before
        // loadUrl sends them; urlString should already be set through setLoadUrl, since it is
        // passed to loadUrl unchanged.
        super.show();
        initWebView();
        initRequestHeader();
        mScaleFlg = true;
        LogUtil.i(TAG, "show=========== url=" + urlString);
        mWebView.loadUrl(urlString, requestHeader);
        // Focus goes to the WebView so that remote keys reach its OnKeyListener, which is this
        // view's onKey.
        mWebView.requestFocus();
        startInAnimation();
    }

    /**
     * Holds the same values that setJsUserId pushes into the page; stored settings default to
     * empty strings, and MAC addresses are sent without colons.
     */
    private void initRequestHeader() {
        requestHeader.put("UserToken", UserService.getInstance().getUserToken());
        requestHeader.put("Mac", MacUtil.getColonLessMac(MacUtil.getLocalMacAddressFromWifiInfo(getContext())));
        requestHeader.put("EthMac", MacUtil.getColonLessMac(MacUtil.getMacAddress("eth0")));
        requestHeader.put("VersionCode", "" + AppUtil.getAppVersionCode(getContext()));
        requestHeader.put("PackageName", getContext().getPackageName());
        requestHeader.put("DeviceNum", MainSpUtil.getString("device_num", ""));
        requestHeader.put("Channel", MainSpUtil.getString("operator", ""));
        requestHeader.put("DeviceModel", MainSpUtil.getString("dev_model", ""));
        requestHeader.put("Province", MainSpUtil.getString("LBS_PROVINCE", ""));
        requestHeader.put("City", MainSpUtil.getString("LBS_CITY", ""));
        requestHeader.put("Latitude", MainSpUtil.getString("LBS_LATITUDE", ""));
        requestHeader.put("Longitude", MainSpUtil.getString("LBS_LONGITUDE", ""));
    }

    /**
     * Plays only when a resource id was given; this view is the listener, so onAnimationEnd is
     * called for it.
     */
    protected void startInAnimation() {
        if (inAnimatorResId != -1) {
            mInAnimation = AnimationUtils.loadAnimation(getContext(), inAnimatorResId);
            mInAnimation.setAnimationListener(this);
            mRootView.startAnimation(mInAnimation);
        }
    }

    /**
     * The end of this animation triggers hideHtml through onAnimationEnd.
     */
    public void startOutAnimation() {
        if (outAnimatorResId != -1) {
            mOutAnimation = AnimationUtils.loadAnimation(getContext(), outAnimatorResId);
            mOutAnimation.setAnimationListener(this);
            mRootView.startAnimation(mOutAnimation);
        }
    }

    public void setAnimator(int inAnimatorResId, int outAnimatorResId) {
        this.inAnimatorResId = inAnimatorResId;
        this.outAnimatorResId = outAnimatorResId;
    }

    /**
     * Setting a URL also schedules one clearHistory after the page finishes, so redirects passed
     * while loading it cannot be reached with the back key.
     */
    public void setLoadUrl(String url) {
        this.urlString = url;
        mClearWebViewOnPageLoaded = true;
        LogUtil.e(TAG, "the cms url=" + url);
    }

    public String getUrl() {
        return this.urlString;
    }

    /**
     * Replaces mRootView with a newly inflated layout; a WebView already added to the old root is
     * not moved over.
     */
    public void intHtml(int viewRes) {
        mRootView = (RelativeLayout) getLayoutInflater().inflate(viewRes, null);
    }

    /**
     * Detaches the WebView before destroying it, so the layout no longer holds the view.
     */
    private void destoryWebView() {
        LogUtil.e(TAG, "======== destoryWebView");
        if (mWebView != null) {
            if (mRootView != null) {
                mRootView.removeView(mWebView);
            }
            mWebView.destroy();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        //此mWebView 引用application的context
        if (!isUseXML) {
            destoryWebView();
            // Built on the application context rather than the view's own context, and sized to
            // fill the whole root.
            mWebView = new WebView(getContext().getApplicationContext());
            mWebView.setFocusable(true);
            mWebView.setFocusableInTouchMode(true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            mRootView.addView(mWebView, params);
        }
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        //清除缓存
        mWebView.clearCache(true);
        // Stays transparent until the page finishes, when loadBackColor may replace it.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//Cache
        settings.setDefaultTextEncodingName("UTF-8");

        mWebView.setWebViewClient(new HuanWebViewClient());
        mWebView.setWebChromeClient(new MWebChromeClient());
        // Keys on the WebView are handled by onKey in this class.
        mWebView.setOnKeyListener(this);
        // The page finds this object by the name "strongtv".
        mWebView.addJavascriptInterface(new AceJavaScriptInterface(), "strongtv");//这里的strongtv对象名于cms网页中的对象一致
        //WebViewLogin
        mWebView.addJavascriptInterface(new WebViewLogin(getContext(), new WebViewLogin.Callback() {
            @Override
            public void onCompleted(Object result) {
                setJsUserId();
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onClose(String message) {

            }
        }), "webview_login");
        // A close request from the page is passed to webViewServiceCallBack.stop when a callback
        // is set.
        mWebView.addJavascriptInterface(new WebViewActivityInteraction(getContext(), new WebViewActivityInteraction.Callback() {
            @Override
            public void onCloseActivity() {
                LogUtil.v(TAG, "onCloseWebView");
                if (webViewServiceCallBack != null) {
                    webViewServiceCallBack.stop();
                }
            }
        }), "webview_interaction");
        if (webUa == null) {
            webUa = mWebView.getSettings().getUserAgentString();
        }
        //拼接User-Agent
        mWebView.getSettings().setUserAgentString(sendUa == null ? webUa : webUa + sendUa);
        LogUtil.i(TAG, "--UserAgent=" + mWebView.getSettings().getUserAgentString());
    }

    //将用户及设备信息传给网页js
    private void setJsUserId() {
        // Calls setter functions the page is expected to define, with each value quoted as a
        // JavaScript string; runs after every finished load and every completed login.
        if (mWebView != null) {
            // Only a page of the host that was loaded gets the user and device data.
            String pageHost = mWebView.getUrl() == null ? null : Uri.parse(mWebView.getUrl()).getHost();
            // Hosts are compared without regard to case; when the WebView has no page URL yet, the
            // check is skipped and the values are sent.
            if (pageHost != null && !pageHost.equalsIgnoreCase(Uri.parse(urlString == null ? "" : urlString).getHost())) {
                return;
            }
            //调用cms网站的js
            mWebView.loadUrl("javascript:" +
                    "setJsUserId('" + UserService.getInstance().getUserToken() + "');" +
                    "setUserToken('" + UserService.getInstance().getUserToken() + "');" +
                    "setMac('" + MacUtil.getColonLessMac(MacUtil.getLocalMacAddressFromWifiInfo(getContext())) + "');" +
                    "setEthMac('" + MacUtil.getColonLessMac(MacUtil.getMacAddress("eth0")) + "');" +
                    "setVersionCode('" + AppUtil.getAppVersionCode(getContext()) + "');" +
                    "setPackageName('" + getContext().getPackageName() + "');" +
                    "setDeviceNum('" + MainSpUtil.getString("device_num", "") + "');" +
                    "setChannel('" + MainSpUtil.getString("operator", "") + "');" +
                    "setDeviceModel('" + MainSpUtil.getString("dev_model", "") + "');" +
                    "setProvince('" + MainSpUtil.getString("LBS_PROVINCE", "") + "');" +
                    "setCity('" + MainSpUtil.getString("LBS_CITY", "") + "');" +
                    "setLatitude('" + MainSpUtil.getString("LBS_LATITUDE", "") + "');" +
                    "setLongitude('" + MainSpUtil.getString("LBS_LONGITUDE", "") + "');");
        }
    }
    /**----------------js call method-----------------**/

    //js 调用android
    class AceJavaScriptInterface {
        /**
         * JavascriptInterface methods run on the WebView's bridge thread, so each one posts to
         * mHandler instead of touching views directly.
         */
        @android.webkit.JavascriptInterface
        public void exitWidow() {
            LogUtil.i(TAG, "exitWidow");
            // Message 0 leads to hideHtml, the full teardown.
            mHandler.sendEmptyMessage(0);
        }

        @android.webkit.JavascriptInterface
        public void controlKeyCode(int keyCode, boolean control, String contFunc) {
            LogUtil.i(TAG, "***************************************** === keycode=" +
                    +keyCode + " control=" + control + " contFunc=" + contFunc);
            if (control) {
                keyControlCache.put(keyCode, contFunc);
            } else {
                keyControlCache.remove(Integer.valueOf(keyCode));
            }
        }

        @android.webkit.JavascriptInterface
        public void handleCMSAction(String action, String params) {
            LogUtil.e(TAG, "action:" + action + " params :" + params);
            if (action != null) {
                if (action.equals("live_change_channel")) {
                    //--->直播切频道

                } else if (action.equals("vod_start_apk")) {
                    //-------> 点播启动apk

                } else if (action.equals("url_open")) {
                    //传递url，打开uri
                }
                mHandler.sendEmptyMessage(1);

            }
        }

        @android.webkit.JavascriptInterface
        public void openSystemBrowser(String url) {
            LogUtil.i(TAG, "^^^^^^^^^^^^^^^^^ url=" + url);
            mHandler.obtainMessage(1, url).sendToTarget();
        }

        //htmlPlayControl 网页播放控制
        @android.webkit.JavascriptInterface
        public void htmlPlayControl(boolean param) {
            LogUtil.i(TAG, "htmlPlayControl: " + param);
            isParam = param;
            // Posted at the front so the broadcast runs ahead of queued messages; the flag is read
            // when the runnable runs, so two quick calls can both send the later value.
            mHandler.postAtFrontOfQueue(mRunnable);
        }
    }

    /**
     * Built without a Looper argument, so messages run on the thread that created this view.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 0:
                    LogUtil.d("test", "mHandler");
                    hideHtml();
                    break;
                case 1:
                    if (msg.obj instanceof String) {
                        // NEW_TASK is needed because the context here need not be an Activity; the
                        // start is skipped when Tools.deviceCanHandleIntent returns false.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) msg.obj));
                        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Tools.deviceCanHandleIntent(getContext(), browserIntent)) {
                            getContext().startActivity(browserIntent);
                        }
                    }
                    // Unlike case 0, the WebView is not cleared here; only the pre-hide callback
                    // and hide() run.
                    if (getWindowViewListener() != null) {
                        getWindowViewListener().onHideBefore();
                    }
                    hide();
                    break;
                default:
            }
        }
    };
    private WebViewServiceCallBack webViewServiceCallBack;

    public void setWebViewServiceCallBack(WebViewServiceCallBack webViewServiceCallBack) {
        this.webViewServiceCallBack = webViewServiceCallBack;
    }

    //网页播放控制广播
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Sent through the application context with the boolean extra "isPause".
            Intent unityIntent = new Intent();
            unityIntent.setAction("tv.huan.unity.action.Play_Control");
            LogUtil.d(TAG, "mHandler isPause:" + isParam);
            unityIntent.putExtra("isPause", isParam);
            HuanTvLiveApplication.mContext.sendBroadcast(unityIntent);
        }
    };

    @Override
    protected void initView() {
        intHtml(R.layout.html_view_service);
    }

    /**
     * Only stored; onPageFinished applies it to every later page unless it is 0xffffffff.
     */
    public void setWebBackgroundColorFinish(int backColor) {
        loadBackColor = backColor;
    }

    public void setWebBackgroundColor(int color) {
        if (mWebView != null) {
            mWebView.setBackgroundColor(color);
        }
    }

    public void setWebBackgroundDrawable(Drawable drawable) {
        if (mWebView != null) {
            // View.setBackground exists from JELLY_BEAN on; older releases leave the background as
            // it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                mWebView.setBackground(drawable);
        }
    }

    //动画监听器
    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the out animation closes the pane; the end of the in animation is ignored.
        if (animation == mOutAnimation) {
            hideHtml();
        }
    }

    public void setBackgroundColor(int color) {
        if (mRootView != null) {
            mRootView.setBackgroundColor(color);
        }
    }

    public void setPading(int left, int top, int right, int bottom) {
        if (mRootView != null) {
            mRootView.setPadding(left, top, right, bottom);
        }
    }

    /**
     * These positions come from mRootView, not from this object, and need initView to have run.
     */
    public int getLeft() {
        return mRootView.getLeft();
    }

    public int getRight() {
        return mRootView.getRight();
    }

    public int getTop() {
        return mRootView.getTop();
    }

    public int getBottom() {
        return mRootView.getBottom();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return null;
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return false;
    }

    /**
     * Suffix added to the cached default agent on the next show; a WebView already shown keeps its
     * agent.
     */
    public void setUserAgent(String ua) {
        sendUa = ua;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void destory() {
        // Page key mappings are cleared too, so a later page starts with none.
        super.destory();
        clearWebView();
        keyControlCache.clear();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The pane's own dispatch runs first; the listener can only add handling and cannot undo
        // it.
        boolean handled = super.dispatchKeyEvent(event);
        LogUtil.d(TAG, "action:" + event.getAction() + "|keyCode:" + event.getKeyCode());
        if (mHtmlViewListener != null) {
            return mHtmlViewListener.onKey(null, event.getKeyCode(), event) || handled;
        }
        return handled;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        LogUtil.e(TAG, "----------------------------------keyCode=" + keyCode);
        // Mapped keys return false even after calling the page, so the key still passes on to the
        // WebView and other handlers.
        if (keyControlCache.containsKey(keyCode)) {
            String funName = keyControlCache.get(keyCode);
            LogUtil.i(TAG, "the keyCode is controlCache keyCode=" + keyCode + ", funName=" + funName);
            if (funName != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                //////调用cms网站上的响应遥控器方法
                mWebView.loadUrl("javascript:" + funName + "()");
            }
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back DOWN is consumed so that the work happens once, on UP.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                LogUtil.e(TAG, "====currentUrl=" + mWebView.getUrl());
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                } else {
                    // Checks the in animation id: with none set, the pane hides at once; otherwise
                    // startOutAnimation runs, false is returned, and hideHtml later runs from
                    // onAnimationEnd.
                    if (inAnimatorResId == -1) {
                        hideHtml();
                        return true;
                    } else {
                        startOutAnimation();
                    }
                }
            }
            return false;
        }
        // All other keys go to WindowView's handling.
        return super.onKey(v, keyCode, event);
    }

    /**
     * urlString is left null, so setLoadUrl must be called again before the next show.
     */
    public void clearWebView() {
        destoryWebView();
        urlString = null;
    }

    public void hideHtml() {
        // Loading empty data first blanks the page before it is destroyed; this uses mWebView, so
        // show() must have created one.
        mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        keyControlCache.clear();
        clearWebView();
        hide();
        // The listener is told after hide(), whereas case 1 of mHandler calls onHideBefore before
        // hiding.
        if (this.getWindowViewListener() != null) {
            this.getWindowViewListener().onHide();
        }
    }

    //html服务WebViewClient亲求
    public class HuanWebViewClient extends WebViewClient {
        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            LogUtil.e(TAG, "=======scale==" + "oldScale=" + oldScale + ", newScale=" + newScale + " initScale=" + initScale + " mScaleFlg=" + mScaleFlg);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                String url) {//拦截网页重定向。

            if (mWebView == null) {
                return false;
            }
            LogUtil.e(TAG, "shouldOverrideUrlLoading " + "url=" + url);
            Uri uri = Uri.parse(url);
            // A scheme without "://", such as "tel:", gets the default handling; any other
            // non-http(s) link goes to another app as ACTION_VIEW and is never loaded here.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                //非http://和https://开头的URL交给系统中能处理的应用打开
                if (url.contains("://")) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
                    webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Tools.deviceCanHandleIntent(getContext(),
                            webIntent)) {
                        LogUtil.e(TAG, "open url:" + url);
                        getContext().startActivity(webIntent);
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Returns true even when no app can take the link, so the WebView never tries to
                // load it.
                return true;
            }
            // A link to a host other than urlString's, or any link when urlString is null, loads
            // without the custom headers.
            String baseHost = urlString == null ? null : Uri.parse(urlString).getHost();
            if (baseHost == null || !baseHost.equalsIgnoreCase(uri.getHost())) {
                mWebView.loadUrl(url);
                return true;
            }
            try {
                // Values are read again for each same-host link, so a login between pages appears
                // in the next request; on an exception the map keeps whatever was already stored.
                requestHeader.put("UserToken", UserService.getInstance().getUserToken());
                requestHeader.put("Mac", MacUtil.getColonLessMac(MacUtil.getLocalMacAddressFromWifiInfo(getContext())));
                requestHeader.put("EthMac", MacUtil.getColonLessMac(MacUtil.getMacAddress("eth0")));
                requestHeader.put("VersionCode", "" + AppUtil.getAppVersionCode(getContext()));
                requestHeader.put("PackageName", getContext().getPackageName());
                requestHeader.put("DeviceNum", MainSpUtil.getString("device_num", ""));
                requestHeader.put("Channel", MainSpUtil.getString("operator", ""));
                requestHeader.put("DeviceModel", MainSpUtil.getString("dev_model", ""));
                requestHeader.put("Province", MainSpUtil.getString("LBS_PROVINCE", ""));
                requestHeader.put("City", MainSpUtil.getString("LBS_CITY", ""));
                requestHeader.put("Latitude", MainSpUtil.getString("LBS_LATITUDE", ""));
                requestHeader.put("Longitude", MainSpUtil.getString("LBS_LONGITUDE", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Loading by hand and returning true is how the headers get attached to same-host
            // navigation.
            mWebView.loadUrl(url, requestHeader);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtil.e(TAG, "onReceivedError errorCode=" + errorCode + " description=" + description + " failingUrl=" + failingUrl);
            // Load failures are shown to the user as a toast that includes the WebView's
            // description.
            GeneralToastUtil.showToast(getContext(), "加载网页失败：description=" + description, 1);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            LogUtil.e(TAG, "onReceivedHttpAuthRequest host=" + host);
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.e(TAG, "onPageFinished url=" + url);
            // 0xffffffff is the default, so only a color set through setWebBackgroundColorFinish
            // replaces the transparent background.
            if (loadBackColor != 0xffffffff) {
                setWebBackgroundColor(loadBackColor);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.e(TAG, "onPageStarted url=" + url);
        }
    }

    public class MWebChromeClient extends WebChromeClient {
        /**
         * 100 is the progress value WebChromeClient reports for a finished load.
         */
        final int PROGRESS_DONE;

        public MWebChromeClient() {
            PROGRESS_DONE = 100;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            {
                return super.onJsAlert(view, url, message, result);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            //页面加载完成后清除webView历史记录，主要是清除重定向。
            if (newProgress == PROGRESS_DONE && mClearWebViewOnPageLoaded) {
                view.clearHistory();
                mClearWebViewOnPageLoaded = false;
            }

            // Runs on every finished load, links included, so each page receives the values again,
            // subject to the host check in setJsUserId.
            if (newProgress == 100) {
                setJsUserId();
            }
        }
    }

    /**
     * Implemented by the owner; called when the page asks through webview_interaction to close.
     */
    public interface WebViewServiceCallBack {
        void stop();
    }
}
