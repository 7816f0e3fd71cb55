/*
 * Shows a dialog for an app sent from another screen. It can show progress, an empty view pointing
 * to a local store or helper app, or an error view offering Wi-Fi settings. The constructor fixes
 * the local app type, which picks the window type, the name in tips and the sure-button target.
 * Callers then set name, icon and view type, call show and push updates through flush. The icon is
 * fetched over HTTP on a worker thread and handed back through a Handler; dismiss recycles it.
 */
package com.lorvirel.cross.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvirel.cross.tv.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 投屏弹窗
 */
public class CrossDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept for the startActivity calls in onClick.
     */
    private Context context;
    private ImageView mIconThrow;
    private TextView mAppWithout;
    private TextView mAppName;
    private TextView mTip;
    private TextView mSureBtn;
    private TextView mCancelBtn;
    private LinearLayout mBtnLin;
    private ProgressBar mProgressThrow;
    private TextView mProThrow;
    private LinearLayout mProgressLin;
    private TextView mState;
    private FrameLayout mDownFrame;
    private String iconUrl;
    /**
     * Written by the loader thread, drawn by the handler on the dialog's thread and recycled in
     * dismiss.
     */
    private Bitmap bitmap;
    /**
     * Read only by onClick; changeType takes its own argument and leaves this field as the
     * constructor set it.
     */
    private int type;
    /**
     * Picks the window type in the constructor, the default name in setLocalAppName() and the
     * activity started in onClick.
     */
    private int localAppType;
    private String localAppName;

    /**
     * Values for the constructor's type and for changeType; any other value makes changeType do
     * nothing.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_ERROR = 2;

    /**
     * APP_TYPE_KLK gets no default name in setLocalAppName(), so its localAppName stays null until
     * setLocalAppName(String) is called.
     */
    public static final int APP_TYPE_STORE = 0;
    public static final int APP_TYPE_HELPER = 1;
    public static final int APP_TYPE_KLK = 2;

    /**
     * Kept in step by the show and dismiss overrides.
     */
    private boolean isShow;

    public CrossDialog(Context context, int type, int localAppType) {
        super(context, R.style.GeneralDialog);
        this.context = context;
        this.type = type;
        this.localAppType = localAppType;
        // Only the store type gets a system-level window so it can appear over other apps; from
        // API 26 the overlay type is required, as TYPE_SYSTEM_ALERT is deprecated there.
        if (localAppType == APP_TYPE_STORE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        // Sets a default name before any TYPE_EMPTY tip is built, so the tip has one even if
        // setLocalAppName(String) is never called.
        setLocalAppName();
        init();
    }

    private void init() {
        // The layout must be inflated before initView, since findViewById finds nothing until
        // then.
        setContentView(R.layout.dialog_throw);
        // Back and outside touches cancel the dialog, and Dialog.cancel ends in dismiss, so the
        // bitmap is still recycled.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        mIconThrow = findViewById(R.id.throw_icon);
        mAppWithout = findViewById(R.id.appWithout);
        mAppName = findViewById(R.id.appName);
        mTip = findViewById(R.id.tip);
        mSureBtn = findViewById(R.id.btn_sure);
        mSureBtn.setOnClickListener(this);
        mCancelBtn = findViewById(R.id.btn_cancel);
        mCancelBtn.setOnClickListener(this);
        mBtnLin = findViewById(R.id.lin_btn);
        mProgressThrow = findViewById(R.id.throw_progress);
        mProThrow = findViewById(R.id.throw_pro);
        mProgressLin = findViewById(R.id.lin_progress);
        mState = findViewById(R.id.state);
        mDownFrame = findViewById(R.id.frame_down);
    }

    /**
     * 设置应用名称
     *
     * @param appName
     */
    public void setAppName(String appName) {
        // Null or empty falls back to a fixed "unknown app" label.
        if (!TextUtils.isEmpty(appName)) {
            mAppName.setText(appName);
        } else {
            mAppName.setText("未知应用");
        }
    }

    /**
     * 设置应用名称
     */
    public void setLocalAppName() {
        // No case for APP_TYPE_KLK, so for that type localAppName keeps its current value.
        switch (localAppType) {
            case APP_TYPE_STORE:
                localAppName = "应用商店";
                break;
            case APP_TYPE_HELPER:
                localAppName = "欢视助手";
                break;
        }
    }

    /**
     * 设置应用名称
     *
     * @param appName
     */
    public void setLocalAppName(String appName) {
        localAppName = appName;
        // Null or empty falls back to the same name APP_TYPE_HELPER gets by default.
        if (TextUtils.isEmpty(localAppName)) {
            localAppName = "欢视助手";
        }
    }

    /**
     * 设置应用icon
     *
     * @param icon
     */
    public void setAppIcon(String icon) {
        // A non-empty URL starts an async load and the current image stays until it succeeds;
        // empty or null shows the error drawable at once.
        if (!TextUtils.isEmpty(icon)) {
            iconUrl = icon;
            setImageURL(iconUrl);
        } else {
            mIconThrow.setImageResource(R.drawable.ic_error);
        }
    }

    /**
     * 切换界面状态
     *
     * @param type
     */
    public void changeType(int type) {
        // TYPE_NORMAL also resets the bar to 0; the buttons go INVISIBLE, not GONE, so they keep
        // their layout space.
        if (type == TYPE_NORMAL) {
            mAppWithout.setVisibility(View.GONE);
            mAppName.setVisibility(View.VISIBLE);
            mTip.setVisibility(View.GONE);
            mBtnLin.setVisibility(View.INVISIBLE);
            mProgressLin.setVisibility(View.VISIBLE);
            mState.setVisibility(View.VISIBLE);
            mProgressThrow.setProgress(0);
        } else if (type == TYPE_EMPTY) {
            mAppWithout.setVisibility(View.VISIBLE);
            mAppName.setVisibility(View.VISIBLE);
            mTip.setVisibility(View.VISIBLE);
            mProgressLin.setVisibility(View.INVISIBLE);
            mState.setVisibility(View.INVISIBLE);
            mBtnLin.setVisibility(View.VISIBLE);
            String tip;
            // The tip is HTML with grey text around an orange localAppName.
            tip = "<font color=\"#9B9B9B\">前往 </font><font color=\"#F5A623\">" + localAppName + "</font><font color=\"#9B9B9B\"> 为您提供更多更丰富的应用</font>";
            mTip.setText(Html.fromHtml(tip));
        } else if (type == TYPE_ERROR) {
            // This branch overwrites the icon and name text, so switching back to TYPE_NORMAL
            // needs setAppName and setAppIcon again to restore them.
            mIconThrow.setImageResource(R.drawable.ic_error);
            mAppWithout.setVisibility(View.GONE);
            mAppName.setVisibility(View.VISIBLE);
            mAppName.setText("安装失败");
            mTip.setVisibility(View.VISIBLE);
            mTip.setText("请检查安装设备或网络状况");
            mBtnLin.setVisibility(View.VISIBLE);
            mProgressLin.setVisibility(View.INVISIBLE);
            mState.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 推送安装进度
     *
     * @param state    应用状态
     * @param size     总大小
     * @param progress 当前进度
     */
    public void flush(int state, double size, double progress) {
        // Progress is drawn before the state text, since state 6 may switch to the error view,
        // which hides the progress row.
        upgradeProgress(size, progress);
        setState(state);
    }

    /**
     * 设置应用状态
     *
     * @param state
     */
    public void setState(int state) {
        // Codes not listed, such as 7 or 14, leave the previous text in place.
        switch (state) {
            //等待下载
            case 1:
                mState.setText("等待下载中，请稍后");
                break;
            //下载中
            case 2:
            case 8:
            case 9:
            case 10:
                mState.setText("下载中，请稍后");
                break;
            //下载暂停
            case 3:
            case 20:
                mState.setText("暂停下载！");
                break;
            //下载取消
            case 4:
                mState.setText("取消下载！");
                break;
            //下载完成
            case 5:
                mState.setText("下载完成！等待安装");
                break;
            //下载失败
            case 6:
                mState.setText("下载失败！");
                // Switches to the error view only while showing, so a hidden dialog keeps its
                // layout.
                if (isShowing()){
                    changeType(TYPE_ERROR);
                }
                break;
            //安装失败
            case 11:
            case 12:
                mState.setText("安装失败！");
                break;
            //安装完成
            case 13:
                mState.setText("安装成功！");
                break;
            //等待安装
            case 15:
                mState.setText("等待安装，请稍后");
                break;
            //安装中
            case 16:
                mState.setText("安装中，请稍后");
                break;
        }
    }

    /**
     * 刷新进度条
     *
     * @param size
     * @param progress
     */
    public void upgradeProgress(double size, double progress) {
        // For size 2048 and progress 512 the bar gets max 2048 and value 512 and the text reads
        // 25%. With size 0 the ratio is NaN or Infinity, so the text becomes 0% or
        // Integer.MAX_VALUE%.
        mProgressThrow.setMax((int) size);
        mProgressThrow.setProgress((int) progress);
        mProThrow.setText((int) ((progress / size) * 100) + "%");
    }

    @Override
    public void show() {
        // The flag is set only after super.show returns.
        super.show();
        setShow(true);
    }

    @Override
    public void dismiss() {
        // The view is cleared before recycle so it never draws a recycled bitmap.
        if (bitmap != null) {
            mIconThrow.setImageBitmap(null);
            bitmap.recycle();
            bitmap = null;
        }
        setShow(false);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sure) {
            // Uses the type from the constructor, not the last changeType argument.
            if (type == TYPE_EMPTY) {
                if (localAppType == APP_TYPE_STORE) {
                    Intent intent = new Intent("com.tcl.appmarlet2.intent.action.HOMEPAGE");
                    intent.setData(Uri.parse("appstore://?params=推荐"));
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (localAppType == APP_TYPE_HELPER) {
                    Intent intent = new Intent("appList");
                    intent.putExtra("goHome", "false");
                    intent.putExtra("category", "5");
                    intent.putExtra("category1", "501");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (localAppType == APP_TYPE_KLK) {
                    Intent intent = new Intent("tv.klk.video.action.MAIN");
                    intent.putExtra("tab", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if (type == TYPE_ERROR) {
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // Runs after every sure click, including TYPE_NORMAL, where no activity is started.
            dismiss();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }


    public void release() {
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * The no-argument Handler binds to the constructing thread's looper, so the dialog must be
     * built on a looper thread, normally main, for setImageBitmap to run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    mIconThrow.setImageBitmap(bitmap);
                    break;
                // Only GET_DATA_SUCCESS changes the view; error messages leave the current icon as
                // it is.
                case NETWORK_ERROR:
                    IOException e = (IOException) msg.obj;
                    break;
            }
        }
    };

    /**
     * Message codes passed from the loader thread to handler.
     */
    public static final int GET_DATA_SUCCESS = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int SERVER_ERROR = 3;

    public void setImageURL(final String path) {
        new Thread() {
            public void run() {
                try {
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Only the connect timeout is set, 10000 ms; reads use the connection's
                    // default.
                    conn.setConnectTimeout(10000);
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        InputStream is = conn.getInputStream();

                        // decodeStream returns null for data it cannot decode, and that null is
                        // then set on the view.
                        bitmap = BitmapFactory.decodeStream(is);
                        Message msg = Message.obtain();
                        msg.what = GET_DATA_SUCCESS;
                        handler.sendMessage(msg);
                        is.close();
                    } else {
                        handler.sendEmptyMessage(SERVER_ERROR);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.obj = e;
                    msg.what = NETWORK_ERROR;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }
}
