/*
 * Shows a web page full screen from a service and tears it down after a timeout or on user action.
 * onStart reads the URL, an optional user agent and a duration in seconds, then showHtml loads and
 * shows the HTMLView and schedules hideRunnable. The view's stop callback, the window's onHide and
 * the Back key all cancel any pending hideRunnable and post it once. hideRunnable hides the view,
 * posts WebViewServiceMessage(1) so subscribers learn the page is closed, and stops the service.
 */
package tv.klk.video.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirel.edu.tvplayer.bean.WebViewServiceMessage;

import org.greenrobot.eventbus.EventBus;

import tv.huan.apilibrary.util.HtmlUtil;
import tv.huan.userlibrary.util.LogUtil;
import tv.klk.video.ui.view.HTMLView;
import tv.klk.video.ui.view.WindowView;
import tv.klk.video.util.DateUtil;

public class WebViewService extends Service {

    private static final String TAG = "WebViewService";
    /**
     * Holds the display time in seconds until showHtml scales it to milliseconds in place. Each
     * onStart reads it again from the intent, and -1 means no time limit.
     */
    private static int duration = 30;
    private HTMLView mCMSHtmlView;

    public WebViewService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        //实例化webview
        mCMSHtmlView = new HTMLView(getBaseContext());

        mCMSHtmlView.setWebViewServiceCallBack(new HTMLView.WebViewServiceCallBack() {
            @Override
            public void stop() {
                LogUtil.v(TAG, "webViewServiceCallBack stop");
                try {
                    // Removing before posting means only one hideRunnable is queued, even when a
                    // timed hide was already pending.
                    mHandler.removeCallbacks(hideRunnable);
                    mHandler.post(hideRunnable);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        });

        mCMSHtmlView.setWebBackgroundColorFinish(Color.TRANSPARENT);

        mCMSHtmlView.setWindowViewListener(new WindowView.WindowViewListener() {

            @Override
            public void onHideBefore() {
            }

            @Override
            public void onHide() {
                LogUtil.e(TAG, "send Complete broadcast");
                try {
                    mHandler.removeCallbacks(hideRunnable);
                    mHandler.post(hideRunnable);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHideAfter() {

            }
        });
        mCMSHtmlView.setHtmlViewListener(new HTMLView.HtmlViewListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Back starts the hide, so a single press closes the
                // page once.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    LogUtil.d(TAG, "action:" + event.getAction() + "|keyCode:" + event.getKeyCode());
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        //按返回，结束webview和service
                        try {
                            mHandler.removeCallbacks(hideRunnable);
                            mHandler.post(hideRunnable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Error e) {
                            e.printStackTrace();
                        }




                    }
                }
                // Returning false leaves every key, Back included, to the view's other handlers.
                return false;
            }
        });

    }

    /**
     * Built during service construction, which happens on the main thread, so the hide work runs
     * there.
     */
    private Handler mHandler = new Handler();

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e(TAG, "---- the HTMLView hide");
            // The view is hidden only if it is still visible, but the close message and stopSelf
            // always follow.
            if (mCMSHtmlView.isVisible())
                mCMSHtmlView.hideHtml();
            EventBus.getDefault().post(new WebViewServiceMessage(1));
            destroyExit();
        }
    };

    private void showHtml(String stringExtra) {

        String urlString = stringExtra;
        LogUtil.e(TAG, " urlString=" + urlString);
        mCMSHtmlView.setPadding(0, 0, 0, 0);
        mCMSHtmlView.setRect(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCMSHtmlView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        mCMSHtmlView.setLoadUrl(urlString);
        mCMSHtmlView.show();
        mHandler.removeCallbacks(hideRunnable);

        //表示是无限时间，webview由用户自己控制结束
        if (duration != -1) {
            duration = duration * 1000;
            mHandler.postDelayed(hideRunnable, duration);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent == null) {
            return;
        }
        String userAgent = intent.getStringExtra("UserAgent");
        String url = intent.getStringExtra("URL");
        // The duration defaults to 30 seconds when the intent has no duration extra.
        duration = intent.getIntExtra("duration", 30);
        //判断url如果为空，不处理
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //如果url存在，且userAgent不为空，那么处理userAgent，userAgent不存在，不处理userAgent,支持本地html文件
        if (!TextUtils.isEmpty(userAgent)) {
            mCMSHtmlView.setUserAgent(userAgent);
            url = HtmlUtil.htmlDecode(url);
        }

        showHtml(url);
    }


    public void destroyExit() {
        /**
         * 显示当前时间
         */
        LogUtil.e(TAG, " nowTime=" + DateUtil.getNowDateTime());
        stopSelf();
    }


    @Override
    public void onDestroy() {
        LogUtil.e(TAG, "kill webViewService self strong's Process!!!");
    }
}
