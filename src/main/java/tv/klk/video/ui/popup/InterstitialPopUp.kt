/*
 * Shows a full-screen interstitial advert as a focusable PopupWindow over an anchor view. start()
 * runs the embedded GeneralAdView and shows the popup, and the callback handed to setIsExit hides
 * that view, reveals the poster area and fetches a backend advert. A successful fetch loads the
 * poster with Glide and passes it to showInterstitial, which sets the image, runs a countdown and
 * installs the click handler. Every failure along that path dismisses the popup. Clicks from both
 * the image and the ad view go through onClick to mOnClickListener, and the back key dismisses.
 */
package tv.klk.video.ui.popup

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorvirel.edu.tvplayer.utils.ScreenUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import tv.huan.apilibrary.asset.Advert
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.R
import tv.klk.video.ui.view.GeneralAdView
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.ExposureReportUtil
import tv.klk.video.util.OpenUtil

class InterstitialPopUp(
    private val mContext: Context,
    private val anchorView: View,
) : PopupWindow(), View.OnClickListener, GeneralAdView.AdListener, View.OnKeyListener {
    /**
     * Target of every click forwarded by onClick; showInterstitial replaces whatever a caller
     * assigned here, and while it is null clicks do nothing.
     */
    var mOnClickListener: View.OnClickListener? = null
    private var mIvInterstitial: ImageView? = null
    private var mTvDuration: TextView? = null
    private var rl_poster: RelativeLayout? = null

    private var adView: GeneralAdView? = null

    /**
     * Full-screen size plus focusability let the popup receive remote key events such as back,
     * which onKey handles.
     */
    init {
        contentView = initView()
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
    }


    override fun onAdLoaded() {

    }

    override fun onNoAd() {

    }

    /**
     * Only the down event of back is consumed and dismisses; every other key returns false so
     * normal focus navigation and handling continue.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            return true
        }
        return false
    }

    /**
     * The ad view reporting completion closes the whole popup.
     */
    override fun onComplete() {
        dismiss()
    }

    /**
     * 初始化视图
     */
    private fun initView(): View {
        LogUtil.v(TAG, "initView")
        val view = View.inflate(mContext, R.layout.popup_interstitial, null)
        rl_poster = view.findViewById(R.id.rl_poster)
        mIvInterstitial = view.findViewById(R.id.iv_interstitial)
        mTvDuration = rl_poster?.findViewById(R.id.tv_duration)

        adView = view.findViewById(R.id.myAdLayout)
        adView?.setBackgroundResId(R.color.transparent)
        // The lambda swaps the ad view for the poster area and starts the backend fetch, using the
        // anchor captured at construction.
        adView?.setIsExit(true) {
            adView?.visibility = View.GONE
            rl_poster?.visibility = View.VISIBLE
            fetchInterstitial(anchorView)
        }

        // Listeners are attached only after every view above has been looked up, since
        // initListener reads those fields.
        initListener()
        return view
    }


    /**
     * The ad view is started just before the popup is shown centered over the window holding
     * anchorView.
     */
    fun start() {
        adView?.start(3)
        showAtLocation(anchorView, Gravity.CENTER, 0, 0)
    }
    /**
     * 设置图片
     */
    private fun setImageUrl(drawable: Drawable, screenWidth: Int) {


        mIvInterstitial?.setImageDrawable(drawable)
        // Focus moves to the image so its key listener receives back and its click listener
        // receives the select key.
        mIvInterstitial?.requestFocus()
        // 获取图片资源实际尺寸
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        //避免 double/0
        if (width > 0 && height > 0) {
            // 重新设置宽高
            val layoutParams = mIvInterstitial?.layoutParams
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            LogUtil.e(
                TAG,
                "width : " + layoutParams?.height + " | width : " + layoutParams?.height + " | density : " + ScreenUtils.getDensity(
                    mContext
                )
            )
        }
    }

    /**
     * 设置并进行展示倒计时
     */
    private fun setDuration(duration: Int) {
        // A zero or negative showTimes shows no countdown, so no timer ever dismisses the popup.
        if (duration <= 0) {
            return
        }
        //展示倒计时
        mTvDuration?.visibility = View.VISIBLE
        mTvDuration?.text = duration.toString()
        //开始倒计时
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(duration + 2.toLong())
            .map { aLong -> duration - aLong }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(aLong: Long) {
                    mTvDuration?.text = aLong.toString()
                }

                // A timer error also closes the popup instead of leaving it open with a stalled
                // countdown.
                override fun onError(e: Throwable) {
                    dismiss()
                }

                override fun onComplete() {
                    dismiss()
                }
            })
    }

    /**
     * 设置监听
     */
    private fun initListener() {
        mIvInterstitial?.setOnClickListener(this)
        adView?.adListener = this
        adView?.setOnClickListener(this)
        adView?.setOnKeyListener(this)
        mIvInterstitial?.setOnKeyListener(this)
    }

    override fun onClick(v: View?) {
        //透传onClick事件
        mOnClickListener?.onClick(v)
    }

    /**
     * Every outcome of the request ends either in showInterstitial or in dismiss, so the popup
     * never stays open on an empty poster area.
     */
    private fun fetchInterstitial(anchorView: View) {

        LogUtil.e(TAG, "-------> 拉取后台广告")
        HuanApi.getInstance().fetchAdvertByCode("KLK_INTERSTITIAL", 0, 20, object :
            HuanApi.Callback<ResponseEntity<Advert>> {
            override fun onCompleted(result: ResponseEntity<Advert>?) {
                // A null response or data dismisses the popup, as does onError on a failed fetch.
                val advert = result?.data ?: return dismiss()

                val url = advert.poster
                // An empty poster URL, or a poster that fails to load, dismisses the popup.
                if (!StringUtil.isEmpty(url)) {
                    GlideUtil.onlyLoadImageWithFailure(anchorView.context, url, object : GlideUtil.MyTargetWithFailure {
                        override fun onResourceReady(drawable: Drawable?) {
                            // A null drawable from a successful load is treated like a failed
                            // load.
                            drawable ?: return dismiss()
                            showInterstitial(advert, anchorView.context, drawable)
                        }

                        override fun onLoadFailed(drawable: Drawable?) {
                            dismiss()
                        }
                    })
                } else {
                    dismiss()
                }
            }

            // A request error closes the popup the same way as a missing advert.
            override fun onError(code: Int, message: String?) {
                dismiss()
            }
        })
    }

    /**
     * 显示插屏广告 !!!
     *
     * @param context 上下文
     */
    fun showInterstitial(
        advert: Advert,
        context: Context,
        drawable: Drawable
    ) {
        //设置图片
        setImageUrl(drawable, DimenUtil.getWindowWidth(context))
        //设置并展示倒计时
        setDuration(advert.showTimes)
        //点击回调
        mOnClickListener = object : View.OnClickListener {
            // A click on the ad view is delegated to its own outerClick; any other click, from the
            // poster image, reports the click monitor codes and opens the advert. Either way the
            // popup closes after that one click.
            override fun onClick(view: View?) {
                if (view == adView) {
                    adView?.outerClick()
                } else {
                    ExposureReportUtil.report(advert.clickMonitorCodes, context)
                    OpenUtil.openAdvert(context, advert)
                }
                dismiss()
            }
        }
        //上报曝光
        ExposureReportUtil.report(advert.monitorCodes, context)
    }




    companion object {
        /**
         * log标志
         */
        const val TAG = "InterstitialPopUp"
    }
}
