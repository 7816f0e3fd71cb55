/*
 * Shows one advertisement inside a RelativeLayout, taken either from an external ad SDK or from
 * the app's own backend, chosen by a stored switch. start picks per-place cache keys, file names,
 * cache windows and a backend slot code. It then either puts an SDK ad view in place of rlContent
 * inside cl_outer, or fetches the backend advert while a 2-second timeout waits on mHandler. A
 * backend result is shown as an image (cached or downloaded) with a handler-driven countdown, or
 * played as a video whose player callbacks update the remaining-seconds label. The host hears the
 * outcome through AdListener, must call setIsExit and setBackgroundResId before start, and must
 * forward onPause, onResume and onDestroy.
 */
package tv.klk.video.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.lorvirel.edu.tvplayer.bean.MediaBean
import com.lorvirel.edu.tvplayer.widget.EduIVideoView
import com.lorvirel.edu.tvplayer.widget.EduIjkVideoView
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import org.greenrobot.eventbus.EventBus
import tv.huan.adsdk.adview.AdExitView
import tv.huan.adsdk.adview.AdInsertView
import tv.huan.adsdk.adview.AdOpenScreenView
import tv.huan.adsdk.adview.AdPatchView
import tv.huan.adsdk.adview.AdPauseView
import tv.huan.adsdk.entity.AdError
import tv.huan.adsdk.widget.ContentView
import tv.huan.apilibrary.asset.Advert
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.MainSpUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.R
import tv.klk.video.entity.RefreshBean
import tv.klk.video.util.AdManager
import tv.klk.video.util.ExposureReportUtil
import tv.klk.video.util.FileUtil

/**
 * 通用的广告view
 */
class GeneralAdView : RelativeLayout, EduIVideoView.OnEduMediaListener {

    /**
     * Assigned in init from every constructor; used for inflation, image loading, bitmap
     * resources, file caching and exposure reports.
     */
    lateinit var mContext: Context

    /**
     * Each constructor delegates to the matching RelativeLayout constructor and then runs init, so
     * the inflated children exist however the view is created.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    /**
     * Seconds left on the image countdown; startCountDown resets it and each WHAT_DURATION message
     * in MHandler lowers it by one.
     */
    private var duration_integer: Int = 4
    private var videoView: EduIjkVideoView? = null
    private var tvDuration: TextView? = null
    private var rlContent: RelativeLayout? = null
    private var cl_outer: ConstraintLayout? = null

    /**
     * When true, every no-ad path (switch off in start, SDK onNoAD) runs exitAction instead of
     * falling back to the backend advert.
     */
    internal var isExit = false
    /**
     * Read only by start for the live pre-roll place, where null falls back to black.
     */
    private var backgroundResId: Int? = null
    /**
     * Inflation has to come first because the findViewById calls look up children of the layout
     * just attached to this view; registering this as the media listener routes the player
     * callbacks below here.
     */
    private fun init(context: Context) {
        mContext = context
        LayoutInflater.from(mContext).inflate(R.layout.view_ad, this, true)
        videoView = findViewById(R.id.video_view)
        videoView?.setOnEduMediaListener(this)
        tvDuration = findViewById(R.id.tv_duration)
        rlContent = findViewById(R.id.rl_content)
        cl_outer = findViewById(R.id.cl_outer)
    }

    /**
     * Sets the first value of the seconds label: player duration in ms divided by 1000, e.g. 15500
     * ms gives 15; a positive sdkAdDuration replaces it.
     */
    override fun onPrepared(mp: EduIVideoView?) {
        LogUtil.v(TAG, "onPrepared")
        videoView?.let {
            var videoDuration = it.duration / 1000
            if (sdkAdDuration > 0) {
                videoDuration = sdkAdDuration
            }
            tvDuration?.text = videoDuration.toString()
        }
    }

    /**
     * Video end zeroes the label and tells the host the ad is finished.
     */
    override fun onCompletion(mp: EduIVideoView?) {
        LogUtil.v(TAG, "onCompletion")
        tvDuration?.text = "0"
        adListener?.onComplete()
    }

    override fun onBufferingUpdate(mp: EduIVideoView?, percent: Int) {
    }

    /**
     * A playback error is handled like completion, so the host moves on instead of waiting; false
     * is returned to the player.
     */
    override fun onError(mp: EduIVideoView?, what: Int, extra: Int): Boolean {
        LogUtil.v(TAG, "onError -> what : $what | extra : $extra")
        adListener?.onComplete()
        return false
    }

    /**
     * Rendering start, buffering end and 1003 all lead to onBufferingEnd, which starts playback if
     * needed; buffering start and 710 are ignored; true is always returned.
     */
    override fun onInfo(mp: EduIVideoView?, what: Int, extra: Int): Boolean {
        LogUtil.v(TAG, "onInfo...what=$what, extra=$extra")
        when (what) {
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, MediaPlayer.MEDIA_INFO_BUFFERING_END, 1003 -> onBufferingEnd(mp)
            MediaPlayer.MEDIA_INFO_BUFFERING_START, 710 -> {}
            EduIjkVideoView.MEDIA_INFO_PAUSED -> LogUtil.v(TAG, "暂停")
            EduIjkVideoView.MEDIA_INFO_RESUMED -> LogUtil.v(TAG, "继续播放")
            else -> LogUtil.v(TAG, "default")
        }
        return true
    }

    override fun onSeekStart(mp: EduIVideoView?) {
    }

    override fun onSeekComplete(mp: EduIVideoView?) {
    }

    /**
     * Updates the remaining-seconds label from playback progress. Example: totalTime 15000,
     * currTime 6200, sdkAdDuration 0 gives 15 - 6 = 9. With sdkAdDuration 5 the same progress
     * gives 5 < 6, so the label keeps its last value.
     */
    override fun seekTime(seekPosition: Int, currTime: Int, totalTime: Int) {
        val videoSeconds = totalTime / 1000 // 视频总时长，秒
        val adSeconds = if (sdkAdDuration > 0) sdkAdDuration else videoSeconds  // 广告期望展示的总时长，秒
        val currSeconds = currTime / 1000   // 当前播放到这个时间，秒
        if (adSeconds >= currSeconds) {
            videoView?.let {
                if (it.isPlaying) {
                    // Updated only while playing, so a paused player leaves the label frozen.
                    tvDuration?.text = "${adSeconds - currSeconds}"
                }
            }
        }
    }

    override fun onNoPermission(mp: EduIVideoView?, mediaBean: MediaBean?) {
    }

    /**
     * 缓存结束,开始播放
     * @param mp
     */
    private fun onBufferingEnd(mp: EduIVideoView?) {
        // The isPlaying check keeps repeated info events from restarting a player that is already
        // running.
        mp?.let {
            // A paused player stays paused.
            if (!it.isPlaying && !it.isPause)
                it.start()
        }
    }

    /**
     * 设置广告外框的背景
     * @param resId
     */
    fun setBackgroundResId(resId: Int) {
        // Only stored; it takes effect on the next start call with AD_PLACE_LIVE_PRE, so it must
        // be set before start.
        backgroundResId = resId
    }

    /* *********************************** ad ***************************************************** */

    // site id
    internal var selfAdSlotId: String? = null   // 自有广告位id

    /**
     * Decides whether onPause and onResume stop and restart the handler countdown; video ads rely
     * on pausing the player instead.
     */
    private var isImgAd: Boolean = false    // 标记是否是图片广告

    /**
     * The backend advert currently on screen; it supplies the click callback argument and the
     * monitor codes used by report, and getAdvertFromLocal may replace it with a cached copy.
     */
    private var splashAdvert: Advert? = null    // 广告信息

    /**
     * Non-null means an SDK ad is active; clicks are forwarded to it, and onNoAD and onDestroy set
     * it back to null.
     */
    internal var adView: ContentView? = null    // adsdk广告view

    /**
     * Window in ms during which a cached background image is reused instead of downloaded.
     */
    private var bgCacheTime: Int = 0    // 背景图缓存时间
    /**
     * Window in ms handed to FileUtil when it looks up a cached video file.
     */
    private var videoCacheTime: Int = 0 // 视频缓存时间
    /**
     * These keys and file names are filled by start for the splash, on-demand and live places
     * only; for any other place they keep their earlier values.
     */
    private var bgCacheTimeKey = ""     // 背景图缓存时间记录key
    private var videoCacheTimeKey = ""  // 视频缓存时间记录key
    private var bgAdvertCacheKey = ""   // 背景图缓存的推广信息key
    private var videoAdvertCacheKey = ""// 视频缓存的推广信息key
    /**
     * Holds the URL of the last downloaded video; the cached file is reused only when this equals
     * the new advert's videoUrl.
     */
    private var videoCacheLastUrlKey = ""//视频广告最后下载的url存储key
    private var bgCacheFileName = ""    // 背景图缓存文件名
    private var videoCacheFileName = ""    // 视频缓存文件名
    private var videoCacheFileSuffix = ""  // 视频缓存文件后缀

    /**
     * Host callback; resetServer sets it to null, after which no outcome is reported.
     */
    var adListener: AdListener? = null

    /**
     * 广告加载监听
     */
    interface AdListener {
        /**
         * Called when backend content is about to be shown.
         */
        fun onAdLoaded()

        /**
         * Called when the backend gives no usable advert, fails, or the timeout fires.
         */
        fun onNoAd()

        /**
         * Called when an ad ends: video completion or error, image countdown reaching zero, or SDK
         * countdown completion.
         */
        fun onComplete()
    }

    /**
     * Maps the place to its configuration; for pause, exit or unknown places the slot code is
     * empty and the cache fields are left as they were.
     */
    fun start(adPlace: Int) {
        LogUtil.v(TAG, "adPlace : $adPlace")
        val slotId = when (adPlace) {
            AD_PLACE_SPLASH -> {
                cl_outer?.setBackgroundResource(R.color.transparent)
                bgCacheTime = SPLASH_BG_CACHE_TIME
                videoCacheTime = SPLASH_VIDEO_CACHE_TIME
                bgCacheTimeKey = SPLASH_BG_CACHE_TIME_KEY
                videoCacheTimeKey = SPLASH_VIDEO_CACHE_TIME_KEY
                bgAdvertCacheKey = SPLASH_BG_ADVERT_CACHE_KEY
                videoAdvertCacheKey = SPLASH_VIDEO_ADVERT_CACHE_KEY
                videoCacheLastUrlKey = SPLASH_VIDEO_CACHE_LAST_VIDEO_URL
                bgCacheFileName = SPLASH_BG_CACHE_FILE_NAME
                videoCacheFileName = SPLASH_VIDEO_CACHE_FILE_NAME
                videoCacheFileSuffix = SPLASH_VIDEO_CACHE_FILE_SUFFIX
                // The value of each branch is the backend slot code used for fallback.
                ADVERT_SPLASH_PLACE_ID
            }
            AD_PLACE_MP_PRE -> {
                cl_outer?.setBackgroundResource(R.color.color_black)
                bgCacheTime = MP_PRE_BG_CACHE_TIME
                videoCacheTime = MP_PRE_VIDEO_CACHE_TIME
                bgCacheTimeKey = MP_PRE_BG_CACHE_TIME_KEY
                videoCacheTimeKey = MP_PRE_VIDEO_CACHE_TIME_KEY
                bgAdvertCacheKey = MP_PRE_BG_ADVERT_CACHE_KEY
                videoAdvertCacheKey = MP_PRE_VIDEO_ADVERT_CACHE_KEY
                videoCacheLastUrlKey = MP_PRE_VIDEO_CACHE_LAST_VIDEO_URL
                bgCacheFileName = MP_PRE_BG_CACHE_FILE_NAME
                videoCacheFileName = MP_PRE_VIDEO_CACHE_FILE_NAME
                videoCacheFileSuffix = MP_PRE_VIDEO_CACHE_FILE_SUFFIX
                ADVERT_MP_PLACE_ID
            }
            AD_PLACE_LIVE_PRE -> {
                cl_outer?.setBackgroundResource(backgroundResId?: R.color.color_black)
                bgCacheTime = LIVE_PRE_BG_CACHE_TIME
                videoCacheTime = LIVE_PRE_VIDEO_CACHE_TIME
                bgCacheTimeKey = LIVE_PRE_BG_CACHE_TIME_KEY
                videoCacheTimeKey = LIVE_PRE_VIDEO_CACHE_TIME_KEY
                bgAdvertCacheKey = LIVE_PRE_BG_ADVERT_CACHE_KEY
                videoAdvertCacheKey = LIVE_PRE_VIDEO_ADVERT_CACHE_KEY
                videoCacheLastUrlKey = LIVE_PRE_VIDEO_CACHE_LAST_VIDEO_URL
                bgCacheFileName = LIVE_PRE_BG_CACHE_FILE_NAME
                videoCacheFileName = LIVE_PRE_VIDEO_CACHE_FILE_NAME
                videoCacheFileSuffix = LIVE_PRE_VIDEO_CACHE_FILE_SUFFIX
                ADVERT_LIVE_PLACE_ID
            }
            else -> ""
        }


        // 开关为未开启，直接拉取后台自有广告
        if (MainSpUtil.getInt("advert_switch", -1) <= 0) {
            // The switch is read with default -1, so both a missing value and 0 take this
            // backend-only branch.
            LogUtil.e(TAG, "-------> 开关关闭")
            // With the switch off an exit ad has no source at all, so the exit action runs at once
            // and nothing is loaded.
            if (isExit) {
                // 退出广告,没有广告的情况下调用成员变量中的exitAction函数来退出
                exitAction?.invoke()
                return
            } else {
                // If the backend has not answered within READ_TIME_OUT (2000 ms), MHandler sets
                // isTimeOut and reports onNoAd; the backend callbacks then see the flag and drop
                // their result.
                mHandler.sendEmptyMessageDelayed(WHAT_TIME_OUT, READ_TIME_OUT)
            }
            // Content and player stay hidden until a result arrives; showContent and showVideoView
            // reveal them.
            hideContent()
            hideVideoView()

            fetchAdvert(slotId)
        } else {    // 开关开启,直接拉取SDK广告
            // Kept so onNoAD can fall back to the backend advert for the same place.
            selfAdSlotId = slotId
            // No timeout message is posted on this branch; the SDK listener alone drives the
            // outcome.
            fetchSDKAdvert(adPlace)
        }
    }

    /**
     * adSDK广告加载
     * @param adPlace
     */
    private fun fetchSDKAdvert(adPlace: Int) {
        // Each branch creates the matching SDK view, attaches mAdListener and inserts the view
        // into cl_outer, so the view is already attached when loadAd runs.
        LogUtil.e(TAG, "-------------> fetchSDKAdvert")
        when (adPlace) {
            AD_PLACE_SPLASH -> {
                adView = AdOpenScreenView(context)
                (adView as AdOpenScreenView).setListener(mAdListener)
                insertAction()
                (adView as AdOpenScreenView).loadAd()
            }
            AD_PLACE_MP_PRE -> {
                adView = AdPatchView(context)
                (adView as AdPatchView).setListener(mAdListener)
                insertAction()
                (adView as AdPatchView).loadAd()
            }
            AD_PLACE_LIVE_PRE -> {
                adView = AdInsertView(context)
                (adView as AdInsertView).setListener(mAdListener)
                insertAction()
                (adView as AdInsertView).loadAd()
            }
            AD_PLACE_PAUSE -> {
                adView = AdPauseView(context)
                (adView as AdPauseView).setListener(mAdListener)
                insertAction()
                (adView as AdPauseView).loadAd()
            }
            AD_PLACE_EXIT -> {
                adView = AdExitView(context)
                (adView as AdExitView).setListener(mAdListener)
                insertAction()
                (adView as AdExitView).loadAd()
            }
            else -> {
                // An unknown place leaves adView as it was, loads nothing and fires no callback.
                LogUtil.i(TAG, "未知的广告类型")
            }
        }
    }

    /**
     * 插入adSDK广告view
     */
    private fun insertAction() {
        // rlContent is taken out so the SDK view alone fills cl_outer at full size; onNoAD puts
        // rlContent back at index 0.
        cl_outer?.removeView(rlContent)
        // 广告布局
        val adParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        // adView was assigned just before this call, so the new SDK view is the one added.
        cl_outer?.addView(adView, adParams);
    }


    /**
     * Receives the SDK outcome; resetServer sets this field to null, so SDK views created
     * afterwards are given a null listener.
     */
    private var mAdListener: tv.huan.adsdk.inf.AdListener? = object : tv.huan.adsdk.inf.AdListener {
        override fun onADReceive(sdkAdSlotId: String?) {
            LogUtil.e(TAG, "-------------> onADReceive")
            // Posts a RefreshBean on the default EventBus for any subscriber, but only while the
            // SDK view is still set.
            if (adView != null)
                EventBus.getDefault().post(RefreshBean())
        }

        override fun onADError() {
            // An SDK error only logs: no fallback runs and the host gets no callback.
            LogUtil.e(TAG, "-------------> onADError")
        }

        override fun onNoAD(error: AdError?) {
            LogUtil.e(TAG, "-------------> onNoAD")
            // This is empty when start() got a place with no self slot (pause, exit or unknown).
            // Then there is no fallback; only the exit action below may still run.
            if (selfAdSlotId.isNullOrEmpty() && !isExit) {
                return
            }
            // 没有广告的情况下调用成员变量中的exitAction函数来退出
            if (isExit) {
                exitAction?.invoke()
                return
            }
            // Swaps the SDK view back out and puts rlContent at index 0, restoring the layout used
            // by backend ads.
            cl_outer?.removeView(adView)
            cl_outer?.addView(rlContent, 0)
            //首先拉取自己的后台广告
            mHandler.sendEmptyMessageDelayed(WHAT_TIME_OUT, READ_TIME_OUT)
            hideContent()
            hideVideoView()
            // Cleared so clicks now reach the backend advert instead of the SDK view.
            adView = null
            // Non-empty here, because the early return above catches an empty slot whenever isExit
            // is false.
            fetchAdvert(selfAdSlotId!!)

        }

        // SDK countdown completion is passed on to the host as onComplete.
        override fun onCountDownComplete() {
            LogUtil.e(TAG, "-------------> onCountDownComplete")
            adListener?.onComplete()
        }
    }

    /**
     * 查看详情获取数据
     * @param click 点击回调
     */
    fun performAdvertClick(click: ((Advert?) -> Unit)) {
        // For a backend ad, sends a click report (flag 2) and passes the advert to click, doing
        // nothing when there is no advert. For an SDK ad, the SDK handles the click and click gets
        // null. Exceptions are logged and swallowed.
        LogUtil.e(TAG, "--------> performAdvertClick")
        try {
            if (adView == null) {
                splashAdvert?.let {
                    report(2)
                    click.invoke(it)
                }
            } else {
                adView?.click()

                // SDK广告不做点击监测上报,回调传空数据以区分后台广告
                click.invoke(null)
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "----------> error : ${e.localizedMessage}")
        }
    }

    /**
     * Run instead of a fallback whenever isExit is true and no ad is available.
     */
    private var exitAction: (() -> Unit)? = null
    /**
     * Must be called before start for start to see it; onNoAD reads it too.
     */
    fun setIsExit(boolean: Boolean, action: () -> Unit){
        isExit = boolean
        exitAction = action
    }
    /**
     * 外框的点击事件转发
     */
    fun outerClick() {
        // Forwards only to the SDK view; for backend ads this does nothing.
        try {
            adView?.click()
        } catch (e: Exception) {
            LogUtil.e(TAG, "----------> error : ${e.localizedMessage}")
        }
    }

    /* *********************************** advert ************************************************* */

    /**
     * 从AdManager分发广告
     * @param sdkAdSlotId  opensdk广告id
     * @param selfAdSlotId 后台广告id
     */
    private fun fetchAd(sdkAdSlotId: String, selfAdSlotId: String) {
        AdManager.getGeneralAd(mContext, sdkAdSlotId, object : AdManager.AdCallBack {
            override fun requestSuccess(style: AdManager.AdContentStyle?, adUrl: String?, time: Int) {
                LogUtil.v(TAG, "AdManager -> requestSuccess -> adUrl : $adUrl")
                if (isTimeOut)  // 此处用来判断在start函数中定义的超时信号，并且马上做出响应
                    return
                removeTimeOutMsg()
                if (StringUtil.isEmpty(adUrl)) {
                    fetchAdvert(selfAdSlotId)
                    return
                }
                adListener?.onAdLoaded()
                sdkAdDuration = time

                when (style) {
                    AdManager.AdContentStyle.IMG -> {
                        isImgAd = true
                        LogUtil.v(TAG, "style -> img")
                        GlideUtil.onlyLoadImage(
                            mContext,
                            adUrl,
                            object : GlideUtil.MyTarget {
                                override fun onResourceReady(drawable: Drawable?) {
                                    drawable?.let {
                                        showContent()
                                        rlContent?.setBackground(drawable)
                                        startCountDown()
                                    }
                                }
                            })
                    }

                    AdManager.AdContentStyle.VIDEO -> {
                        isImgAd = false
                        LogUtil.v(TAG, "style -> video")
                        playVideo(adUrl)
                    }

                    else -> {}
                }
            }

            override fun requestFail(e: java.lang.Exception?) {
                LogUtil.v(TAG, "requestFail")
                if (isTimeOut)  // 此处用来判断在start函数中定义的超时信号，并且马上做出响应
                    return
                fetchAdvert(selfAdSlotId)
            }
        })
    }

    /**
     * 广告拉取
     */
    internal fun fetchAdvert(selfAdSlotId: String) {
        // Requests page 0 with page size 20 by slot code; each callback checks isTimeOut first, so
        // a late answer is dropped.
        LogUtil.e(TAG,"----------> 拉取后台广告")
        // site id
        val siteId = selfAdSlotId
        val pageIndex = 0
        val pageSize = 20

        HuanApi.getInstance().fetchAdvertByCode(siteId, pageIndex, pageSize, object : HuanApi.Callback<ResponseEntity<Advert>> {
            override fun onCompleted(t: ResponseEntity<Advert>?) {
                LogUtil.v(TAG, "fetchAdvert -> onCompleted")
                if (isTimeOut) {    // 此处用来判断在start函数中定义的超时信号，并且马上做出响应
                    // A result that arrives after the timeout is discarded and onNoAd is reported.
                    adListener?.onNoAd()
                    return
                }

                // Cancels the pending timeout so it cannot report onNoAd after the ad is shown.
                removeTimeOutMsg()

                // With null data, or a displayType other than 0 or 1, onNoAd is reported.
                if (t?.data != null) {
                    splashAdvert = t.data
                    when (splashAdvert?.displayType) {
                        0 -> {  //图片
                            LogUtil.v(TAG, "fetchAdvert -> displayType : 0")
                            isImgAd = true
                            // Default 0 makes the gap huge when nothing was saved, forcing a
                            // download. Example: saved 30 s ago with a 60000 ms window gives 30000
                            // < 60000 and the cached bitmap is used; saved 90 s ago calls
                            // fetchImg.
                            val lastCacheTime: Long = MainSpUtil.getLong(bgCacheTimeKey, 0)
                            val deltaTime = System.currentTimeMillis() - lastCacheTime    // 记录读取缓存的时间差
                            LogUtil.v(TAG, "currentTime - splashBgCacheTime : $deltaTime")
                            if (deltaTime < bgCacheTime) {
                                val bitmap: Bitmap? = FileUtil.getBitmapFromLocalPath(bgCacheFileName)
                                if (bitmap != null) {
                                    LogUtil.v(TAG, "cached bitmap is not null!")
                                    showContent()
                                    rlContent?.setBackground(BitmapDrawable(mContext.resources, bitmap))
                                    adListener?.onAdLoaded()
                                    // The advert stored with the cached image replaces the fresh
                                    // one, so the exposure report below uses its monitor codes; if
                                    // nothing was stored, the fresh advert stays.
                                    getAdvertFromLocal(bgAdvertCacheKey)
                                    report(1)
                                    startCountDown()
                                } else {
                                    LogUtil.v(TAG, "cached bitmap is null!")    // 首次开机或清除缓存
                                    fetchImg()
                                }
                            } else {
                                fetchImg()
                            }

                        }
                        1 -> {  //视频
                            LogUtil.v(TAG, "fetchAdvert -> displayType : 1")
                            LogUtil.v(TAG, "fetchAdvert -> videoUrl : ${splashAdvert?.videoUrl}")
                            isImgAd = false

                            // The cached video is used only if FileUtil returns a non-empty path
                            // and the last stored URL matches this advert's videoUrl.
                            val videoLastCacheUrl = MainSpUtil.getString(videoCacheLastUrlKey, "")
                            LogUtil.v(TAG, "fetchAdvert -> lastVideoUrl : $videoLastCacheUrl")
                                // Key, window, name and suffix are handed to FileUtil, which
                                // decides whether a local path is returned.
                                val localFullSplashAdPath: String? = FileUtil.getLocalSplashAdPath(mContext,
                                        videoCacheTimeKey,
                                        videoCacheTime,
                                        videoCacheFileName,
                                        videoCacheFileSuffix)
                                if (!StringUtil.isEmpty(localFullSplashAdPath) && !StringUtil.isEmpty(videoLastCacheUrl) && videoLastCacheUrl == splashAdvert?.videoUrl) {
                                    LogUtil.v(TAG, "fetchAdvert -> video ad has been cached!")
                                    // Restores the advert saved with the cached video before the
                                    // exposure report reads it.
                                    getAdvertFromLocal(videoAdvertCacheKey)
                                    playVideo(localFullSplashAdPath)
                                    report(1)
                                    adListener?.onAdLoaded()
                                    // The file and advert are saved again even after a cache hit,
                                    // using splashAdvert as it now stands.
                                    FileUtil.saveVideoLocally(mContext,
                                            videoCacheLastUrlKey,
                                            videoCacheTimeKey,
                                            splashAdvert?.videoUrl,
                                            videoCacheFileName,
                                            videoCacheFileSuffix)
                                    saveAdvertToLocal(videoAdvertCacheKey, splashAdvert)
                                } else {
                                    LogUtil.v(TAG, "fetchAdvert -> no cached video ad!")
                                    // No usable cache: the remote URL is played directly and
                                    // FileUtil is asked to store the video for later.
                                    playVideo(splashAdvert?.videoUrl)
                                    report(1)
                                    adListener?.onAdLoaded()
                                    FileUtil.saveVideoLocally(mContext,
                                            videoCacheLastUrlKey,
                                            videoCacheTimeKey,
                                            splashAdvert?.videoUrl,
                                            videoCacheFileName,
                                            videoCacheFileSuffix)
                                    saveAdvertToLocal(videoAdvertCacheKey, splashAdvert)
                                }
                        }
                        else -> adListener?.onNoAd()
                    }
                } else {
                    // Null data is treated as no advert.
                    adListener?.onNoAd()
                }
            }

            // On failure the timeout is cancelled and no ad is reported; there is no further
            // fallback.
            override fun onError(code: Int, message: String?) {
                LogUtil.v(TAG, "fetchAdvert -> onError")
                if (isTimeOut) {
                    adListener?.onNoAd()
                    return
                }
                removeTimeOutMsg()
                adListener?.onNoAd()
            }
        })
    }

    /**
     * 拉取图片广告的具体操作
     */
    private fun fetchImg() {
        // An empty poster URL or a missing rlContent ends with onNoAd. Otherwise the bitmap is
        // shown, the host is told and the countdown starts, and only then is the bitmap saved as
        // PNG together with the advert, before the exposure report.
        val imgUrl = splashAdvert?.poster
        LogUtil.v(TAG, "fetchAdvert -> poster : $imgUrl")
        if (StringUtil.isEmpty(imgUrl) || rlContent == null) {
            adListener?.onNoAd()
            return
        }
        GlideUtil.onlyLoadBitmapImage(
            mContext,
            imgUrl,
            object : GlideUtil.MyBitmapTarget {
                override fun onResourceReady(bitmap: Bitmap?) {
                    LogUtil.v(TAG, "fetchAdvert -> bitmap loaded!")
                    showContent()
                    rlContent?.setBackground(BitmapDrawable(mContext.resources, bitmap))
                    adListener?.onAdLoaded()
                    startCountDown()

                    // 保存图片
                    FileUtil.saveBitmapLocally(bitmap, bgCacheTimeKey, bgCacheFileName, Bitmap.CompressFormat.PNG)
                    saveAdvertToLocal(bgAdvertCacheKey, splashAdvert)
                    report(1)
                }
            })
    }

    /* *********************************** timeout handler **************************************** */

    internal val mHandler = MHandler(this)

    /**
     * Set only by MHandler on WHAT_TIME_OUT; no code here resets it.
     */
    private var isTimeOut = false
    /**
     * Removing a message that is not queued is harmless, so the hasMessages check only avoids a
     * needless call.
     */
    internal fun removeTimeOutMsg() {
        if (mHandler.hasMessages(WHAT_TIME_OUT)) {
            mHandler.removeMessages(WHAT_TIME_OUT)
        }
    }

    /**
     * Stops the image countdown while the host is in the background; duration_integer keeps its
     * value.
     */
    private fun removeImgCountDownMsg() {
        if (mHandler.hasMessages(WHAT_DURATION)) {
            mHandler.removeMessages(WHAT_DURATION)
        }
    }

    /**
     * Sent without delay, so resuming lowers the count at once: paused showing 3, resume shows 2
     * immediately.
     */
    private fun resendImgCountDownMsg() {
        mHandler.sendEmptyMessage(WHAT_DURATION)
    }

    /**
     * 保存推广信息到本地
     * @param key 对应的key
     * @param ad 推广信息
     */
    private fun saveAdvertToLocal(key: String, ad: Advert?) {
        // A null advert stores nothing; the advert is written as Gson JSON under the key, and any
        // failure is printed, not rethrown.
        ad?.let {
            try {
                val type: Type = object : TypeToken<Advert>() {}.type
                val json = Gson().toJson(ad, type)
                LogUtil.v(TAG, "saveAdvertToLocal json : $json")
                MainSpUtil.putString(key, json)
            } catch (e: Throwable) {
                (e as java.lang.Throwable).printStackTrace()
            }

        }
    }

    /**
     * 从本地获取推广信息
     * @param key 对应的key
     */
    private fun getAdvertFromLocal(key: String) {
        // An empty stored string or a parse error leaves splashAdvert as it was.
        val adString = MainSpUtil.getString(key, "")
        LogUtil.v(TAG, "getAdvertFromLocal -> key : $key")
        if (!StringUtil.isEmpty(adString)) {
            try {
                val type: Type = object : TypeToken<Advert>() {}.type
                splashAdvert = Gson().fromJson(adString, type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Releases the player only if it is playing, drops both listeners and clears every queued
     * handler message, so no timeout or countdown message fires afterwards.
     */
    fun resetServer() {

        if (adView is AdOpenScreenView) {
        }

        if (videoView != null) {
            if (videoView!!.isPlaying) {
                videoView!!.releaseBack()
            }
        }

        adListener = null
        mAdListener = null
        removeMessages()
    }

    /**
     * start and onNoAD hide the content while waiting; image and video paths show it again when
     * they have something to display.
     */
    internal fun showContent() {
        rlContent?.visibility = View.VISIBLE
    }

    internal fun hideContent() {
        rlContent?.visibility = View.GONE
    }

    private fun showVideoView() {
        videoView?.visibility = View.VISIBLE
    }

    internal fun hideVideoView() {
        videoView?.visibility = View.GONE
    }

    /**
     * Ad length in seconds; when positive it replaces both the countdown start and the
     * video-derived seconds label, and zero keeps the defaults.
     */
    private var sdkAdDuration = 0   // 广告播放时长

    /**
     * 开始倒计时,并显示跳过的View
     */
    internal fun startCountDown() {
        // Example: with sdkAdDuration 0 the label shows 4, then 3, 2, 1, 0 one second apart, and
        // onComplete fires at 0, about 4 s after start.
        LogUtil.v(TAG, "startCountDown")
        duration_integer = 4
        if (sdkAdDuration > 0) {
            duration_integer = sdkAdDuration
        }
        LogUtil.v(TAG, "startCountDown -> duration_integer : $duration_integer")
        tvDuration?.visibility = View.VISIBLE
        tvDuration?.text = "$duration_integer"
        mHandler?.sendEmptyMessageDelayed(WHAT_DURATION, 1000)
    }

    /**
     * 播放视频
     * @param videoPath 视频路径
     */
    internal fun playVideo(videoPath: String?) {
        // Works for both a local file path and a remote URL; the label is preset only when
        // sdkAdDuration is positive, otherwise onPrepared fills it.
        showContent()
        showVideoView()
        val mediaBean = MediaBean()
        mediaBean.playUrl = videoPath
        videoView?.playVideoWithBean(mediaBean)
        if (sdkAdDuration > 0) {
            tvDuration?.text = "$sdkAdDuration"
        }
    }


    /* *********************************** report ************************************************* */

    // 监测上报
    private fun report(flag: Int) {
        // Without an advert nothing is sent; flag 1 reports exposure codes, flag 2 click codes,
        // and any other flag is ignored.
        splashAdvert?:return
        when (flag) {
            1   -> ExposureReportUtil.report(splashAdvert?.monitorCodes, mContext)
            2   -> ExposureReportUtil.report(splashAdvert?.clickMonitorCodes, mContext)
        }
    }

    /* ************************************ life cycle ******************************************** */

    // 回退后台
    fun onPause() {
        // Pauses a running video and stops the image countdown; onResume undoes both.
        Log.v(TAG, "onPause")
        videoView?.let {
            if (it.isPlaying)
                it.pause()
        }
        if (isImgAd) {
            removeImgCountDownMsg()
        }
    }

    // 回到前台
    fun onResume() {
        Log.i(TAG, "onResume")
        videoView?.let {
            // Restarts only a player already in a playback state, so an ad not yet prepared is
            // left alone.
            if (it.isInPlaybackState) {
                Log.i(TAG, "onResume -> start")
                it.start()
            }
        }

        if (isImgAd) {
            resendImgCountDownMsg()
        }
    }

    fun onStop(){
        Log.i(TAG, "onStop")
        videoView?.let {
        }
    }

    // 退出程序
    fun onDestroy() {
        // Releases the player and drops both view references; adView is cleared only when a player
        // existed.
        Log.i(TAG, "onDestroy")
        videoView?.let {
            it.releaseBack()
            videoView = null
            adView = null
        }

    }

    /**
     * Passes through to the player; once onDestroy has cleared videoView it does nothing.
     */
    fun clearRender() {
        videoView?.let {
            it.clearRender()
        }
    }

    fun resetRender() {
        videoView?.let {
            it.resetRender()
        }
    }

    /**
     * Removes every queued message, both the timeout and the countdown.
     */
    fun removeMessages() {
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Holds the view weakly so delayed messages do not keep it alive; the no-argument Handler is
     * bound to the looper of the thread that creates the view.
     */
    internal class MHandler (view: GeneralAdView) : Handler() {
        private val mView = WeakReference<GeneralAdView?>(view)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            mView.get().also {
                it?.let {
                    when (msg.what) {
                        WHAT_TIME_OUT -> {
                            // Marks the timeout for the backend callbacks and reports no ad right
                            // away.
                            it.isTimeOut = true
                            it.adListener?.onNoAd()
                        }
                        WHAT_DURATION -> {
                            LogUtil.v(TAG, "mHandler -> duration_integer : ${it.duration_integer}")
                            // Example: at 2 a tick lowers it to 1, shows 1 and schedules another;
                            // that tick shows 0 and calls onComplete. A tick arriving at 0 (e.g.
                            // from a resume after the end) completes immediately.
                            if (it.duration_integer > 0) {
                                it.duration_integer -= 1
                                it.tvDuration?.text = "${it.duration_integer}"
                                if (it.duration_integer > 0) {
                                    // msg.target is this handler, so the next tick is queued on
                                    // the same looper.
                                    msg.target.sendEmptyMessageDelayed(WHAT_DURATION, 1000)
                                } else {
                                    it.adListener?.onComplete()
                                }
                            } else {
                                it.adListener?.onComplete()
                            }
                        }
                    }
                }

            }
        }
    }

    companion object {
        const val TAG = "GeneralAdView"

        /**
         * Backend fetch timeout used by start and onNoAD.
         */
        const val READ_TIME_OUT: Long = 2 * 1000L   // 拉取数据超时时间,毫秒 默认2秒加载超时

        /**
         * Handler message codes: image countdown tick and backend timeout.
         */
        const val WHAT_DURATION = 2
        const val WHAT_TIME_OUT = 3     // 获取资源文件超时

        // 广告place type
        const val AD_PLACE_SPLASH = 1
        /**
         * Only the splash, on-demand and live places have a backend slot code; pause and exit are
         * SDK-only.
         */
        const val AD_PLACE_MP_PRE = 2
        const val AD_PLACE_LIVE_PRE = 3
        const val AD_PLACE_PAUSE = 4    //暂停
        const val AD_PLACE_EXIT = 5     //退出

        // 广告位id
        const val ADSDK_SPLASH_AD_PLACE_ID = "app-huan-klk-open-mp4"
        const val ADSDK_MP_AD_PLACE_ID = "app-huan-klk-mp-mp4"
        const val ADSDK_LIVE_AD_PLACE_ID = "app-huan-klk-live-mp4"
        /**
         * Slot codes sent to the backend by fetchAdvert.
         */
        const val ADVERT_SPLASH_PLACE_ID = "KLK_SPLASH"
        const val ADVERT_MP_PLACE_ID = "KLK_MP_PRE"
        const val ADVERT_LIVE_PLACE_ID = "KLK_LIVE_PRE"

        // 开屏背景缓存时间
        const val SPLASH_BG_CACHE_TIME = 60 * 1000 //毫秒(1分钟)
        /**
         * Cache windows in ms: 60000 for images, 86400000 for videos.
         */
        const val SPLASH_VIDEO_CACHE_TIME =  24 * 60 * 60 * 1000 //毫秒(24小时)
        const val MP_PRE_BG_CACHE_TIME = 60 * 1000 //毫秒(1分钟)
        const val MP_PRE_VIDEO_CACHE_TIME = 24 * 60 * 60 * 1000 //毫秒(24小时)
        const val LIVE_PRE_BG_CACHE_TIME = 60 * 1000 //毫秒(1分钟)
        const val LIVE_PRE_VIDEO_CACHE_TIME = 24 * 60 * 60 * 1000 //毫秒(24小时)

        // 开屏背景记录缓存时间key
        const val SPLASH_BG_CACHE_TIME_KEY = "splashBgCacheTime"
        /**
         * One preference key per place and media kind, so places do not overwrite each other's
         * cache times.
         */
        const val SPLASH_VIDEO_CACHE_TIME_KEY = "splashVideoCacheTime"
        const val MP_PRE_BG_CACHE_TIME_KEY = "mpPreBgCacheTime"
        const val MP_PRE_VIDEO_CACHE_TIME_KEY = "mpPreVideoCacheTime"
        const val LIVE_PRE_BG_CACHE_TIME_KEY = "livePreBgCacheTime"
        const val LIVE_PRE_VIDEO_CACHE_TIME_KEY = "livePreVideoCacheTime"

        // 开屏背景广告缓存key
        const val SPLASH_BG_ADVERT_CACHE_KEY = "splashBgAdvertCache"
        const val SPLASH_VIDEO_ADVERT_CACHE_KEY = "splashVideoAdvertCache"
        const val MP_PRE_BG_ADVERT_CACHE_KEY = "mpPreBgAdvertCache"
        const val MP_PRE_VIDEO_ADVERT_CACHE_KEY = "mpPreVideoAdvertCache"
        const val LIVE_PRE_BG_ADVERT_CACHE_KEY = "livePreBgAdvertCache"
        const val LIVE_PRE_VIDEO_ADVERT_CACHE_KEY = "livePreVideoAdvertCache"

        /**
         * Keys storing the last downloaded video URL for each place.
         */
        const val SPLASH_VIDEO_CACHE_LAST_VIDEO_URL = "splashVideoCacheLastVideoUrl"
        const val MP_PRE_VIDEO_CACHE_LAST_VIDEO_URL = "mpPreVideoCacheLastVideoUrl"
        const val LIVE_PRE_VIDEO_CACHE_LAST_VIDEO_URL = "livePreVideoCacheLastVideoUrl"

        // 开屏背景缓存图片文件名
        const val SPLASH_BG_CACHE_FILE_NAME = "splash.png"
        /**
         * Cached background image file names, one per place.
         */
        const val MP_PRE_BG_CACHE_FILE_NAME = "mpPre.png"
        const val LIVE_PRE_BG_CACHE_FILE_NAME = "livePre.png"

        // 开屏视频缓存文件名
        const val SPLASH_VIDEO_CACHE_FILE_NAME = "splashAd"
        /**
         * Video cache base names; the suffix below is appended by FileUtil's callers.
         */
        const val MP_PRE_VIDEO_CACHE_FILE_NAME = "mpPreAd"
        const val LIVE_PRE_VIDEO_CACHE_FILE_NAME = "livePreAd"

        // 开屏视频缓存文件后缀
        const val SPLASH_VIDEO_CACHE_FILE_SUFFIX = ".mp4"
        const val MP_PRE_VIDEO_CACHE_FILE_SUFFIX = ".mp4"
        const val LIVE_PRE_VIDEO_CACHE_FILE_SUFFIX = ".mp4"
    }
}
