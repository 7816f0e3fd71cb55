/*
 * Hosts one full-screen IJK-based player with its media controller, and plays one item chosen by
 * contentType. init inflates the layout, sets up the controller, applies PlayerSettings and
 * registers this view as the player's media listener. startPlaying stores the identifiers, then
 * play builds a MediaBean and hands it to AsynchronousPlayUtil; the loader callback fills the
 * controller play list and loading text, sends the exposure report and a broadcast. Info and seek
 * events toggle the loading overlay, and completion is forwarded to fullPlayerListener.
 * videoStartTime, set in onPrepared and on later resumes, is the start that reportViewTime sends
 * when pausePlayer runs.
 */
package tv.klk.video.ui.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorvirel.edu.tvplayer.PlayerSettings
import com.lorvirel.edu.tvplayer.bean.MediaBean
import com.lorvirel.edu.tvplayer.utils.AsynchronousPlayUtil
import tv.huan.userlibrary.util.GeneralToastUtil
import com.lorvirel.edu.tvplayer.widget.EduIVideoView
import com.lorvirel.edu.tvplayer.widget.EduIjkMediaController
import com.lorvirel.edu.tvplayer.widget.EduIjkVideoView

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.huan.apilibrary.asset.AssetLongVideoEpisode
import tv.huan.apilibrary.asset.LiveChannel
import tv.huan.apilibrary.asset.LiveChannelData
import tv.huan.apilibrary.asset.VideoAsset
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.apilibrary.util.ConvertUtil
import tv.huan.apilibrary.util.HtmlUtil
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.util.SettingSpUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.R
import tv.klk.video.ui.popup.PausePop
import tv.klk.video.util.DeviceUtil
import tv.klk.video.util.ExposureReportUtil
import tv.klk.video.util.MediaBeanUtil
import tv.klk.video.util.ReportUtil
import tv.klk.video.util.showPausePop

/**
 * 全屏播放器
 */
class FullPlayerView : RelativeLayout, EduIVideoView.OnEduMediaListener,
    View.OnKeyListener {

    //上下文
    private lateinit var mContext: Context

    //视频播放器
    private var videoView: EduIjkVideoView? = null

    //播放控制器
    private var mMediaController: EduIjkMediaController? = null
    
    //加载
    private var rl_loading: RelativeLayout? = null
    private var tv_loading_content: TextView? = null
    
    //资源来源
    private var from: String? = null
    
    //内容信息
    private var contentType: Int = 0
    /**
     * Kept so that reportViewTime can report the same ids that play used.
     */
    private var metadataId: String? = null
    private var contentId: String? = null
    private var episodeId: String? = null
    
    //播放监听
    var fullPlayerListener: FullPlayerListener? = null
    
    //播放暂停
    private var resumed = false
    /**
     * Start of the current viewing span in epoch milliseconds, 0 until onPrepared. resumePlayer
     * overwrites it on every call after the first, with resumed marking that the first call has
     * happened, so the first resume keeps the time set by onPrepared.
     */
    private var videoStartTime: Long = 0


    /**
     * Non-null while a pause popup is held; onKey and showPop use it to decide between showing and
     * dismissing.
     */
    private var pausePop: PausePop? = null

    /**
     * Every constructor ends in init, so each one gets the same inflated layout and player setup.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int)
    : super(context, attributeSet, defStyleAttr) {
        init(context)
    }

    override fun onPrepared(mp: EduIVideoView?) {
        Log.i(TAG, "onPrepared")
        // The viewing span starts when the media is prepared, not when play is requested, so time
        // spent loading is not reported.
        videoStartTime = System.currentTimeMillis()
    }

    override fun onCompletion(mp: EduIVideoView?) {
        Log.i(TAG, "onCompletion")
        fullPlayerListener?.onFinish()
    }

    private fun showLoading() {
        rl_loading?.visibility = VISIBLE
    }

    fun hideLoading() {
        rl_loading?.visibility = GONE
    }

    private fun onBufferingStart() {
        showLoading()
    }

    private fun onBufferingEnd(mp: EduIVideoView?) {
        hideLoading()
        // When buffering ends and the player is not playing, playback is started again here,
        // unless it was paused (pausePlayer or the controller).
        if (mp != null && !mp.isPlaying && !mp.isPause) {
            mp.start()
        }
    }

    override fun seekTime(seekPosition: Int, currTime: Int, totalTime: Int) {}

    /**
     * A seek shows the same overlay as buffering. onSeekComplete only hides it and does not
     * restart playback, unlike onBufferingEnd.
     */
    override fun onSeekStart(mp: EduIVideoView?) {
        onBufferingStart()
    }

    override fun onSeekComplete(mp: EduIVideoView?) {
        hideLoading()
    }

    /**
     * Returning true marks every info event as handled.
     */
    override fun onInfo(mp: EduIVideoView?, what: Int, extra: Int): Boolean {
        Log.i(TAG, "onInfo...what=$what, extra=$extra")
        // The raw codes 710 and 1003 are handled exactly like the named constants grouped with
        // them.
        when (what) {
            710,
            IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                //缓冲开始
                onBufferingStart()
            }
            IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START,
            1003,
            IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                //缓冲结束或开始渲染
                onBufferingEnd(mp)
            }
            EduIjkVideoView.MEDIA_INFO_PAUSED -> {
                Log.i(TAG, "暂停")
            }
            EduIjkVideoView.MEDIA_INFO_RESUMED -> {
                Log.i(TAG, "继续播放")
            }
            else -> {
                Log.i(TAG, "default")
            }
        }
        return true
    }

    override fun onBufferingUpdate(mp: EduIVideoView?, percent: Int) {}

    override fun onError(mp: EduIVideoView?, what: Int, extra: Int): Boolean {
        Log.i(TAG, "onError")
        // Returning false leaves the error unconsumed; this view adds no recovery of its own.
        return false
    }

    override fun onNoPermission(mp: EduIVideoView?, bean: MediaBean?) {}

    /**
     * The layout must be inflated before any findViewById. The controller is switched to
     * full-screen, disabled, set to show no play list and no prompt, and only then attached to the
     * video view.
     */
    private fun init(context: Context) {
        mContext = context
        LayoutInflater.from(mContext).inflate(R.layout.full_player_view, this, true)
        videoStartTime = 0
        videoView = findViewById(R.id.video_view)
        mMediaController = findViewById(R.id.mediaController)
        // The loading overlay views are looked up with the player library's resource ids, not the
        // app's.
        rl_loading = findViewById(com.lorvirel.edu.tvplayer.R.id.rl_loading)
        tv_loading_content = findViewById(com.lorvirel.edu.tvplayer.R.id.tv_loading_content)
        if (mMediaController != null) {
            mMediaController?.setIsFull(true)
        }
        if (mMediaController != null) {
            // Stays disabled for contentType 25; play enables it again for contentType 0 and 13.
            mMediaController?.isEnabled = false
        }
        if (mMediaController != null) {
            mMediaController?.setIsShowPlayList(false)
        }
        if (mMediaController != null) {
            mMediaController?.isVisiblePrompt(false)
        }
        if (videoView != null) {
            videoView?.setEduMediaController(mMediaController)
        }

        // Mode 1 is always used here, so the player type ends as 2 and the decoder flag comes from
        // the saved setting.
        setPlayer(1)
    }

    /**
     * Reads the saved media_codec index (0 if unset) and lets DeviceUtil turn it into a
     * hardware-decoder flag. A base setup of player type 2 and play index 0 is applied first; mode
     * 0 then switches to player type 1, mode 1 reapplies type 2 with the same flag, and any other
     * mode keeps the base setup. initPlayer runs last.
     */
    private fun setPlayer(mode: Int) {
        val codecIndex = SettingSpUtil.getInt("media_codec", 0)
        val hardwareDecoder = DeviceUtil.hardwareDecoder(mContext, codecIndex)
        Log.i(
            TAG,
            "setPlayer -> codecIndex:$codecIndex|hardwareDecoder:$hardwareDecoder"
        )
        PlayerSettings.getInstance(mContext)
            .setUsingHardwareDecoder(hardwareDecoder)
            .setMediaCodecHandleResolutionChange(false)
            .setPlayerType(2)
            .run {
                setPlayIndex(0)
            }
        when (mode) {
            0 -> {
                PlayerSettings.getInstance(mContext)
                    .setPlayerType(1)
            }
            1 -> {
                PlayerSettings.getInstance(mContext)
                    .setUsingHardwareDecoder(hardwareDecoder)
                    .setPlayerType(2)
            }
            else -> {}
        }
        initPlayer()
    }

    /**
     * The fields must be set before play, because play branches on this.contentType and
     * reportViewTime reads them later. definition and userToken are not stored; they are only
     * passed on.
     */
    fun startPlaying(
        from: String?,
        contentType: Int,
        metadataId: String?,
        contentId: String?,
        episodeId: String?,
        definition: Int,
        userToken: String?
    ) {
        Log.i(TAG, "startPlaying")
        this.from = from
        this.contentType = contentType
        this.metadataId = metadataId
        this.contentId = contentId
        this.episodeId = episodeId
        play(metadataId,contentId,episodeId,definition,userToken)


    }
    
    /**
     * playList is new on each call and is captured by the loader callbacks together with
     * mediaBean. A contentType other than 0, 25 or 13 starts nothing.
     */
    private fun play(metadataId: String?,contentId: String?,episodeId: String?,definition: Int,userToken: String?) {
        var mediaBean: MediaBean? = null
        val playList: ArrayList<MediaBean> = ArrayList()
        when (contentType) {
            0 -> {
                //短视频
                if (mMediaController != null) {
                    mMediaController?.isEnabled = true
                }
                // contentId!! throws if contentId is null, here and in the 25 and 13 branches.
                mediaBean = MediaBeanUtil.createMediaBean(
                    contentId!!,
                    "",
                    "",
                    "",
                    "0",
                    0
                )   
                // If the callback gets null data, nothing is added to the play list, no report is
                // sent and no broadcast goes out.
                AsynchronousPlayUtil.playVideoAsset(
                    mContext,
                    mediaBean,
                    videoView,
                    rl_loading,
                    object : AsynchronousPlayUtil.VideoLoader<VideoAsset?> {
                        override fun callBack(data: VideoAsset?) {
                            if (data != null) {
                                mediaBean?.name = data.assetName
                                playList.add(mediaBean!!)
                                mMediaController?.setPlayList(playList)
                                setLoadingContent(data.assetName)
                                //上报
                                ExposureReportUtil.report(data.monitorCodes, mContext)
                                context.sendBroadcast(Intent("tv.klk.video.PLAY_SHORT_ACTION").apply {
                                    putExtra("contentId", contentId)
                                })
                                
                            }
                        }
                    })
            }
            25 -> {
                //直播
                if (mMediaController != null) {
                    mMediaController?.isEnabled = false
                }
                // contentId is passed in the second position here, not the first as in the
                // contentType 0 branch.
                mediaBean = MediaBeanUtil.createMediaBean(
                    "0",
                    contentId!!,
                    "",
                    ",",
                    "",
                    "0",
                    0
                )
                // The caller's token is set only for this request; it is switched back to
                // UserService's token inside the callback, so until the callback runs the caller's
                // token stays set.
                HuanApi.getInstance().resetUserToken(userToken)
                // No title is shown for this branch, so the loading text is cleared.
                setLoadingContent("")
                AsynchronousPlayUtil.play(
                    mContext, mediaBean, videoView, rl_loading,
                    object : AsynchronousPlayUtil.VideoLoader<LiveChannelData?> {
                        override fun callBack(data: LiveChannelData?) {
                            HuanApi.getInstance().resetUserToken(UserService.getInstance().userToken)
                            // The exposure lookup runs even when data is null.
                            reportLive(contentId)
                        }
                    }
                )
                // Sent right after the request starts, not from the callback as in the other
                // branches, so it goes out even if loading fails.
                context.sendBroadcast(Intent("tv.klk.video.PLAY_LIVE_ACTION").apply {
                    putExtra("contentId", contentId)
                })               
            }
            13 -> {
                //长视频
                if (mMediaController != null) {
                    mMediaController?.isEnabled = true
                }
                // The controller is already enabled at this point; an empty episodeId shows a
                // toast for 3000 ms and returns without loading anything.
                if (StringUtil.isEmpty(episodeId)) {
                    GeneralToastUtil.showToast(
                        mContext, "没有分集Id", 3000
                    )
                    return
                }
                mediaBean = MediaBeanUtil.createMediaBean(
                    episodeId!!,
                    contentId!!,
                    "",
                    "",
                    "",
                    "0",
                    0,
                    "",
                    ""
                )
                HuanApi.getInstance().resetUserToken(userToken)
                // Unlike the other branches, metadataId and the caller's definition are also
                // passed to the loader.
                AsynchronousPlayUtil.playMpWithDefinition(
                    mContext,
                    metadataId,
                    definition,
                    mediaBean,
                    0,
                    videoView,
                    rl_loading,
                    object : AsynchronousPlayUtil.VideoLoader<AssetLongVideoEpisode?> {
                        override fun callBack(episode: AssetLongVideoEpisode?) {
                            HuanApi.getInstance().resetUserToken(UserService.getInstance().userToken)
                            if (episode != null) {
                                mediaBean?.name = episode.title
                                playList.add(mediaBean!!)
                                mMediaController?.setPlayList(playList)
                                setLoadingContent(episode.title)
                                ExposureReportUtil.report(episode.monitorCodes, mContext)
                                context.sendBroadcast(Intent("tv.klk.video.PLAY_VIDEO_ACTION").apply {
                                    putExtra("contentId", contentId)
                                    putExtra("episodeId", episodeId)
                                    
                                })
                                
                            }
                        }
                    })
            }
        }
    }

    /**
     * The dns_cache_clear option is set only if the ijk player object already exists when this
     * runs.
     */
    private fun initPlayer() {
        if (videoView != null) {
            videoView?.setOnEduMediaListener(this)
        }
        if (videoView?.ijkMediaPlayer != null) {
            videoView?.ijkMediaPlayer?.setOption(
                1,
                "dns_cache_clear",
                1L
            )
        }
    }

    private fun setLoadingContent(text: String) {
        // Titles from the API are HTML-decoded before they are shown.
        tv_loading_content?.text = HtmlUtil.htmlDecode(text)
    }

    /**
     * Each pause reports the span since videoStartTime. For example, if prepare happened at 10000
     * ms and the pause at 70000 ms, the report uses start 10000; a resume at 100000 ms then moves
     * the start to 100000 for the next report.
     */
    fun pausePlayer() {
        Log.i(TAG, "pausePlayer")
        if (videoView != null) {
            videoView!!.pause()
        }
        reportViewTime()
    }

    fun stopPlayer() {
        Log.i(TAG, "stopPlayer")
    }

    fun resumePlayer() {
        Log.i(TAG, "resumePlayer")
        // start is only called once the player is in a playback state.
        if (videoView != null && videoView!!.isInPlaybackState) {
            videoView!!.start()
        }

        if (resumed) {
            videoStartTime = System.currentTimeMillis()
        } else {
            resumed = true
        }
    }

    /**
     * After this, videoView is null, so every later call that goes through it does nothing. init
     * does not run again, so this view cannot play after a release.
     */
    fun releasePlayer() {
        Log.i(TAG, "releasePlayer")
        if (videoView != null) {
            videoView!!.releaseBack()
            videoView = null
        }
    }
    
    fun resetRender() {
        videoView?.resetRender()
    }
    
    fun clearRender() {
        videoView?.clearRender()
    }

    /**
     * 上报直播频道曝光
     */
    private fun reportLive(chcode: String?) {
        // Errors are ignored and a null response sends no report. Only the monitor codes of the
        // returned channel are used.
        HuanApi.getInstance().fetchLiveChannel(
            chcode,
            0,
            20,
            object : HuanApi.Callback<ResponseEntity<LiveChannel>> {
                override fun onError(code: Int, error: String?) {}

                override fun onCompleted(response: ResponseEntity<LiveChannel>?) {
                    if (response == null) return
                    if (mContext == null) return
                    ExposureReportUtil.report(
                        response.data?.monitorCodes, mContext
                    )
                }
            }
        )
    }

    fun hideMediaController() {
        mMediaController?.hide()
    }

    fun screenPlay() {
        mMediaController?.screenPlay()
    }

    fun screenPause() {
        mMediaController?.screenPause()
    }

    fun screenLeftorRight(keyCode: Int) {
        mMediaController?.keyLeftAndRight(keyCode)
    }


    fun screenVoice(key: Int) {
        mMediaController?.screenVoice(key)
    }


    /**
     * 上报观看时长
     */
    fun reportViewTime() {
        // Only contentType 13 and 25 send a report; contentType 0 sends nothing. ConvertUtil.NVL
        // is given 0 for metadataId and 0L for the other ids.
        when (contentType) {
            13 -> {
                ReportUtil.reportMpTime(
                    videoStartTime, from, contentType,
                    ConvertUtil.NVL(metadataId, 0),
                    ConvertUtil.NVL(contentId, 0L),
                    ConvertUtil.NVL(episodeId, 0L)
                )
            }
            25 -> {
                ReportUtil.reportLiveTime(videoStartTime, from, ConvertUtil.NVL(contentId, 0L))
            }
        }
    }

    /**
     * A key-down of D-pad center or Enter shows the popup if none is held, or else dismisses it,
     * and consumes the event. Every other event, key-ups included, calls dismiss and is not
     * consumed.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                //显示标签
                if (pausePop == null) {
                    pausePop = showPausePop()
                } else {
                    dismiss()
                }
                return true
            }
        }
        dismiss()
        return false
    }

    /**
     * Checks only whether a popup reference is held, not whether it is on screen.
     */
    fun isExistPopView(): Boolean {
        return pausePop != null
    }

    /**
     * Does nothing while a popup reference is held.
     */
    fun showPop() {
        if (pausePop == null) {
            pausePop = showPausePop()
        }
    }

    /**
     * 关闭播放暂停标签
     */
    fun dismiss() {
        // The reference is cleared only when the popup is still showing, so a popup closed some
        // other way stays referenced.
        if (pausePop != null && pausePop!!.isShowing) {
            pausePop?.dismiss()
            pausePop = null
        }
    }


    /**
     * Called from onCompletion when playback reaches the end.
     */
    interface FullPlayerListener {
        fun onFinish()
    }
    
    companion object {
        const val TAG = "FullPlayerView"
    }
}
