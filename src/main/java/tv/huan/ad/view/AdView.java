/*
 * Shows one ad inside a RelativeLayout. startLoad asks the shared HuanAdsManager for the ad, and
 * the manager answers through the AdsListener callbacks implemented here. requestSuccess uses only
 * the first Content entry. It builds either an ImageView whose picture the manager loads, or a
 * VideoView that plays the source itself, and reports progress to the optional ViewListener.
 * onClick later reads the same stored ad to open its landing target and to send click tracking
 * codes. startLoad must run before the other paths, because the manager reference is set only
 * there.
 */
package tv.huan.ad.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import tv.huan.ad.bean.Ad;
import tv.huan.ad.bean.Content;
import tv.huan.ad.bean.Ldp;
import tv.huan.ad.net.AdsListener;
import tv.huan.ad.net.HuanAdsManager;
import tv.huan.ad.sdk.HuanAD;
import tv.huan.ad.util.AdsUtils;
import tv.huan.ad.util.Log;
import tv.huan.ad.util.PopupWindowFactory;

/**
 * 功能：用于加载广告并且显现出来
 */
public class AdView extends RelativeLayout implements AdsListener {
    /**
     * Used to build child views, start activities and reach the package manager.
     */
    private Context context;
    private HuanAdsManager huanAdsManager;
    /**
     * Video child, created only for V or A content; the media listeners below refer to this field
     * rather than to a local variable.
     */
    private VideoView vv;
    /**
     * Optional receiver of load events. Every callback checks it for null, so without a listener
     * the events are simply dropped.
     */
    private ViewListener viewListener;
    /**
     * Last ad delivered to requestSuccess; onClick and getAd read it.
     */
    private Ad ad;
    /**
     * Requested size in pixels. If either value is 0, the image gets no layout params of its own
     * and is drawn centered without scaling.
     */
    private int width;
    private int height;
    private static final String TAG = AdView.class.getSimpleName();
    /**
     * Passed to HuanAD whenever click tracking codes are reported.
     */
    private String mCookieKey;


    /**
     * Only stores its arguments; nothing is requested or shown until startLoad is called.
     */
    public AdView(String cookeKey,Context context, int width, int height) {
        super(context);
        this.context = context;
        this.viewListener = null;
        this.mCookieKey = cookeKey;

        this.width = width;
        this.height = height;
    }

    /**
     * 加载广告
     * @param posId   广告ID
     * @param adSpace 广告空间
     */
    public void startLoad(String posId, String adSpace) {
        // The manager is kept in a field because requestSuccess uses it to load images, and the B
        // landing type in onClick hands it to PopupWindowFactory.
        huanAdsManager = HuanAdsManager.getInstance(context);
        huanAdsManager.loadAd(posId, adSpace, this);
    }

    @Override
    public void requestSuccess(Ad ad) {
        // Stored before any checks, so getAd returns this ad even when its content list turns out
        // to be empty.
        this.ad = ad;

        List<Content> content = ad.getContent();
        // Only the first content entry is used. A null or empty list falls to the else branch and
        // is reported as a failed load.
        if (content != null && content.size() > 0) {
            Content content1 = content.get(0);
            String type = content1.getType();
            final String src = content1.getSrc();
            // 首先如果是Image
            if (type.equals("I")) {
                // For images, onLoadStart fires before the picture is requested. For videos, it
                // fires only once the player is prepared.
                if (viewListener != null) {
                    viewListener.onLoadStart();
                }
                ImageView imageView = new ImageView(context);
                RelativeLayout.LayoutParams rp;
                // Example: a width of 0 with a height of 300 leaves the view without layout params
                // and uses CENTER scaling. A size of 640 by 360 fixes a 640x360 box and stretches
                // the picture with FIT_XY.
                if (width == 0 || height == 0) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                } else {
                    rp = new RelativeLayout.LayoutParams(width, height);
                    imageView.setLayoutParams(rp);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                // 加载图片
                huanAdsManager.loadImg(src, imageView, new IAdContentLoad() {
                    @Override
                    public void loadSuccess() {
                        if (viewListener != null) {
                            // The source string becomes this view's tag only when a listener
                            // exists, just before success is reported.
                            setTag(src);
                            viewListener.onLoadSuccess();
                        }
                    }

                    @Override
                    public void loadFailed() {
                        if (viewListener != null) {
                            viewListener.onLoadFailure();
                        }
                    }
                });
                // Added at once, before the image load reports back, so the view sits in the
                // layout while its picture is still loading.
                this.addView(imageView);
            } else if (type.equals("V") || type.equals("A")) {
                // A new VideoView is made for each success; stopPlayback runs on this fresh
                // instance before the path is set.
                vv = new VideoView(context);
                vv.stopPlayback();
                vv.setVideoPath(src);
                vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Playback starts as soon as the player is prepared, and only then is
                        // onLoadStart reported.
                        vv.start();
                        if (viewListener != null) {
                            viewListener.onLoadStart();
                        }
                    }
                });
                vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener()  {
                    @Override
                    public void onCompletion(MediaPlayer mp)
                    {
                        // For video, onLoadSuccess means the clip played to its end, not merely
                        // that it loaded.
                        vv.stopPlayback();
                        if (viewListener != null) {
                            viewListener.onLoadSuccess();
                        }
                    }
                });

                vv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra)
                    {
                        if (viewListener != null) {
                            viewListener.onLoadFailure();
                        }
                        // Returning true keeps MediaPlayer from also calling the completion
                        // listener, so an error is not followed by onLoadSuccess.
                        return true;
                    }
                });


                // Added immediately; playback begins later, from onPrepared.
                this.addView(vv);
            }
        } else {
            if (viewListener != null) {
                viewListener.onLoadFailure();
            }
        }
    }

    /**
     * A failed request and a JSON parse error below both map to the same onLoadFailure, so the
     * listener cannot tell them apart.
     */
    @Override
    public void requestFail(String info) {
        if (viewListener != null) {
            viewListener.onLoadFailure();
        }

    }

    @Override
    public void parseJsonError(String info) {
        if (viewListener != null) {
            viewListener.onLoadFailure();
        }

    }


    /**
     * 给AdView设置监听
     * @param viewListener 监听
     */
    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * 当广告被点击之后响应的处理
     */
    public void onClick() {
        // The landing page of the first content entry decides the action. D opens an app or its
        // store page, P views the URL, B builds a PopupWindowFactory, and M shows a VideoDialog.
        // Any other non-empty type opens nothing but still reports the click codes.
        if (ad.getContent() != null && ad.getContent().size() > 0) {
            // 进入落地页
            Ldp ldp = ad.getContent().get(0).getLdp();
            String mLdpType = ldp.getLdpType();

            String mLdpUrl = ldp.getUrl();
            // An empty landing type returns here, so no click tracking is sent either.
            if (TextUtils.isEmpty(mLdpType)) {
                return;
            }

            if (mLdpType.equals("D")) {
                String mLdpPackage = ldp.getPackage1();
                String mLdpActivity = ldp.getActivity();
                String mLdpAppId = ldp.getAppid();
                // Stays null when the package lookup throws NameNotFoundException, and that null
                // selects the app store path below.
                PackageInfo packageInfo = null;
                try {
                    PackageManager pm = context.getPackageManager();
                    packageInfo = pm.getPackageInfo(mLdpPackage, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(TAG, "APP NameNotFoundException " + e.getMessage());
                }

                if (packageInfo == null) {
                    // app not installed, go to the app store
                    try {
                        AdsUtils.startAppStore(mLdpAppId, context);
                    } catch (Exception e) {
                        Log.e(TAG, "ActivityNotFoundException " + e.getMessage());
                    }
                } else {
                    try {
                        Log.v("AdView", "run app  ~~~~~~~~~~~~~~ activity "  );
                        // Explicit intent to the configured package and activity, carrying the app
                        // id as the appid extra with the VIEW action.
                        Intent intent1 = new Intent();
                        ComponentName comp = new ComponentName(mLdpPackage, mLdpActivity);
                        intent1.setComponent(comp);
                        intent1.putExtra("appid", mLdpAppId);
                        intent1.setAction("android.intent.action.VIEW");
                        context.startActivity(intent1);
                    } catch (Exception e) {
                        Log.e(TAG, "ActivityNotFoundException " + e.getMessage());
                    }
                }
            } else if (mLdpType.equals("P")) {
                // Hands the URL to any activity that handles ACTION_VIEW for it; a failure to
                // start is only logged.
                Uri uri = Uri.parse(mLdpUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    Log.e(TAG, "broswer is error." + e.getMessage());
                }
            } else if (mLdpType.equals("B")) {
                new PopupWindowFactory(huanAdsManager, mLdpUrl);
            } else if (mLdpType.equals("M")) {
                try {
                    // The completion callback does nothing, and the dialog is made non-cancelable,
                    // so the dialog alone decides when it closes.
                    VideoDialog p = new VideoDialog(context, mLdpUrl, new
                            HuanAdsManager.OnVideoCompletionListener() {
                                @Override
                                public void onCompletion() {

                                }
                            }, 24);
                    p.setCancelable(false);
                    p.show();

                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
            // 点完之后去检测m代码
            String mClickum = ad.getContent().get(0).getClickm();
            // Each non-empty tracking code, clickm first and then clicktpm, is sent through
            // HuanAD.exposureAd with the cookie key, so a single click can send both.
            if (mClickum != null && !mClickum.equals("")) {
                // 不为空则上报点击
                HuanAD.getInstance().exposureAd(context, mCookieKey,mClickum);
            }

            // 点完之后去检测tpm代码
            String mClicktpm = ad.getContent().get(0).getClicktpm();
            if (!TextUtils.isEmpty(mClicktpm)) {
                // 不为空则上报点击
                HuanAD.getInstance().exposureAd(context, mCookieKey,mClicktpm);
            }
        }
    }

    /**
     * Returns null until requestSuccess has run.
     */
    public Ad getAd() {
        return ad;
    }
}
