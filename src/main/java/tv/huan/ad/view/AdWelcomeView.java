/*
 * Shows a splash ad from files already on the device, with a countdown label that can also act as
 * a skip button. The type, the local paths and the landing URL come in through the constructor.
 * setAppStartADListener stores the listener and builds the views right away, so that call starts
 * the display. A MyCountDownTimer updates the label every second and pauses itself through
 * mHandler while the app is in the background. The window becoming visible restarts it, and it
 * reports onTimeFinish at the end unless the app is in the background. startLoad passes this view
 * to loadAppStartAd, but only parseJsonError passes anything on to the listener.
 */
package tv.huan.ad.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

import tv.huan.ad.bean.Ad;
import tv.huan.ad.net.AdsListener;
import tv.huan.ad.net.HuanAdsManager;
import tv.huan.ad.sdk.HuanAD;
import tv.huan.ad.util.AppUtils;
import tv.huan.ad.util.ImageUtils;
import tv.huan.ad.util.Log;
import tv.huan.ad.util.ShareConfig;

/**
 * 功能：用于加载广告并且显现出来
 */
public class AdWelcomeView extends FrameLayout implements AdsListener {
    private Context context;
    private HuanAdsManager huanAdsManager;
    /**
     * Receives load, click, skip and finish events; every call to it is guarded by a null check.
     */
    private AppStartADListener viewListener;

    private Ad ad;
    private int width;
    private int height;
    /**
     * Landing address passed to onClickAd. When it is empty, the ad view is never made clickable.
     */
    private String ldpUrl;
    private String type;
    /**
     * Local file paths; only the first entry is ever read.
     */
    private String[] listsrc;
    private String mCookieKey;
    private static final String TAG = AdWelcomeView.class.getSimpleName();
    private VideoView vv;
    /**
     * Ad view last given to clickAd, used to move focus between the ad and the label.
     */
    private View view;

    /**
     * Countdown label and skip button. It is created in both button branches because the timer
     * writes to it on every tick and at finish.
     */
    private TextView text;
    /**
     * Countdown timer. Clicks, video completion and video errors cancel it, and the handler pauses
     * it while the app is in the background.
     */
    private MyCountDownTimer mc;

    private boolean isVisibleButton = true;//开屏按钮是否显示

    /**
     * Starts true, and only clickAd can clear it, when ldpUrl is empty. Its value then changes the
     * focus handling and the label text.
     */
    private boolean isClickAd = true;//是否可以点击广告

    /*当用户位于后台，给handler发送一个消息，停止计时*/
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 comes from onTick while the app is in the background. Cancelling stops the
            // countdown until the window becomes visible again, when it is restarted.
            if (msg.what == 0) {
                if (mc != null) {
                    mc.cancel();
                    isTimerPaused = true;
                }
            }
        }
    };

    /**
     * Set only when the handler cancels the timer, so a visibility change restarts the countdown
     * only after a background pause.
     */
    private boolean isTimerPaused = false;

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // CountDownTimer.start counts from the full duration again, so a resumed countdown starts
        // over from the top rather than from where it stopped.
        if (visibility == View.VISIBLE && isTimerPaused && mc != null) {
            isTimerPaused = false;
            mc.start();
        }
    }



    /**
     * 初始化AdWelcomeView
     * @param cookeKey cookeKey
     * @param context 上下文的环境
     * @param width  广告的宽度
     * @param height 广告的高度
     * @param ldpUrl 用户点击广告之后，给用户展示的地址
     * @param type   广告类型
     * @param listsrc 广告资源到本地的路径
     */
    public AdWelcomeView(String cookeKey, Context context, int width, int height, String type, String ldpUrl, String[] listsrc, boolean isVisibleButton) {
        // Only stores its arguments; no child views exist until setAppStartADListener runs.
        super(context);
        this.context = context;
        this.viewListener = null;
        this.mCookieKey = cookeKey;
        this.width = width;
        this.height = height;
        this.type = type;
        this.ldpUrl = ldpUrl;
        this.listsrc = listsrc;
        this.isVisibleButton = isVisibleButton;
    }

    /**
     * 加载广告
     * @param posId   广告ID
     * @param adSpace 广告空间
     */
    public void startLoad(String posId, String adSpace) {
        // Whatever this request returns reaches requestSuccess and requestFail, which do nothing,
        // so the content shown always comes from the constructor arguments.
        huanAdsManager = HuanAdsManager.getInstance(context);
        huanAdsManager.loadAppStartAd(posId, adSpace, this);
    }

    @Override
    public void requestSuccess(Ad ad) {
    }

    @Override
    public void requestFail(String info) {
    }

    @Override
    public void parseJsonError(String info) {
        // The only request callback that reaches the listener.
        if (viewListener != null) {
            viewListener.onLoadFailure();
        }

    }



    /**
     * The listener must be stored first, because initAppStartView reports through it while
     * building. Each call builds and adds the views again.
     */
    public void setAppStartADListener(AppStartADListener viewListener) {
        this.viewListener = viewListener;

        initAppStartView(this.type, this.listsrc, this.context);
    }


    /**
     * Nothing in this class assigns ad, so this returns null.
     */
    public Ad getAd() {
        return ad;
    }

    /**
     * Decodes the file at the given path; if the file is missing, it prints the stack trace and
     * returns null.
     */
    public Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes every space from the path before use, so "a b.png" is read as "ab.png". A missing
     * file or any exception yields null.
     */
    public static Bitmap getBitmapFromSD(String imageFileName) {
        try {
            imageFileName = imageFileName.replace(" ", "");
            File imageFile = new File(imageFileName);
            if (imageFile.exists()) {
                return BitmapFactory.decodeFile(imageFileName);
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.d(TAG, "see the density ==e" + e.getMessage());
            return null;
        }
    }

    /**
     * True for a null or empty path, or for one ending in .download; initAppStartView treats a
     * true result as a failed load.
     */
    private boolean isEnds(String path){
        if(!TextUtils.isEmpty(path)){
            return path.endsWith(".download");
        }else{
            return true;
        }

    }


    /**
     * With a type and paths, it shows the first local file as an image or a video. Without them,
     * it shows the bundled pic/loading.png asset. Unless an early return happens, the countdown
     * label and timer are set up afterwards, and any exception along the way is reported as
     * onLoadFailure.
     */
    private void initAppStartView(String type, String[] listsrc, Context context) {
        try {
            Log.d(TAG, "see the density ====1.0");
            //如果请求成功，显示广告
            if (type != null && listsrc != null) {
                if (viewListener != null) {
                    // Success is reported before the file is checked, so the listener may receive
                    // onLoadSuccess and then onLoadFailure for the same path.
                    viewListener.onLoadSuccess(type, listsrc[0]);
                }

                // A path that is empty or ends in .download fails here, and this return also skips
                // the countdown and the button.
                if(isEnds(listsrc[0])){
                    if (viewListener != null) {
                        viewListener.onLoadFailure();
                    }
                    return;
                }

                if (type.equals("I")) {
                    ImageView imageView = new ImageView(context);
                    FrameLayout.LayoutParams rp;
                    if (width == 0 || height == 0) {
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                    } else {
                        // Only the exact size 1280 by 672 changes, to 1280 by 720, and the height
                        // field itself is overwritten for later use.
                        if(width == 1280 && height == 672){
                            height = 720;
                        }
                        rp = new FrameLayout.LayoutParams(width, height);
                        imageView.setLayoutParams(rp);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    // A failed type check here, or a failed decode below, reports onLoadFailure
                    // and returns with no view added and no timer started.
                    if (ImageUtils.isImageType(listsrc[0]) == false) {
                        if (viewListener != null) {
                            viewListener.onLoadFailure();
                        }
                        return;
                    }

                    Bitmap bitmap = getBitmapFromSD(listsrc[0]);
                    if (bitmap == null) {
                        if (viewListener != null) {
                            viewListener.onLoadFailure();
                        }
                        return;
                    }
                    imageView.setImageBitmap(bitmap);

                    // clickAd runs before the label exists; its key listener reads text only when
                    // a key arrives later.
                    clickAd(imageView);
                    this.addView(imageView);

                } else if (type.equals("V") || type.equals("A")) {
                    // The video starts on a black background that turns transparent once the first
                    // frame renders, so nothing behind it shows through before then.
                    vv = new VideoView(context);

                    vv.setBackgroundColor(Color.BLACK);
                    vv.stopPlayback();
                    vv.setVideoPath(listsrc[0]);
                    vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // 开始播放，首帧渲染后去掉黑色背景
                            vv.start();
                            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                @Override
                                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                        // video started
                                        vv.setBackgroundColor(Color.TRANSPARENT);
                                        return true;
                                    }
                                    return false;
                                }
                            });

                        }
                    });

                    // Completion cancels the countdown, so onTimeFinish arrives only once.
                    vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            vv.stopPlayback();
                            if (mc != null) {
                                mc.cancel();
                            }
                            if (viewListener != null) {
                                viewListener.onTimeFinish();
                            }
                        }
                    });

                    vv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            if (mc != null) {
                                mc.cancel();
                            }
                            if (viewListener != null) {
                                viewListener.onLoadFailure();
                            }
                            // Returning true keeps MediaPlayer from calling the completion listener,
                            // so an error is not followed by onTimeFinish.
                            return true;
                        }
                    });

                    clickAd(vv);
                    this.addView(vv);
                    Log.d(TAG, "see the density ====1.2");
                }
            } else {
                // Without a type or paths, the loading asset is shown and clickAd is never called.
                // A failure to open or decode the asset is ignored.
                Log.d(TAG, "see the density ====1.3");
                ImageView imageView = new ImageView(context);
                FrameLayout.LayoutParams rp;
                if (width == 0 || height == 0) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                } else {
                    rp = new FrameLayout.LayoutParams(width, height);
                    imageView.setLayoutParams(rp);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                try {
                    AssetManager am = context.getAssets();
                    InputStream is = am.open("pic/loading.png");
                    Bitmap bmp = BitmapFactory.decodeStream(is);
                    imageView.setImageBitmap(bmp);
                    this.addView(imageView);
                } catch (Exception e) {
                }
            }
            Log.d(TAG, "see the density ====1.4");
            // Skip button: a rounded label at the top right, inset 15 dp from the top and 25 dp
            // from the right.
            if (isVisibleButton == true) {
                text = new TextView(context);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                text.setLayoutParams(params);
                text.setBackgroundDrawable(getDrawable(context, Color.BLACK));

                LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params1.gravity = Gravity.RIGHT;
                params1.topMargin = AppUtils.dip2px(context, 15);
                params1.rightMargin = AppUtils.dip2px(context, 25);
                text.setPadding(AppUtils.dip2px(context, 10), AppUtils.dip2px(context, 6), AppUtils.dip2px(context, 10), AppUtils.dip2px(context, 6));
                this.addView(text, params1);
                // The duration is the configured start time in seconds plus one second. With a
                // start time of 5, the timer runs 6000 ms and ticks every 1000 ms, and each tick
                // shows the remaining milliseconds divided by 1000.
                mc = new MyCountDownTimer(ShareConfig.getInstance(context).getAppStartTime() * 1000 + 1000, 1000);
                mc.start();

                text.setTextColor(Color.WHITE);
                // Without a clickable ad, the label takes focus itself. Otherwise DPAD_DOWN sends
                // focus back to the ad, and the label turns blue while it holds focus.
                if (isClickAd == false) {
                    if (view != null) {
                        view.setFocusable(false);
                    }

                    text.setFocusable(true);
                    text.requestFocus();
                } else {
                    text.setOnKeyListener(new OnKeyListener() {

                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {

                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                // 焦点移回广告
                                if (view != null) {
                                    view.requestFocus();
                                    view.setFocusable(true);
                                }
                                return true;

                            }
                            return false;

                        }

                    });
                    text.setOnFocusChangeListener(new OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            //焦点进入按钮时背景为蓝色，离开时恢复黑色。
                            if (hasFocus) {
                                text.setBackgroundDrawable(getDrawable(context, Color.BLUE));
                            } else {
                                text.setBackgroundDrawable(getDrawable(context, Color.BLACK));
                            }
                        }
                    });
                }

                // Skipping reports onClickButton, stops any video and cancels the timer, so
                // onTimeFinish does not follow.
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (viewListener != null) {
                            viewListener.onClickButton();
                        }

                        if (vv != null) {
                            vv.stopPlayback();
                        }

                        if (mc != null) {
                            mc.cancel();
                        }
                    }

                });
            } else {
                // With the button hidden its label is kept off screen, and the countdown still
                // ends the ad.
                text = new TextView(context);
                // This label is created but never added to the layout.
                mc = new MyCountDownTimer(ShareConfig.getInstance(context).getAppStartTime() * 1000 + 1000, 1000);
                mc.start();
            }
        } catch (Exception e) {
            if (viewListener != null) {
                viewListener.onLoadFailure();
            }
        }

        Log.d(TAG, "see the density ====1.5");
    }

    /**
     * Records the view for later focus moves. Only when ldpUrl is non-empty is the view focused
     * and wired for DPAD_UP and clicks.
     */
    private void clickAd(View view) {
        this.view = view;

        if (TextUtils.isEmpty(ldpUrl)) {
            isClickAd = false;
        }

        if (isClickAd == true && view != null) {
            view.setFocusable(true);
            view.requestFocus();
            view.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // 焦点移到按钮
                        text.requestFocus();
                        text.setFocusable(true);

                        return true;
                    }

                    return false;
                }
            });

            // A click sends the fixed click report through HuanAD, passes ldpUrl to onClickAd, and
            // then stops the video and the countdown.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HuanAD.getInstance().fixedClickReport(context, mCookieKey);

                    if (viewListener != null) {
                        viewListener.onClickAd(ldpUrl);
                    }

                    if (vv != null) {
                        vv.stopPlayback();
                    }

                    if (mc != null) {
                        mc.cancel();
                    }
                }
            });

        }
    }

    // 用于判断用户是否在前台，user是否在运行
    public static boolean isBackground(Context context) {
        // A null context, no matching process, or an importance of exactly 400 all count as
        // background. Any other importance for this package counts as foreground.
        if (null == context) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

        // Scans the running processes for the one named after this package; the first match
        // decides the result.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {

                if (appProcess.importance == 400) {

                    Log.i("后台", appProcess.processName);
                    return true;
                }
                else {
                    Log.i("前台", appProcess.processName);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Inner class, so it can read the label, video, listener and settings of the enclosing view.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // In the background nothing happens at finish: no onTimeFinish and no label change.
            // text is set wherever the timer is, shown or not.
            Log.e(TAG, "see the == 倒计结束");
            if (!isBackground(context)) //用户处于后台时不跳转
            {
                if (vv != null) {
                    vv.stopPlayback();
                }

                if (viewListener != null) {
                    viewListener.onTimeFinish();
                }

                text.setText("跳转中...");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Both settings are read again on every tick. Example: a start time of 10 and an open
            // time of 3 give tt = 7. The label stays unfocusable and unclickable while more than 7
            // whole seconds remain, then becomes a usable skip control. If the start time is not
            // larger than the open time, that never happens.
            int maxTime = ShareConfig.getInstance(context).getAppStartTime();
            int minTime = ShareConfig.getInstance(context).getAppOpenTime();
            long tt = (maxTime - minTime);
            if (maxTime > minTime && (millisUntilFinished / 1000) <= tt) {
                text.setFocusable(true);
                text.setClickable(true);

                // The OK-to-close hint appears only when the ad itself cannot be clicked and the
                // type is not I.
                if (isClickAd == false && type.equals("I") == false) {
                    text.setText("广告" + (millisUntilFinished / 1000) + "秒 按OK键关闭");
                }
                else {
                    text.setText("广告" + (millisUntilFinished / 1000) + "秒");
                }
            } else {
                text.setFocusable(false);
                text.setClickable(false);
                text.setText("广告" + (millisUntilFinished / 1000) + "秒");
            }
            // Each tick checks the process state. In the background it sends message 0 to
            // mHandler, which cancels the timer and marks it paused.
            if (isBackground(context)) {
              mHandler.sendEmptyMessage(0);
            }

        }
    }

    /**
     * Builds a filled rounded rectangle in the given color with alpha 50 out of 255, so the label
     * background is mostly see-through. All eight corner radii come from px2dip of 20.
     */
    private ShapeDrawable getDrawable(Context context, int color) {
        // 圆角
        float[] outerR = new float[] {AppUtils.px2dip(context, 20),
                AppUtils.px2dip(context, 20),
                AppUtils.px2dip(context, 20),
                AppUtils.px2dip(context, 20),
                AppUtils.px2dip(context, 20),
                AppUtils.px2dip(context, 20),
                AppUtils.px2dip(context, 20),
                AppUtils.px2dip(context, 20),};
        RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setAlpha(50);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        return drawable;
    }
}
