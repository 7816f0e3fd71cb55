/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface, so a page can close its
 * host screen, ask whether a package is installed and launch other apps. close forwards to the
 * Callback given at construction. isInstalled answers with the string "1" or "0". openApp builds
 * an Intent from a type keyword, adds optional extras decoded from a JSON list of IntentParam, and
 * then starts an activity or sends a broadcast through the stored Context. Every failure in
 * openApp, Errors included, is logged and swallowed, so the page gets no result either way.
 */
package tv.klk.video.jsinterface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.List;

import tv.huan.apilibrary.asset.IntentParam;
import tv.huan.userlibrary.util.LogUtil;
import com.lorvirel.cross.tv.util.GsonUtil;
import tv.klk.video.util.PackageUtil;

public class WebViewActivityInteraction {


    private final String TAG = WebViewActivityInteraction.class.getSimpleName();


    private Context mActivity;
    /**
     * May be null; close then only logs.
     */
    private Callback mCallBack;

    public WebViewActivityInteraction(Context activity, Callback callBack) {
        mActivity = activity;
        mCallBack = callBack;
    }

    /**
     * 当前Activity 关闭的回调interface
     */
    public interface Callback {
        void onCloseActivity();
    }

    /**
     * 处理关闭Activity的事件
     */
    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    public void close() {

        LogUtil.v(TAG, "WebViewActivityInteraction close");

        if (mCallBack != null) {
            mCallBack.onCloseActivity();
        }
    }

    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    public String isInstalled(String packageName) {
        LogUtil.v(TAG, "isInstalled -> packageName:" + packageName);

        if (PackageUtil.isInstalledApp(mActivity, packageName)) {
            LogUtil.v(TAG, "isInstalled -> 1");
            return "1";
        } else {
            LogUtil.v(TAG, "isInstalled -> 0");
            return "0";
        }

    }


    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    public void openApp(String type, String packageName, String appOpen, String jsonParam) {
        LogUtil.v(TAG, "openApp -> type:" + type + "|||packageName:" + packageName + "|||appOpen:" + appOpen);
        LogUtil.v(TAG, "openApp -> jsonParam:" + jsonParam);

        // A null type throws from the switch, and an unknown package gives the default branch a
        // null Intent; both end in the catch below without starting anything.
        try {

            Intent intent = null;
            boolean isBroacast = false;
            // 根据type构造启动组件、action、URL或广播的Intent，未知type时按包名启动
            switch (type) {
                // type keywords must match exactly, including the spelling "Braodcast"; any other
                // value falls through to the launch intent for packageName.
                case "Normal_Activity":
                    ComponentName componetName = new ComponentName(
                            packageName,
                            appOpen);
                    intent = new Intent();
                    intent.setComponent(componetName);
                    break;
                case "ACTION":
                    intent = new Intent(appOpen);
                    break;
                case "URL":
                    intent = new Intent(Intent.ACTION_VIEW);
                    // A URL with this one scheme is tied to packageName with a fixed action; any
                    // other URL is left for the system to resolve through ACTION_VIEW.
                    if (!TextUtils.isEmpty(appOpen) && appOpen.startsWith("tenvideo2://")) {
                        intent.setPackage(packageName);
                        intent.setAction("com.tencent.qqlivetv.open");
                    }
                    intent.setData(Uri.parse(appOpen));
                    break;
                case "Braodcast":
                    intent = new Intent(appOpen);
                    isBroacast = true;
                    break;
                default:
                    intent = mActivity.getPackageManager().getLaunchIntentForPackage(packageName);
                    break;
            }

            if (!TextUtils.isEmpty(jsonParam)) {
                // Each IntentParam's key and value become one Intent extra; if a key repeats, the
                // later value replaces the earlier one.
                List<IntentParam> params = GsonUtil.getObjectList(jsonParam, IntentParam.class);

                LogUtil.v(TAG, "params != null -> " + (params != null));
                if (params != null) {
                    LogUtil.v(TAG, "params.size() -> " + params.size());
                    for (IntentParam param : params) {

                        LogUtil.v(TAG, "key : " + param.getKey());
                        LogUtil.v(TAG, "value : " + param.getValue());

                        intent.putExtra(param.getKey(), param.getValue());
                    }
                }
                // FLAG_ACTIVITY_NEW_TASK is added only when jsonParam is non-empty, and it is
                // added even when the Intent is then sent as a broadcast.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            if (isBroacast) {
                mActivity.sendBroadcast(intent);
            } else {
                mActivity.startActivity(intent);
            }

        } catch (Exception e) {
            LogUtil.v(TAG, e.getMessage());
            e.printStackTrace();
        } catch (Error e) {
            LogUtil.v(TAG, e.getMessage());
            e.printStackTrace();
        }
    }
}
