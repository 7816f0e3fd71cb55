/*
 * Builds and drives a centered ad panel that shows an image, GIF or video, with an optional
 * rounded countdown tip overlaid on it. loadData takes the app-open entity from a response and
 * passes its size, shape, media type, tip position, tip color and countdown to build. build
 * creates the matching child view, the tip view and their LayoutParams, then positions them
 * through setCoordinate. When the child reports its media loaded and the MD5 check passes, the
 * child is shown, the countdown timer starts and a show report is sent if enough of the panel is
 * visible. release tears down the children, the timer and the shared Distribution timers.
 */
package tv.huan.adsdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.cross.tv.util.LogUtils;

import tv.huan.adsdk.config.BasicConfig;
import tv.huan.adsdk.entity.DistributionAppEntity;
import tv.huan.adsdk.entity.DistributionResponse;
import tv.huan.adsdk.inf.AdListener;
import tv.huan.adsdk.net.Distribution;
import tv.huan.adsdk.utils.AdUtil;
import tv.huan.adsdk.utils.CountDownUtil;
import tv.huan.adsdk.utils.ResolutionUtil;
import tv.huan.adsdk.widget.dialog.listener.ImgLoadBack;

/**
 * 中间显示部分的广告View
 */

public class ContentView extends RelativeLayout {
    public static final String TAG = "ContentView";
    public Context context;
    public TextView tipTextView;
    public ContentGifView contentGifView;
    public ContentImageView contentImageView;
    public ContentProgressView contentProgressView;
    public ContentVideoView contentVideoView;
    /**
     * Passed to the video view and checked by getTipText; a patch type reduces the tip to a bare
     * number.
     */
    public int adType;
    private int defaultWidth = 400;
    private int defaultHeight = 400;
    private int width;
    private int height;
    /**
     * -1 fills the parent, -2 wraps content, and any other value uses the fixed width and height.
     */
    private int imageShape;
    /**
     * Media kind chosen in build: 0 is a static image, 1 is a GIF and 2 is a video.
     */
    private int showType = 0;
    private int bgColor = Color.TRANSPARENT;

    private RelativeLayout.LayoutParams imgLp;
    private RelativeLayout.LayoutParams videoLp;
    private RelativeLayout.LayoutParams tipLp;
    private RelativeLayout.LayoutParams progressLp;
    private RelativeLayout.LayoutParams gifLp;
    private RelativeLayout.LayoutParams tipCouuntLp;
    private DistributionAppEntity entity;
    private CountDownTimer countDownTimer;
    private boolean showTip;
    /**
     * Seconds elapsed in the countdown, set on each timer tick; isAllowClose and the tip text
     * compare it against the entity's exit time in milliseconds.
     */
    private long curCountDown;

    public ContentView(Context c) {
        super(c);
        this.context = c;
        setId(500001);
    }

    /**
     * 是否可以有效观察
     */
    public boolean isViewability() {
        try {
            Rect r = new Rect();
            // Area is taken as bottom*right of the visible rect and compared with the screen (full
            // shape) or the sized box (shape 0). Other shapes keep 100 percent, so any visible
            // part counts. Example: a 400x400 box with a visible rect reaching right=400 and
            // bottom=300 gives 100*120000/160000 = 75, which passes the 50 threshold.
            if (getLocalVisibleRect(r)) {
                int square = Math.abs(r.bottom * r.right);
                int percent = 100;
                if (imageShape == -1) {
                    percent = 100 * square / (ResolutionUtil.getScreenWidth(context) * ResolutionUtil.getScreenHeight(context));
                } else if (imageShape == 0) {
                    // width and height here are the sizes already rewritten by the create*View
                    // methods during build.
                    percent = 100 * square / (height * width);
                }
                if (percent > 50) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        } catch (Error e) {
            LogUtils.e(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * 是否允许用户手动关闭广告
     */
    public boolean isAllowClose() {
        // Closing is allowed with no entity, or with a non-positive exit time, or once elapsed
        // seconds reach the exit time. Example: exitTime 3000 allows it when curCountDown reaches
        // 3, since 3*1000 >= 3000.
        return entity == null || entity.getExitTime() <= 0
                || (curCountDown * 1000L) >= entity.getExitTime();
    }

    private void createVideoView() {
        contentVideoView = new ContentVideoView(getContext().getApplicationContext());
        contentVideoView.setId(500006);
        // The default branch sits between the cases but only runs for shapes other than -1 and -2.
        // It scales a positive size through ResolutionUtil and falls back to 400 otherwise. The
        // width and height fields are overwritten with the final LayoutParams values.
        switch (imageShape) {
            case -1:
                width = RelativeLayout.LayoutParams.MATCH_PARENT;
                height = RelativeLayout.LayoutParams.MATCH_PARENT;
                break;
            default:
                width = width <= 0 ? defaultWidth : ResolutionUtil.changeWidth(getContext(), width);
                height = height <= 0 ? defaultHeight : ResolutionUtil.changeHeight(getContext(), height);
                break;
            case -2:
                width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                break;
        }
        videoLp = new RelativeLayout.LayoutParams(width, height);
        contentVideoView.setLayoutParams(videoLp);
    }

    private void createImageView() {
        contentImageView = new ContentImageView(getContext());
        contentImageView.setId(500005);
        contentImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        switch (imageShape) {
            case -1:
                width = RelativeLayout.LayoutParams.MATCH_PARENT;
                height = RelativeLayout.LayoutParams.MATCH_PARENT;
                break;
            default:
                width = width <= 0 ? defaultWidth : ResolutionUtil.changeWidth(getContext(), width);
                height = height <= 0 ? defaultHeight : ResolutionUtil.changeHeight(getContext(), height);
                break;
            case -2:
                width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                break;
        }
        imgLp = new RelativeLayout.LayoutParams(width, height);
        // Unlike the video params, image params are centered in the parent from the start;
        // setCoordinate later only adds horizontal centering.
        imgLp.addRule(CENTER_IN_PARENT, -1);
        contentImageView.setLayoutParams(imgLp);
    }

    private void createGifView() {
        contentGifView = new ContentGifView(getContext());
        contentGifView.setId(500008);
        switch (imageShape) {
            case -1:
                width = RelativeLayout.LayoutParams.MATCH_PARENT;
                height = RelativeLayout.LayoutParams.MATCH_PARENT;
                break;
            default:
                // The GIF view uses the raw width and height unscaled, unlike the image and video
                // views.
                width = width <= 0 ? defaultWidth : width;
                height = height <= 0 ? defaultHeight : height;
                break;
            case -2:
                width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                break;
        }
        gifLp = new RelativeLayout.LayoutParams(width, height);
        gifLp.addRule(CENTER_IN_PARENT, -1);
        contentGifView.setLayoutParams(gifLp);
    }

    private void createTipView(String bgColor, int width, int height, int imgShape) {
        tipTextView = new TextView(getContext());
        tipTextView.setId(500004);
        int dpHeight = 0;
        // The tip height is 6% of the screen height for full shape and 6% of the scaled or default
        // height for sized shapes. For wrap shape it stays WRAP_CONTENT.
        switch (imgShape) {
            case -1:
                dpHeight = (int) (0.06 * ResolutionUtil.getScreenHeight(context));
                break;
            default:
                dpHeight = (int) (0.06 * (height <= 0 ? defaultHeight : ResolutionUtil.changeHeight(getContext(), height)));
                break;
            case -2:
                dpHeight = LayoutParams.WRAP_CONTENT;
                break;
        }
        int textSize;
        // WRAP_CONTENT is negative, so a wrap-shape tip gets a fixed text size of 20 and no
        // centering. Example otherwise: a 400 default height gives a 24 tip height and text size
        // (int)(24*0.305) = 7.
        if (dpHeight <= 0) {
            textSize = 20;
        } else {
            textSize = (int) (dpHeight * 0.305);
            tipTextView.setGravity(Gravity.CENTER);
        }
        tipTextView.setPadding(15, 0, 15, 0);
        tipTextView.setTextSize(textSize);
        if (TextUtils.isEmpty(bgColor)) {
            tipTextView.setBackgroundDrawable(getTipViewBg(Color.BLACK, textSize));
        } else {
            tipTextView.setBackgroundDrawable(getTipViewBg(Color.parseColor(bgColor), textSize));
        }
        tipTextView.setTextColor(Color.WHITE);
        tipLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dpHeight);
        // The top and right margins scale with the text size, e.g. 14 for text size 7.
        // setCoordinate aligns the tip against the media view, so these margins set the inset from
        // that edge.
        tipLp.setMargins(0, textSize * 2, textSize * 2, 0);
        tipTextView.setLayoutParams(tipLp);
        // The tip stays hidden until setTipText is called with visible true.
        tipTextView.setVisibility(GONE);
    }

    public ContentView build(int iWidth, int iHeight, int iImgShape, int position, String showType, String bgColor, int visible) {
        try {
            width = iWidth;
            height = iHeight;
            imageShape = iImgShape;
            // A non-numeric showType throws here and is logged by the catch. The panel is then
            // left with no children added.
            this.showType = Integer.parseInt(showType);
            LogUtils.i(TAG, "int the Showing---load..." + this.showType);
            if (this.showType == 0) {
                createImageView();
            } else if (this.showType == 1) {
                createGifView();
            } else if (this.showType == 2) {
                createVideoView();
            }
            // A visible value of -1 (the entity's countdown in loadData) means no tip view is
            // created, leaving tipLp null. setCoordinate checks for that null case.
            if (visible != -1) {
                createTipView(bgColor, iWidth, iHeight, iImgShape);
            }
            // Must run after the create*View calls and before addView, because it adds rules to
            // the LayoutParams those calls built.
            setCoordinate(position);
            if (this.showType == 0) {
                addView(contentImageView);
            } else if (this.showType == 1) {
                addView(contentGifView);
            } else if (this.showType == 2) {
                addView(contentVideoView);
            }
            if (visible != -1) {
                addView(tipTextView);
            }
            setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        } catch (Error e) {
            LogUtils.e(TAG, e.getMessage());
        }
        return this;
    }

    public void loadData(final DistributionResponse adResponse, final AdListener listener) {
        try {
            entity = adResponse.getAppOpen();
            // With no app-open entity the method returns before build, so the panel stays empty.
            if (entity == null) {
                return;
            }
            showTip = entity.getCountdownShow() == 1;
            build(entity.getImageWidth(), entity.getImageHeight(), entity.getImageShape(),
                    entity.getCountdownPosition(), entity.getImageType(),
                    entity.getCountdownBg(), entity.getCountdown());
            // Re-applies the bgColor field, which holds transparent unless it is changed
            // elsewhere.
            setBackgroundColor(bgColor);
            if (getShowType() == 0) {
                if (contentImageView != null) {
                    // windowAlpha is read as a transparency percentage. Example: 30 gives alpha
                    // 0.7.
                    contentImageView.setAlpha(((float) (100 - entity.getWindowAlpha())) * 0.01f);
                    if (!TextUtils.isEmpty(entity.getImage())) {
                        // The view is kept invisible but laid out until the load callback confirms
                        // the media, so an unverified image is never shown.
                        contentImageView.setVisibility(INVISIBLE);
                        setImage(entity.getImage(), new ImgLoadBack() {
                            @Override
                            public void loadFinish(long duration) {
                                // The panel is shown only if AdUtil.chargeMd5 accepts the entity
                                // with the reported load duration. The countdown and the show
                                // report follow only after that; otherwise errorAd runs.
                                if (AdUtil.chargeMd5(entity, duration)) {
                                    contentImageView.setVisibility(ContentView.VISIBLE);
                                    if (entity.getCountdown() != -1) {
                                        startCoundown(entity, listener);
                                    }
                                    if (isViewability()) {
                                        Distribution.getInstance(context).reportShowData(adResponse);
                                    }
                                } else {
                                    errorAd();
                                }
                            }

                        });
                    }
                }
            } else if (getShowType() == 1) {
                if (contentGifView != null) {
                    contentGifView.setAlpha(((float) (100 - entity.getWindowAlpha())) * 0.01f);
                    if (!TextUtils.isEmpty(entity.getImage())) {
                        contentGifView.setVisibility(INVISIBLE);
                        setGif(entity.getImage(), new ImgLoadBack() {
                            @Override
                            public void loadFinish(long duration) {
                                if (AdUtil.chargeMd5(entity, duration)) {
                                    contentGifView.setVisibility(ContentView.VISIBLE);
                                    if (entity.getCountdown() != -1) {
                                        startCoundown(entity, listener);
                                    }
                                    if (isViewability()) {
                                        Distribution.getInstance(context).reportShowData(adResponse);
                                    }
                                } else {
                                    errorAd();
                                }
                            }
                        });
                    }
                }
            } else {
                // The video branch passes adType and the URL straight to the video view. The same
                // verify, show, countdown and report sequence runs in its callback.
                contentVideoView.setUrl(entity.getImage(), adType, new ImgLoadBack() {
                    @Override
                    public void loadFinish(long duration) {
                        if (AdUtil.chargeMd5(entity, duration)) {
                            contentVideoView.setVisibility(ContentView.VISIBLE);
                            if (entity.getCountdown() != -1) {
                                startCoundown(entity, listener);
                            }
                            if (isViewability()) {
                                Distribution.getInstance(context).reportShowData(adResponse);
                            }
                        } else {
                            errorAd();
                        }
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        } catch (Error e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    public void loadAd() {

    }

    public void setImage(String url, ImgLoadBack callback) {
        contentImageView.setImgLoadBack(callback);
        // loadData only calls this for showType 0. For any other type it delegates to setGif with
        // the same callback.
        if (showType == 0) {
            contentImageView.setImageURL(url, entity.getImageWidth(), entity.getImageHeight());
        } else {
            LogUtils.i(TAG, "int the Showing---load gif" + url);
            setGif(url, callback);
        }
    }

    public void setGif(String url, ImgLoadBack callback) {
        try {
            // If the GIF load throws an Exception, the same URL is loaded as a static image on the
            // GIF view. An Error instead routes the URL to the image view at the entity's size.
            contentGifView.setGifUrl(url, callback);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            LogUtils.i(TAG, "int the Showing---load gif fail -->> load img");
            contentGifView.setImageURL(url);
        } catch (Error e) {
            LogUtils.e(TAG, e.getMessage());
            LogUtils.i(TAG, "int the Showing---load gif fail -->> load img");
            contentImageView.setImageURL(url, entity.getImageWidth(), entity.getImageHeight());
        }

    }

    public void errorAd() {

    }

    /**
     * Always returns false. The countdown's error and completion callbacks call it before
     * notifying the listener.
     */
    public boolean close() {
        return false;
    }

    public void click() {
    }

    private GradientDrawable getTipViewBg(int drawableColor, int height) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The corner radius is twice the passed value, which createTipView supplies as the text
        // size. That yields pill-shaped ends for short tips.
        drawable.setCornerRadius(height * 2);
        drawable.setColor(drawableColor);
        return drawable;
    }

    public ContentView setTipText(String text, boolean visible) {
        if (tipTextView != null) {
            // tipTextView is null when build skipped the tip, in which case this call does nothing
            // and still returns this for chaining.
            tipTextView.setVisibility(visible ? VISIBLE : GONE);
            tipTextView.setText(text);
        }
        return this;
    }

    public ContentView setCoordinate(int position) {
        // A non-zero position puts the tip centered horizontally along the media's bottom edge.
        // Zero pins it to the media's top-right corner. In both cases the media is centered
        // horizontally.
        if (position != 0) {
            if (showType == 0) {
                imgLp.addRule(CENTER_HORIZONTAL, -1);
                if (tipLp != null) {
                    tipLp.addRule(ALIGN_BOTTOM, contentImageView.getId());
                }
            } else if (showType == 1) {
                gifLp.addRule(CENTER_HORIZONTAL, -1);
                if (tipLp != null) {
                    tipLp.addRule(ALIGN_BOTTOM, contentGifView.getId());
                }
            } else if (showType == 2) {
                videoLp.addRule(CENTER_HORIZONTAL, -1);
                if (tipLp != null) {
                    tipLp.addRule(ALIGN_BOTTOM, contentVideoView.getId());
                }
            }
            if (tipLp != null) {
                tipLp.addRule(CENTER_HORIZONTAL, -1);
            }
        } else {
            if (showType == 0) {
                imgLp.addRule(CENTER_HORIZONTAL, -1);
                if (tipLp != null) {
                    tipLp.addRule(ALIGN_TOP, contentImageView.getId());
                    tipLp.addRule(ALIGN_RIGHT, contentImageView.getId());
                }
            } else if (showType == 1) {
                gifLp.addRule(CENTER_HORIZONTAL, -1);
                if (tipLp != null) {
                    tipLp.addRule(ALIGN_TOP, contentGifView.getId());
                    tipLp.addRule(ALIGN_RIGHT, contentGifView.getId());
                }
            } else if (showType == 2) {
                videoLp.addRule(CENTER_HORIZONTAL, -1);
                if (tipLp != null) {
                    tipLp.addRule(ALIGN_TOP, contentVideoView.getId());
                    tipLp.addRule(ALIGN_RIGHT, contentVideoView.getId());
                }
            }
        }
        return this;
    }

    public int getShowType() {
        return showType;
    }

    public void release() {
        this.removeAllViews();
        // Distribution is a per-context singleton, so these calls clear its show and click timers
        // for all users of that instance, not only this panel.
        Distribution.getInstance(context).clearShowTimers();
        Distribution.getInstance(context).clearClickTimers();
        if (contentImageView != null) {
            contentImageView.release();
            contentImageView = null;
        }
        if (contentVideoView != null) {
            contentVideoView.stopPlay();
            contentVideoView = null;
        }
        if (contentGifView != null) {
            contentGifView.release();
            contentGifView = null;
        }
        if (contentProgressView != null) {
            contentProgressView.release();
            contentProgressView = null;
        }
        if (countDownTimer != null) {
            // Cancelling stops further tick and completion callbacks from updating the tip or
            // notifying the listener after release.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (imgLp != null) {
            imgLp = null;
        }
        if (videoLp != null) {
            videoLp = null;
        }
        if (tipLp != null) {
            tipLp = null;
        }
        if (gifLp != null) {
            gifLp = null;
        }
        if (tipCouuntLp != null) {
            tipCouuntLp = null;
        }
        if (progressLp != null) {
            progressLp = null;
        }
    }

    private void startCoundown(final DistributionAppEntity entity, final AdListener listener) {
        if (entity.getCountdown() != -1) {
            // The first tip text is built with zero elapsed seconds and the full countdown. The
            // format has one %d, so the second argument is ignored.
            setTipText(String.format(getTipText(0, entity), entity.getCountdown(), entity.getCountdown()), showTip);
            // Any earlier timer is cancelled first so only one countdown updates the tip.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            countDownTimer = CountDownUtil.delaystart(1000, entity.getCountdown(), new CountDownUtil.CountDownCallback() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onNext(long num) {
                    // This reduces to num + 1 elapsed seconds, while the tip shows countdown - 1 -
                    // num remaining. Example: with countdown 5 and num 0, curCountDown is 1 and
                    // the tip shows 4.
                    curCountDown = entity.getCountdown() - (entity.getCountdown() - 1 - num);
                    setTipText(String.format(getTipText(curCountDown, entity), entity.getCountdown() - 1 - num), showTip);
                }

                @Override
                public void onError() {
                    // Both the error and completion callbacks call close before the listener, so
                    // listener code runs after the panel's own handling.
                    close();
                    if (listener != null) {
                        listener.onADError();
                    }
                }

                @Override
                public void onCompleted() {
                    close();
                    if (listener != null) {
                        listener.onCountDownComplete();
                    }
                }
            });
        }

    }

    private String getTipText(long countdown, DistributionAppEntity entiy) {
        // Patch-type ads show only the number, whatever the exit time or open type.
        if (adType == BasicConfig.DISTTYPE.DISTTYPE_PATCH) {
            return "   %d   ";
        }
        // A negative exit time never offers the back-key exit hint. An openType other than "none"
        // adds the confirm-key details hint.
        if (entiy.getExitTime() < 0) {
            if (entiy.getOpenType() != null && !entiy.getOpenType().equals("none")) {
                return "   按【确认键】查看详情       %d   ";
            } else {
                return "   %d   ";
            }
        } else {
            if (entiy.getOpenType() != null && !entiy.getOpenType().equals("none")) {
                // Once elapsed seconds times 1000 reach the exit time, the back-key exit hint
                // replaces the details hint. With exitTime 0 that happens on the first call, since
                // 0 >= 0.
                if (countdown * 1000L >= entiy.getExitTime()) {
                    return "   按【返回键】退出广告       %d   ";
                } else {
                    return "   按【确认键】查看详情       %d   ";
                }

            } else {
                if (countdown * 1000L >= entiy.getExitTime()) {
                    return "   按【返回键】退出广告       %d   ";
                } else {
                    return "   %d   ";
                }
            }
        }
    }
}
