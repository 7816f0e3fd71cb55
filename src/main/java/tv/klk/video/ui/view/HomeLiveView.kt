/*
 * Hosts the home-screen live TV player: it plays a playlist of channels, moves between alternative
 * sources of one channel, and shows overlays for channel info, source index, loading and typed
 * channel numbers. A channel starts in playMediaBeanAfterAd, which resolves it asynchronously into
 * a LiveChannelData whose sources are then decrypted and played through getParsedUrl and
 * playNewSource. Player errors go through a delayed handler into onErrorOrCompletion, which
 * refreshes an expired source, replays the current source up to three times, or advances to the
 * next source. The view shares the current community, channel and playlist indexes with
 * HomeLiveViewModel. The view model must be set and hold a playlist before resumePlayer can start
 * playback.
 */
package tv.klk.video.ui.view

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorvirel.edu.tvplayer.PlayerSettings
import com.lorvirel.edu.tvplayer.bean.MediaBean
import com.lorvirel.edu.tvplayer.utils.AsynchronousPlayUtil
import com.lorvirel.edu.tvplayer.utils.P2pUtil
import com.lorvirel.edu.tvplayer.widget.EduIVideoView
import com.lorvirel.edu.tvplayer.widget.EduIjkVideoView

import java.lang.ref.WeakReference

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.huan.apilibrary.BaseConstant
import tv.huan.apilibrary.asset.Advert
import tv.huan.apilibrary.asset.LiveChannel
import tv.huan.apilibrary.asset.LiveChannelData
import tv.huan.apilibrary.asset.LiveChannelSource
import tv.huan.apilibrary.asset.LiveCommunity
import tv.huan.apilibrary.request.HuanApi
import tv.huan.apilibrary.response.ResponseEntity
import tv.huan.apilibrary.util.HtmlUtil
import tv.huan.apilibrary.util.RSAEncryptUtil
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.MainSpUtil
import tv.huan.userlibrary.util.SettingSpUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.R
import tv.klk.video.ui.viewmodel.HomeLiveViewModel
import tv.klk.video.util.DeviceUtil
import tv.klk.video.util.ExposureReportUtil
import tv.klk.video.util.ReportUtil

class HomeLiveView : RelativeLayout, EduIVideoView.OnEduMediaListener {

    companion object {

        /**
         * Message codes are handled by different handlers: WHAT_ERROR_RETRY by ErrorHandler,
         * WHAT_CHANNEL_CHANGE by ChannelChangeCallback, and the rest by LivePrompterHandler. The
         * intervals are in milliseconds and go to sendEmptyMessageDelayed.
         */
        const val TAG = "HomeLiveView"

        const val WHAT_ERROR_RETRY = 1000
        const val WHAT_IV_PROMPT = 100
        const val WHAT_LIVE_PROMPT = 200
        const val WHAT_CHANNEL_CHANGE = 300
        const val WHAT_LIVE_SOURCE_PROMPT = 400
        const val ERROR_RETRY_INTERVAL: Long = 2 * 1000
        const val ERROR_100_RETRY_INTERVAL: Long = 5 * 1000
        const val KEY_DURATION_RATION: Long = 2 * 1000

        /**
         * Runs the delayed retry that onError schedules. The view is held through a WeakReference,
         * so a queued message does not keep the view reachable, and a message that arrives after
         * the view is collected does nothing.
         */
        private class ErrorHandler(liveView: HomeLiveView) : Handler() {

            private val mView: WeakReference<HomeLiveView> = WeakReference(liveView)

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                Log.i(TAG, "errorHandler")
                val view = mView.get()
                view?.apply {
                    when (msg.what) {
                        WHAT_ERROR_RETRY -> onErrorOrCompletion()
                    }
                }
            }
        }

        /**
         * Runs the 5-second timers for the overlays. WHAT_IV_PROMPT swaps the one-time image
         * prompt for the channel info prompt, WHAT_LIVE_PROMPT hides the channel info, and
         * WHAT_LIVE_SOURCE_PROMPT hides the source index.
         */
        private class LivePrompterHandler(liveView: HomeLiveView) : Handler() {

            private val mView: WeakReference<HomeLiveView> = WeakReference(liveView)

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val view = mView.get()
                view?.apply {
                    when (msg.what) {
                        WHAT_IV_PROMPT -> showPlayingInfoPrompt()
                        WHAT_LIVE_PROMPT -> hidePlayInfoPrompt()
                        WHAT_LIVE_SOURCE_PROMPT -> hideSource()
                    }
                }
            }
        }
    }

    /**
     * Receives the advert poster click (toLoadAd), and also each channel switch that needs sign-in
     * (toLogin). When it is null, both requests are dropped silently.
     */
    var adListener: AdListener? = null

    interface AdListener {
        fun toLoadAd(mediaBean: MediaBean?)

        fun toLogin(mediaBean: MediaBean?)
    }

    private lateinit var mContext: Context
    private var videoView: EduIjkVideoView? = null
    private var llEnteringBg: LinearLayout? = null
    private var ivLoading: ImageView? = null
    /**
     * Read by ChannelChangeCallback to tell how long ago typing began, and reset to 0 whenever the
     * typed number is cleared or resolved.
     */
    private var keyStartTime: Long = 0

    /**
     * Snapshot of the view model's playlist, taken in resumePlayer. playIndex points into this
     * list and is updated by getPlayingIndex whenever a channel starts.
     */
    private var mPlayList: List<MediaBean>? = null
    private var homeLiveViewModel: HomeLiveViewModel? = null
    /**
     * Set while the fallback error clip plays, so that its completion does not start another retry
     * round.
     */
    private var isPlayingErrorVideo: Boolean = false
    private var currentLiveChannel: LiveChannelData? = null
    /**
     * Cleared by pausePlayer; onPrepared checks it and pauses a stream that finishes preparing
     * while the view is hidden.
     */
    private var isVisible = true
    /**
     * Set to false only for the first channel after resumePlayer, so that the first info prompt
     * stays hidden; showPlayingInfoPrompt sets it back to true after that.
     */
    private var showPlayingInfoOrNot = true
    private var playIndex: Int = 0
    private var infoAdvert: Advert? = null
    /**
     * Digits typed on the remote for a direct channel jump, matched against channelCodeMap keys
     * after the typing pause.
     */
    private var channelToBe = ""
    private var liveIdToPlay: String? = ""
    private var resumed: Boolean = false
    /**
     * Failure count for each source, keyed by the source id as a string. It is reset to 0 when a
     * source becomes current through a channel start or through next/previous source, and it is
     * incremented on each replay.
     */
    private var errorCountMap = HashMap<String, Int>()
    private var isAndroidMp: Boolean = false
    /**
     * Typed channel number to client id, used to play a typed channel; the reverse map turns a
     * client id back into the number shown in tv_chno.
     */
    private var channelCodeMap: HashMap<String, String>? = null
    private var reverseChannelCodeMap: HashMap<String, String>? = null
    /**
     * Time when the current stream became prepared, or 0 while a switch is in progress;
     * ReportUtil.reportLiveTime gets it when playback pauses or the channel changes.
     */
    private var videoStartTime: Long = 0
    /**
     * Codec index of the current player, needed by resetCodec to know whether the previous player
     * was the Android one and must be released.
     */
    private var preMediaCodec: Int = 1
    /**
     * The very first channel plays without the sign-in check in playMediaBean; every later switch
     * requires it.
     */
    private var isFirstTimer = true

    /**
     * Handler() with no looper binds to the looper of the thread that builds the view, so
     * callbacks run on that thread.
     */
    private var errorHandler = ErrorHandler(this)
    private var livePrompterHandler = LivePrompterHandler(this)
    /**
     * Created from a Handler.Callback rather than a subclass; ChannelChangeCallback holds the view
     * weakly in the same way as the other handlers.
     */
    private var channelChangeHandler = Handler(
            ChannelChangeCallback(this))


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
            context,
            attributeSet,
            defStyleAttr
    ) {
        init(context)
    }

    fun setChannelCodeMap(channelCodeMap: HashMap<String, String>?) {
        this.channelCodeMap = channelCodeMap
    }

    fun setReverseChannelCodeMap(reverseChannelCodeMap: HashMap<String, String>?) {
        this.reverseChannelCodeMap = reverseChannelCodeMap
    }

    private fun onBufferingStart() {
        showLoading()
    }

    private fun onBufferingEnd(mp: EduIVideoView?) {
        hideLoading()
        // Every info code mapped to buffering end starts the player if it is not already playing
        // and was not paused.
        if (mp != null && !(mp.isPlaying()) && !mp.isPause) {
            mp.start()
        }
    }


    /**
     * Hides the entering background and starts the watch-time clock. If the view was hidden while
     * the stream prepared, it pauses straight away instead of playing in the background.
     */
    override fun onPrepared(mp: EduIVideoView?) {
        Log.i(TAG, "onPrepared")
        hideEnteringBg()
        videoStartTime = System.currentTimeMillis()
        if (!isVisible) {
            videoView?.pause()
        }
    }

    /**
     * Completion of a live stream is treated like an error, so the stream is retried. Completion
     * of the error clip is ignored, which ends the retry loop there.
     */
    override fun onCompletion(mp: EduIVideoView?) {
        Log.i(TAG, "onCompletion")
        if (!isPlayingErrorVideo)
            onErrorOrCompletion()
    }

    override fun onBufferingUpdate(mp: EduIVideoView?, percent: Int) {
    }

    override fun onSeekStart(mp: EduIVideoView?) {
        Log.i(TAG, "onSeekStart")
        onBufferingStart()
    }

    override fun seekTime(seekPosition: Int, currTime: Int, totalTime: Int) {
    }

    override fun onSeekComplete(mp: EduIVideoView?) {
        Log.i(TAG, "onSeekComplete")
        hideLoading()
    }

    /**
     * Retry is deferred rather than immediate: what code 100 waits 5 s and any other code waits 2
     * s before onErrorOrCompletion runs on the handler's thread.
     */
    override fun onError(mp: EduIVideoView?, what: Int, extra: Int): Boolean {
        Log.i(TAG, "onError")
        val errorDelay = if (what == 100) ERROR_100_RETRY_INTERVAL else ERROR_RETRY_INTERVAL
        Log.i(TAG, "onError -> send error message to handler")
        errorHandler.sendEmptyMessageDelayed(WHAT_ERROR_RETRY, errorDelay)
        return false
    }

    override fun onNoPermission(mp: EduIVideoView?, bean: MediaBean?) {
    }

    /**
     * Decides how to recover after a failure or an end of stream. An expired source is refetched
     * first. Otherwise, a source with 3 recorded failures moves to the next source, and a source
     * with fewer is replayed. Example: a new source starts at count 0, and failures 1 to 3 replay
     * it as counts 0, 1 and 2 are read. The fourth failure reads 3 and advances.
     */
    private fun onErrorOrCompletion() {
        // For an IPC source (getIsIpc() == 1) the P2P link is closed before any replay or switch
        // reopens a source.
        if (currentLiveChannel?.getCurrentItem() != null)
            if (this.currentLiveChannel != null &&
                    this.currentLiveChannel?.getCurrentItem()?.getIsIpc() == 1) {
                P2pUtil.close()
            }
        showLoading()
        // fetchSingleSource finishes asynchronously, so this path returns without replaying; the
        // response callback performs the replay.
        if (isCurrentSourceExpired())
            return fetchSingleSource()
        if (getCurrentErrorTimes() >= 3)
            playNextSource(false)
        else
            replayCurrentSource()
    }

    /**
     * Maps player info codes to the loading overlay. Codes 1003 and VIDEO_RENDERING_START are
     * treated as buffering end, and code 710 as buffering start. It always returns true.
     */
    override fun onInfo(mp: EduIVideoView?, what: Int, extra: Int):
            Boolean {
        Log.i(TAG, "onInfo...what=" + what + ", extra=" + extra)
        when (what) {
            IMediaPlayer.MEDIA_INFO_BUFFERING_START -> onBufferingStart()
            IMediaPlayer.MEDIA_INFO_BUFFERING_END -> onBufferingEnd(mp)
            1003 -> {
                onBufferingEnd(mp)
            }
            IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                onBufferingEnd(mp)
            }
            710 -> {
                onBufferingStart()
            }
            EduIjkVideoView.MEDIA_INFO_PAUSED -> Log.i(TAG, "暂停")
            EduIjkVideoView.MEDIA_INFO_RESUMED -> Log.i(TAG, "继续播放")
            else -> {
                Log.i(TAG, "default")
            }
        }
        return true
    }

    /**
     * Inflates the layout into this view, then requests the info poster and configures the player.
     * Every constructor runs this, so these are the only views cached in fields; the others are
     * looked up with findViewById on each use.
     */
    private fun init(context: Context) {
        videoStartTime = 0
        this.mContext = context
        val view =
                LayoutInflater.from(mContext).inflate(R.layout.home_live_view, this, true) as RelativeLayout
        this.videoView = findViewById(R.id.video_view)
        llEnteringBg = findViewById(R.id.ll_entering_bg)
        initAd()
        setPlayer()
    }

    fun setViewModel(viewModel: HomeLiveViewModel?) {
        this.homeLiveViewModel = viewModel
    }

    /**
     * Shows the typed number and plays a scale-and-translate animation. Only when the animation
     * ends is the number looked up in channelCodeMap, and a match plays that client id. The text
     * is cleared whether or not there is a match.
     */
    internal fun startAnimation() {
        findViewById<RelativeLayout>(R.id.rl_input_channel).visibility = View.VISIBLE
        val animationLoadAp = AnimationUtils
                .loadAnimation(mContext, R.anim.live_chno_scale_translate)
                as AnimationSet
        animationLoadAp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                Log.i(TAG, "onAnimationEnd")
                channelCodeMap?.let {
                    if (it.containsKey(channelToBe) ) {
                        showLoading()
                        playClientId(channelCodeMap?.get(channelToBe))
                    }
                }

                clearChannelText()
            }

            override fun onAnimationStart(animation: Animation?) {
                Log.i(TAG, "onAnimationStart")
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        findViewById<TextView>(R.id.tv_input_channel).startAnimation(animationLoadAp)
    }

    /**
     * Returns channel-number input to its idle state: it empties the digits, resets the timer,
     * clears the text and hides the input box.
     */
    internal fun clearChannelText() {
        keyStartTime = 0
        channelToBe = ""
        findViewById<TextView>(R.id.tv_input_channel).text = ""
        findViewById<RelativeLayout>(R.id.rl_input_channel).visibility = View.GONE
    }

    /**
     * Chooses the player from the stored "media_codec" setting, which defaults to 0. Index 3
     * selects the Android MediaPlayer, and every other index selects IJK with the hardware-decoder
     * flag that DeviceUtil derives from the index. It then attaches the listener through
     * initPlayer.
     */
    private fun setPlayer() {
        val codecIndex = SettingSpUtil.getInt("media_codec", 0)
        val hardwareDecoder = DeviceUtil.hardwareDecoder(mContext, codecIndex)
        Log.i(TAG, "setPlayer -> codecIndex:" + codecIndex + "|" + "hardwareDecoder:" + hardwareDecoder)
        val builder = PlayerSettings.getInstance(mContext)
                .setUsingHardwareDecoder(hardwareDecoder)
                .setMediaCodecHandleResolutionChange(false)
                .setPlayerType(PlayerSettings.PLAYER_TYPE_IJK)
        builder.setPlayIndex(0)
        // Stored so that a later resetCodec knows which player type it is replacing.
        preMediaCodec = codecIndex
        when (codecIndex) {
            3 -> {
                Log.i(TAG, "setPlayer -> PLAYER_TYPE_ANDROID")
                isAndroidMp = true
                PlayerSettings.getInstance(mContext)
                        .setPlayerType(PlayerSettings.PLAYER_TYPE_ANDROID)
            }
            else -> {
                Log.i(TAG, "PLAYER_TYPE_IJK")
                isAndroidMp = false
                PlayerSettings.getInstance(mContext)
                        .setUsingHardwareDecoder(hardwareDecoder)
                        .setPlayerType(PlayerSettings.PLAYER_TYPE_IJK)
            }
        }
        initPlayer()
    }

    /**
     * Applies the stored aspect ratio ("live_ratio", default 2) and registers this view for player
     * callbacks. It also loads the IJK native libraries; loadLibrariesOnce makes repeated view
     * creation load them only once.
     */
    private fun initPlayer() {
        val liveRatio = SettingSpUtil.getInt("live_ratio", 2)
        videoView?.setVideoRatio(liveRatio)
        videoView?.setOnEduMediaListener(this)
        IjkMediaPlayer.loadLibrariesOnce { libName -> System.loadLibrary(libName) }
        IjkMediaPlayer.native_profileBegin("libijkplayer.so")
    }

    /**
     * Switches decoder at runtime. It saves the index, pauses playback, and releases the old
     * player only if it was the Android one (index 3). It resets the render surface, applies the
     * new player type, and restarts the current playlist entry through replay().
     */
    fun resetCodec(codecIndex: Int) {
        val hardwareDecoder = DeviceUtil.hardwareDecoder(mContext, codecIndex)
        SettingSpUtil.putInt("media_codec", codecIndex)
        Log.i(TAG, "resetCodec -> codecIndex:" + codecIndex + "|" + "hardwareDecoder:" + hardwareDecoder)
        if (videoView != null) {
            Log.i(TAG, "resetCodec -> release media player")
            if (videoView?.isPlaying() == true)
                videoView?.pause()

            if (preMediaCodec == 3) {
                videoView?.releaseBack()
            }
            Log.i(TAG, "resetCodec -> preMediaCodec : " + preMediaCodec)

            videoView?.resetRender()
        }
        preMediaCodec = codecIndex

        when (codecIndex) {
            3 -> {
                isAndroidMp = true
                PlayerSettings.getInstance(context)
                        .setPlayerType(PlayerSettings.PLAYER_TYPE_ANDROID)
            }
            else -> {
                isAndroidMp = false
                PlayerSettings.getInstance(context)
                        .setPlayerType(PlayerSettings.PLAYER_TYPE_IJK)
                        .setUsingHardwareDecoder(hardwareDecoder)
            }
        }
        replay()
    }

    /**
     * Applies the ratio immediately and saves it, so the next initPlayer uses the same value.
     */
    fun resetVideoRatio(index: Int) {
        videoView?.setVideoRatio(index)
        SettingSpUtil.putInt("live_ratio", index)
    }

    /**
     * Channel requested from outside; it only takes effect on the first resumePlayer, and a null
     * or empty value falls back to the last-watched or first channel.
     */
    fun setLiveId(liveId: String?) {
        this.liveIdToPlay = liveId
    }

    /**
     * First call: it chooses the channel to start. That is the id from setLiveId, or else the
     * last-watched channel if "live_default_channel" is 1 and one is stored, or else playlist
     * position 0. Later calls only restart the watch-time clock and resume a stream that is
     * already loaded. Nothing happens while the view model has no playlist.
     */
    fun resumePlayer() {
        Log.i(TAG, "resumePlayer")
        isVisible = true
                Log.i(TAG, "homeLiveViewModel == null -> ${homeLiveViewModel == null}")
        if (homeLiveViewModel?.playList?.value.isNullOrEmpty()) {
            Log.i(TAG, "resumePlayer playList is empty !")
            return
        }
        mPlayList = homeLiveViewModel?.playList?.value
        Log.i(TAG, "resumePlayer liveIdToPlay : $liveIdToPlay")
        if (!resumed) {
            resumed = true
            showPlayingInfoOrNot = false
            if (StringUtil.isEmpty(liveIdToPlay ?: "")) {

                // 获取上次观看的直播
                val lastWatched = SettingSpUtil.getString("last_watched_live_channel", "")
                Log.i(TAG, "lastWatched : $lastWatched")

                if (SettingSpUtil.getInt("live_default_channel", 0) == 1
                        && !TextUtils.isEmpty(lastWatched))
                    playId(lastWatched)
                else
                    playPosition(0)

                // Broadcasts the last-watched id, which may be empty, whenever the start channel
                // was chosen without an explicit liveId.
                val intent = Intent("tv.klk.video.FIRST_LIVE_ACTION")
                intent.putExtra("lastWatched", lastWatched)
                context.sendBroadcast(intent)
            } else {
                playId(liveIdToPlay)
            }
        } else {
            videoStartTime = System.currentTimeMillis()
            if (videoView?.isInPlaybackState() == true)
                videoView?.start()
        }
    }

    /**
     * Marks the view hidden, pauses, and reports watch time measured from videoStartTime for the
     * channel at the view model's current indexes.
     */
    fun pausePlayer() {
        Log.i(TAG, "pausePlayer")
        isVisible = false
        if (videoView?.isPlaying() == true)
            videoView?.pause()
        ReportUtil.reportLiveTime(videoStartTime, getCurrentChannel())
    }

    /**
     * Releases the player and drops the reference; the other player methods are null-safe and do
     * nothing after this.
     */
    fun destroyPlayer() {
        Log.i(TAG, "destroyPlayer")
        videoView?.releaseBack()
        videoView = null
    }

    fun clearRender() {
        videoView?.clearRender()
    }

    fun resetRender() {
        videoView?.resetRender()
    }

    // 播放视频
    fun playMediaBeanAfterAd(mediaBean: MediaBean?) {
        // Performs the channel switch. It reports the watch time of the previous channel, locates
        // the new one in the community list and playlist, stops the current stream, and hands the
        // bean to AsynchronousPlayUtil. A null bean does nothing.
        Log.i(TAG, "playMediaBeanAfterAd!")
                if (mediaBean != null) {
            isPlayingErrorVideo = false
            // 可见
            isVisible = true
            // 视频播放时长埋点
            ReportUtil.reportLiveTime(videoStartTime, getCurrentChannel())
            // Zero marks that no stream is timed until onPrepared sets a new start time.
            videoStartTime = 0
            // Must run before changeText, because it fills in whichever of id and videoId the bean
            // lacks, and changeText looks up the channel number by id.
            getPlayingIndex(mediaBean)
            showEnteringBg()
            hidePlayInfoPrompt()
            changeText(mediaBean)
            videoView?.apply {
                if (this.isInPlaybackState())
                    this.stopPlayback()
            }
            // 异步播放
            AsynchronousPlayUtil.play(mContext, mediaBean, videoView, findViewById(R.id
            .rl_loading),
                    object : AsynchronousPlayUtil.VideoLoader<LiveChannelData> {
                    // A non-null result becomes the current channel. The result is published to
                    // the view model, its videoId is stored as last watched, the count for source
                    // 0 is reset, the info prompt is shown and exposure is reported, and
                    // SWITCH_LIVE_ACTION is broadcast. A null result skips to the next playlist
                    // entry.
                    override fun callBack(t: LiveChannelData?) {
                        if (t != null) {
                            currentLiveChannel = t
                            homeLiveViewModel?.liveChannelData?.value = t
                            SettingSpUtil.putString("last_watched_live_channel", mediaBean.videoId)

                            if (currentLiveChannel != null && currentLiveChannel!!
                                            .hasChannelSources()) {
                                currentLiveChannel?.getItem(0)?.let {
                                    errorCountMap.put(it.getId().toString(), 0)
                                }
                            }

                            showPlayingInfoPrompt()
                            // The exposure report uses the monitor codes of the channel at the
                            // view model's community and video indexes, which getPlayingIndex has
                            // just set; it is skipped when either index is out of range.
                            if (t.hasChannelSources()) {
                                val communityIndex = homeLiveViewModel?.communityIndex
                                        ?.value ?: 0
                                val videoIndex = homeLiveViewModel?.videoIndex
                                        ?.value ?: 0
                                val monitorList = homeLiveViewModel?.communityList
                                        ?.value
                                monitorList?.apply {
                                    if (this.size > communityIndex) {
                                        val community = this[communityIndex]
                                        val channels = community?.getChannels()
                                        if (!channels.isNullOrEmpty() && channels.size > videoIndex) {
                                            val currentChannel = channels[videoIndex]
                                            ExposureReportUtil.report(currentChannel.getMonitorCodes(),
                                                    context)
                                        }
                                    }
                                }
                            }

                            val intent = Intent("tv.klk.video.SWITCH_LIVE_ACTION")
                            intent.putExtra("videoId", mediaBean.videoId)
                            context?.sendBroadcast(intent)
                        } else {
                            playNextOne()
                        }
                    }
                }
            )
        }
    }

    // 播放视频
    fun playMediaBean(mediaBean: MediaBean?) {
        // The first call of this view's life plays without checks. After that, a signed-up user
        // plays directly, and otherwise the bean goes to adListener.toLogin and nothing plays
        // here.
        Log.i(TAG, "playMediaBean")

        if (!isFirstTimer) {
            val userService = UserService.getInstance()
            if (userService.isSignedUp) {
                playMediaBeanAfterAd(mediaBean)
            } else {
                adListener?.toLogin(mediaBean)
            }
        } else {
            isFirstTimer = false
            playMediaBeanAfterAd(mediaBean)
        }
    }

    /**
     * Plays an entry of mPlayList by position; the list is indexed directly, so the position must
     * be inside the list.
     */
    private fun playPosition(position: Int) {
        Log.i(TAG, "playPosition : $position")
        playMediaBean(mPlayList?.get(position))
    }

    /**
     * Builds a bean that carries only videoId; getPlayingIndex later matches it against channel
     * codes and fills in the client id.
     */
    private fun playId(videoId: String?) {
        Log.i(TAG, "playId : $videoId")
        val mediaBean = MediaBean()
        mediaBean.videoId = videoId
        playMediaBean(mediaBean)
    }

    /**
     * Builds a bean that carries only the client id, as used by typed channel numbers;
     * getPlayingIndex fills in videoId from the matching channel.
     */
    private fun playClientId(id: String?) {
        Log.i(TAG, "clientId : $id")
        val mediaBean = MediaBean()
        mediaBean.id = id
        playMediaBean(mediaBean)
    }

    // 重新播放视频
    private fun replay() {
        // The null-safe check returns when the list is null or empty, and the range check skips a
        // playIndex that the list no longer covers.
        if (mPlayList?.isNullOrEmpty() != false)
            return
        if (mPlayList?.size ?: 0 > playIndex)
            playMediaBean(mPlayList?.get(playIndex))
    }

    // 播放下一个视频
    fun playNextOne() {
        // Moves forward and wraps around: with 5 entries and playIndex 4, position 0 plays next.
        // playIndex itself is not advanced here; getPlayingIndex sets it when the new bean starts.
        Log.i(TAG, "playNextOne present index : $playIndex")
        if (mPlayList?.isNullOrEmpty() != false)
            return
        if (this.playIndex == mPlayList!!.size - 1)
            return playPosition(0)
        val mediaBean = mPlayList?.get(playIndex + 1)
        Log.i(TAG, "mediaBean is null -> ${mediaBean == null}")
        playMediaBean(mediaBean)
    }

    // 播放上一个视频
    fun playLastOne() {
        // Moves backward without wrapping, so at position 0 nothing happens.
        Log.i(TAG, "playLastOne present index : $playIndex")
        if (playIndex == 0)
            return
        playIndex--
        val mediaBean = mPlayList?.get(playIndex)
        Log.i(TAG, "mediaBean is null -> ${mediaBean == null}")
        playMediaBean(mediaBean)
    }

    fun playErrorBean() {
        // The flag stops onCompletion from retrying when this clip ends. It is cleared again by
        // the next playMediaBeanAfterAd.
        isPlayingErrorVideo = true
        val mediaBean = MediaBean()
        mediaBean.playUrl = "http://media.example/project/live/null.mp4"
        videoView?.apply {
            playVideoWithBean(mediaBean)
        }
        videoView?.apply {
            if (this.isInPlaybackState())
                start()
        }
    }

    /**
     * Plays a resolved source URL on the current channel and shows the source-index overlay with
     * the loading indicator. Playback starts only when the player already reports a playback
     * state.
     */
    fun playNewSource(mediaBean: MediaBean?) {
        showSource()
        findViewById<RelativeLayout>(R.id.rl_loading)?.apply {
            this.visibility = View.VISIBLE
        }
        videoView?.apply {
            playVideoWithBean(mediaBean)
        }
        videoView?.apply {
            if (this.isInPlaybackState())
                start()
        }
    }

    /**
     * Advances to the next source of the current channel. A channel without sources goes to the
     * next playlist entry instead. At the last source, an automatic advance plays the error clip
     * and a user request does nothing. Otherwise the new source's count is reset and its URL is
     * resolved onto the current playlist bean.
     */
    fun playNextSource(inputByUser: Boolean) {
        if (currentLiveChannel == null || !currentLiveChannel!!.hasChannelSources()) {
            playNextOne()
            return
        }
        if ((currentLiveChannel?.isLastOne() == true)) {
            if (!inputByUser)
                playErrorBean()
            return
        }
        this.currentLiveChannel?.getNextOne()?.let {
            errorCountMap[it.getId().toString()] = 0
            homeLiveViewModel?.liveChannelData?.value = currentLiveChannel
            getParsedUrl(mPlayList?.get(playIndex), it)
        }
    }

    /**
     * Mirror of playNextSource without any fallbacks: it stays on the first source and does
     * nothing for a channel without sources.
     */
    fun playLastSource() {
        if (currentLiveChannel == null || !currentLiveChannel!!.hasChannelSources()) {
            return
        }
        if ((currentLiveChannel?.isFirstOne() == true)) {
            return
        }
        this.currentLiveChannel?.getLastOne()?.let {
            errorCountMap[it.getId().toString()] = 0
            homeLiveViewModel?.liveChannelData?.value = currentLiveChannel
            getParsedUrl(mPlayList?.get(playIndex), it)
        }
    }


    /**
     * Jumps to source index when getItem returns a source for it; unlike next/previous, this keeps
     * the source's existing failure count.
     */
    fun playSource(index: Int) {
        if (currentLiveChannel == null || !currentLiveChannel!!.hasChannelSources()) {
            return
        }
        currentLiveChannel?.getItem(index)?.let {
            currentLiveChannel?.setIndex(index)
            homeLiveViewModel?.liveChannelData?.value = currentLiveChannel
            getParsedUrl(mPlayList?.get(playIndex), it)
        }
    }

    /**
     * Counts one more failure for the current source before reloading it, so repeated calls push
     * getCurrentErrorTimes toward the limit of 3 used in onErrorOrCompletion.
     */
    private fun replayCurrentSource() {
        if (currentLiveChannel == null || !currentLiveChannel!!.hasChannelSources())
            return
        this.currentLiveChannel?.getCurrentItem()?.let{
            val errorTimes = errorCountMap[it.getId().toString()] ?:0
            errorCountMap[it.getId().toString()] = errorTimes + 1
            getParsedUrl(mPlayList?.get(playIndex), it)
        }
    }

    /**
     * Returns 0 when there is no channel, no sources or no current item, and also for a source
     * without a recorded count.
     */
    private fun getCurrentErrorTimes(): Int {
        if (currentLiveChannel == null || !currentLiveChannel!!.hasChannelSources())
            return 0
        this.currentLiveChannel?.getCurrentItem()?.let {
            val errorTimes = errorCountMap[it.getId().toString()] ?: 0
            Log.i(TAG, "getCurrentErrorTimes errorTimes:" + errorTimes)
            return errorTimes
        }
        return 0
    }

    /**
     * An expire time of 0 or less means the source never expires; otherwise it is compared as
     * epoch milliseconds with currentTimeMillis.
     */
    private fun isCurrentSourceExpired(): Boolean {
        if (currentLiveChannel == null || !currentLiveChannel!!.hasChannelSources())
            return false
        this.currentLiveChannel?.getCurrentItem()?.let {
            if (it.getExpireTime()>0 && it.getExpireTime()<System.currentTimeMillis()) {
                Log.i(TAG, "当前源已失效")
                return true
            }
        }
        return false
    }

    /**
     * presentIndex is captured so that a response arriving after the user has switched source is
     * dropped and does not overwrite the newer choice. A response without data, or a failed
     * request, counts as a failed source and moves on via playNextSource(true), which never plays
     * the error video.
     */
    private fun fetchSingleSource() {
        // Requests a fresh copy of the current source by channel code, source id and broadcast
        // flag, and replaces the current item only if the user has not changed source meanwhile.
        if (currentLiveChannel == null || !currentLiveChannel!!.hasChannelSources())
            return
        this.currentLiveChannel?.getCurrentItem()?.let { currentItem ->
            val presentIndex = this.currentLiveChannel?.getIndex()
            showLoading()
            HuanApi.getInstance().fetchSingleSource(
                    currentItem.getChcode(),
                    currentItem.getId().toString(),
                    currentItem.getIsBroadcast().toString(),
                    0,
                    20,
                    object : HuanApi.Callback<ResponseEntity<LiveChannelSource>> {

                        override fun onCompleted(result: ResponseEntity<LiveChannelSource>?) {
                            if (result?.data != null) {
                                if (presentIndex == currentLiveChannel?.getIndex()) {
                                    currentLiveChannel?.setCurrentItem(result.data)
                                    replayCurrentSource()
                                }
                            } else {
                                playNextSource(true)
                            }
                        }

                        override fun onError(errorCode: Int, errorMsg: String?) {
                            playNextSource(true)
                        }
                    }
            )
        }
    }

    /**
     * Finds the bean in the view model's community list and fills in the missing identifier. If
     * the bean has no id, it matches videoId against a channel code and copies the client id;
     * otherwise it matches the id against client ids and copies the channel code. It then finds
     * the bean's position in mPlayList and stores it as playIndex.
     */
    private fun getPlayingIndex(mediaBean: MediaBean?) {
        Log.i(TAG, "getPlayingIndex mediaBean.id : ${mediaBean?.id}")
        Log.i(TAG, "getPlayingIndex mediaBean.videoId : ${mediaBean?.videoId}")
                // Matching continues into later communities after a hit, so if a channel appears
                // in several communities, the indexes of the last match are kept.
                homeLiveViewModel?.communityList?.value?.apply {
            if (this.isNotEmpty()) {
                var communityIndex = 0
                this.forEach { community: LiveCommunity ->
                    if (community.getChannels() != null) {
                        var videoIndex = 0
                        // only the rest of this community's channels is skipped after a match
                        run channelLoop@{
                            community.getChannels()?.forEach { video: LiveChannel ->
                                if (TextUtils.isEmpty(mediaBean?.id)) {
                                    if (mediaBean?.videoId.equals(
                                                    video.getChcode().toString())
                                    ) {
                                        homeLiveViewModel?.communityIndex
                                                ?.value = communityIndex
                                        homeLiveViewModel?.videoIndex?.value = videoIndex
                                        mediaBean?.id = video.getClientId().toString()
                                        Log.i(TAG,"getPlayingIndex communityIndex : $communityIndex")
                                        Log.i(TAG,"getPlayingIndex videoIndex : $videoIndex")
                                        return@channelLoop
                                    }
                                } else {
                                    if (mediaBean?.id.equals(
                                                    video.getClientId().toString())
                                    ) {
                                        homeLiveViewModel?.communityIndex
                                                ?.value = communityIndex
                                        homeLiveViewModel?.videoIndex?.value = videoIndex
                                        mediaBean?.videoId = video.getChcode()
                                        Log.i(TAG,"getPlayingIndex communityIndex : $communityIndex")
                                        Log.i(TAG,"getPlayingIndex videoIndex : $videoIndex")
                                        return@channelLoop
                                    }
                                }
                                videoIndex++
                            }
                        }
                    }
                    communityIndex++
                }
            }
        }
        // The return inside forEach leaves the whole method at the first match. When nothing
        // matches, playIndex keeps its old value.
        mPlayList?.apply {
            if (!this.isNullOrEmpty()) {
                var index = 0
                this.forEach {
                // Because the first pass usually filled in id, this pass normally matches by
                // client id even for a bean that arrived with only videoId.
                if (TextUtils.isEmpty(mediaBean?.id)) {
                    if (mediaBean?.videoId.equals(it.videoId)) {
                        homeLiveViewModel?.playIndex?.value = index
                        playIndex = index
                        Log.i(TAG,"getPlayingIndex playIndex : $index")
                        return
                    }
                } else {
                    if (mediaBean?.id.equals(it.id)) {
                        homeLiveViewModel?.playIndex?.value = index
                        playIndex = index
                        Log.i(TAG,"getPlayingIndex playIndex : $index")
                        return
                    }
                }
                index++
                }
            }
        }
    }

    private fun showEnteringBg() {
        llEnteringBg?.visibility = View.VISIBLE
    }

    private fun hideEnteringBg() {
        llEnteringBg?.visibility = View.GONE
    }

    private fun showLoading() {
        findViewById<RelativeLayout>(R.id.rl_loading)?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        findViewById<RelativeLayout>(R.id.rl_loading)?.visibility = View.GONE
    }

    /**
     * Shows the typed-style channel number for the bean's client id; with no reverse map or no
     * entry, the text is set to null and appears empty.
     */
    private fun changeText(mediaBean: MediaBean?) {
        findViewById<TextView>(R.id.tv_chno).text =
                reverseChannelCodeMap?.get(mediaBean?.id)
    }

    /**
     * Source URLs are stored encrypted and HTML-escaped, so they are RSA-decrypted and then
     * HTML-decoded. IPC sources are also passed through AsynchronousPlayUtil.test, whose URL is
     * used when non-empty and which otherwise falls back to the decoded one. The URL is written
     * into the given playlist bean before playback.
     */
    private fun getParsedUrl(mediaBean: MediaBean?, liveChannelSource: LiveChannelSource) {
        LogUtil.v(TAG, "crypturl:" + liveChannelSource.getPlayUrl())
        val decryptedUrl = RSAEncryptUtil.decrypt(liveChannelSource.getPlayUrl())
        if (liveChannelSource.getIsIpc() == 1) {
            AsynchronousPlayUtil.test(mContext, HtmlUtil.htmlDecode(decryptedUrl),
                    object : AsynchronousPlayUtil.TestListener {
                override fun back(playUrl: String?) {
                    if (!StringUtil.isEmpty(playUrl)) {
                        mediaBean?.playUrl = playUrl
                    } else {
                        mediaBean?.playUrl = HtmlUtil.htmlDecode(decryptedUrl)
                    }
                    playNewSource(mediaBean)
                }
            })
        } else {
            mediaBean?.playUrl = HtmlUtil.htmlDecode(decryptedUrl)
            playNewSource(mediaBean)
        }
    }

    /**
     * Keeps the poster hidden until InitAdCallback receives an advert for code KLK_LIVE_INFO; on
     * failure it stays hidden.
     */
    private fun initAd() {
        findViewById<RelativeLayout>(R.id.rl_poster).visibility = View.GONE
        HuanApi.getInstance().fetchAdvertByCode("KLK_LIVE_INFO", 0, 20, InitAdCallback(this))
    }

    /**
     * Shows the image prompt only once per install: the flag is saved the first time, and later
     * calls go straight to the channel info prompt. After 5 s the handler replaces the image with
     * the info prompt.
     */
    private fun showIvPrompt() {
        if (!MainSpUtil.getBoolean("home_live_iv_prompted", false)) {
            findViewById<ImageView>(R.id.iv_prompt).visibility = View.VISIBLE
            livePrompterHandler.sendEmptyMessageDelayed(WHAT_IV_PROMPT, 5 * 1000)
            MainSpUtil.putBoolean("home_live_iv_prompted", true)
        } else {
            showPlayingInfoPrompt()
        }
    }

    /**
     * Also cancels the pending swap, so a prompt already replaced by hand is not processed again.
     */
    private fun hideIvPrompt() {
        if (livePrompterHandler.hasMessages(WHAT_IV_PROMPT))
            livePrompterHandler.removeMessages(WHAT_IV_PROMPT)
        findViewById<ImageView>(R.id.iv_prompt).visibility = View.GONE
    }

    /**
     * Shows the source position as 1-based index over count, for example index 1 of 3 sources
     * gives "2/3". Each call restarts the 5-second hide timer.
     */
    private fun showSource() {
        homeLiveViewModel?.liveChannelData?.value?.apply{
            if(this.hasChannelSources()) findViewById<TextView>(R.id.tv_channel_index).text =
                "${this.getIndex() + 1}/${this.getSize()}"
        }
        findViewById<LinearLayout>(R.id.ll_source).visibility = View.VISIBLE
        if (livePrompterHandler.hasMessages(WHAT_LIVE_SOURCE_PROMPT))
            livePrompterHandler.removeMessages(WHAT_LIVE_SOURCE_PROMPT)
        livePrompterHandler.sendEmptyMessageDelayed(WHAT_LIVE_SOURCE_PROMPT,
                5 * 1000)
    }

    private fun hideSource() {
        findViewById<LinearLayout>(R.id.ll_source).visibility = View.GONE
    }

    /**
     * Fills and shows the channel banner from the view model's current indexes; getOrNull makes
     * out-of-range indexes produce empty text instead of an exception. A channel with a number
     * shows it, and otherwise the generic playing label appears. The banner hides 5 s after the
     * latest call.
     */
    private fun showPlayingInfoPrompt() {
        hideIvPrompt()
        // 频道号和频道名、所属合作社
        if (showPlayingInfoOrNot) {
            findViewById<LinearLayout>(R.id.ll_live_prompt).visibility = View.VISIBLE
        }
        // Only the first call after resumePlayer sees false, because every call sets the flag back
        // to true.
        showPlayingInfoOrNot = true
        val communityIndex = homeLiveViewModel?.communityIndex
                ?.value ?: 0
        val videoIndex = homeLiveViewModel?.videoIndex
                ?.value ?: 0
        var community: LiveCommunity? = null
        var video: LiveChannel? = null
        homeLiveViewModel?.communityList
                ?.value?.let {
            community = it.getOrNull(communityIndex)

            community?.channels?.apply {
                video = this.getOrNull(videoIndex)
            }
        }
        if(!StringUtil.isEmpty(video?.getChno())) {
            // 显示频道号
            findViewById<LinearLayout>(R.id.ll_playing).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_chno).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_playing_chno).text = video?.getChno()
        } else {
            // 显示正在播放
            findViewById<LinearLayout>(R.id.ll_playing).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_chno).visibility = View.GONE
        }
        findViewById<AutoMarqueeTextView>(R.id.tv_asset_name).text = video?.getChname()
        findViewById<TextView>(R.id.tv_community_alias).text = community?.getCommunityName()
        // Exposure of the info advert is counted each time the banner is filled; with no advert,
        // null codes are passed.
        ExposureReportUtil.report(infoAdvert?.getMonitorCodes(), mContext)
        if (livePrompterHandler.hasMessages(WHAT_LIVE_PROMPT))
            livePrompterHandler.removeMessages(WHAT_LIVE_PROMPT)
        livePrompterHandler.sendEmptyMessageDelayed(WHAT_LIVE_PROMPT, 5 * 1000)
    }

    private fun hidePlayInfoPrompt() {
        findViewById<LinearLayout>(R.id.ll_live_prompt).visibility = View
                .GONE
    }

    /**
     * Resolves the channel at the view model's indexes, treating a missing index as 0 and
     * returning null when either index falls outside its list.
     */
    private fun getCurrentChannel(): LiveChannel? {
        var videoIndex = 0
        homeLiveViewModel?.videoIndex?.value?.let{
            videoIndex = it
        }
        var communityIndex = 0
        homeLiveViewModel?.communityIndex?.value?.let{
            communityIndex = it
    }
        homeLiveViewModel?.communityList?.value?.apply {
            if (this.size > communityIndex) {
                val community = this[communityIndex]
                val channels = community.getChannels()
                if (channels?.size ?: 0 > videoIndex) {
                    return channels?.get(videoIndex)
                }
            }
        }
        return null
    }

    /**
     * Collects remote digits for a direct channel jump. Keys outside CHANNEL_KEY_VALUE are
     * ignored, and only ACTION_DOWN counts. Each press appends its digit, shows the input box, and
     * restarts a 2-second timer whose expiry resolves the number.
     */
    fun onKeyEvent(keyEvent: KeyEvent?) {
        val keyCode = keyEvent?.keyCode
        Log.i(TAG, "keyCode:" + keyCode)
        if (keyCode !in BaseConstant.CHANNEL_KEY_VALUE) {
            return
        }
        val action = keyEvent?.action
        Log.i(TAG, "action:" + action)
        Log.i(TAG, "channelToBe:" + channelToBe)
        Log.i(TAG, "keyStartTime:" + keyStartTime)
        when (action) {
            KeyEvent.ACTION_DOWN -> {
                // Input is capped by restarting: once more than 3 characters are held, the next
                // digit starts a new number, so "1234" followed by 5 becomes "5".
                if (channelToBe.length > 3) {
                    channelToBe = ""
                }
                channelToBe += BaseConstant.CHANNEL_KEY_VALUE[keyCode]
                findViewById<TextView>(R.id.tv_input_channel).text = channelToBe
                findViewById<RelativeLayout>(R.id.rl_input_channel).visibility = View.VISIBLE
                if (channelChangeHandler.hasMessages(WHAT_CHANNEL_CHANGE)) {
                    channelChangeHandler.removeMessages(WHAT_CHANNEL_CHANGE)
                }
                channelChangeHandler.sendEmptyMessageDelayed(WHAT_CHANNEL_CHANGE,
                        KEY_DURATION_RATION)
            }
        }
    }


    /**
     * Cancels pending error retries and overlay timers; pending channel-number messages on
     * channelChangeHandler are left in place.
     */
    fun removeMessages() {
        errorHandler?.removeCallbacksAndMessages(null)
        livePrompterHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Loads the info advert into the poster. The view is held weakly, so a response that arrives
     * after the view is gone is dropped. An empty response or a failed request leaves the poster
     * hidden.
     */
    private class InitAdCallback(liveView: HomeLiveView) : HuanApi.Callback<ResponseEntity<Advert>> {

        private var mView: WeakReference<HomeLiveView> = WeakReference(liveView)

        override fun onError(errorCode: Int, errorMsg: String?) {

        }

        override fun onCompleted(result: ResponseEntity<Advert>?){
            result?.data?.let {

                mView.get()?.apply {
                    val poster = findViewById<AliImageView>(R.id.ai_poster)
                    findViewById<RelativeLayout>(R.id.rl_poster)?.apply {
                        visibility = View.VISIBLE

                        // Stored for the exposure report that showPlayingInfoPrompt sends each
                        // time the banner is shown.
                        infoAdvert = result.data

                        // 赋值
                        poster.showAli(it.getAddress())
                    }

                    // An advert without a click code gets no click listener, so the poster is
                    // display-only.
                    if (TextUtils.isEmpty(it.getClickCode())) {
                        return
                    }
                    // A click builds a bean whose videoId and poster both come from the advert tag
                    // and passes it to adListener, which handles the playback.
                    findViewById<RelativeLayout>(R.id.rl_poster).setOnClickListener { _ ->
                        val adMedia = MediaBean()
                        adMedia.videoId = it.getTag()
                        adMedia.poster = it.getTag()
                        // 加载广告（海报播放）
                        adListener?.toLoadAd(adMedia)
                    }
                }
            }
        }
    }

    /**
     * Resolves typed channel numbers when the typing pause expires. The Handler is built with this
     * callback, and returning false lets the Handler's own handleMessage run as well, which does
     * nothing for a plain Handler.
     */
    private class ChannelChangeCallback(view: HomeLiveView) : Handler.Callback {

        private var mView: WeakReference<HomeLiveView> = WeakReference(view)

        override fun handleMessage(msg: Message?): Boolean {
            mView.get()?.apply {
                when (msg?.what) {
                    WHAT_CHANNEL_CHANGE -> {
                        // A message arriving less than KEY_DURATION_RATION after keyStartTime is
                        // ignored; otherwise the typed number is animated and resolved, and the
                        // timer is reset.
                        if (System.currentTimeMillis() - keyStartTime < KEY_DURATION_RATION)
                            return false
                        startAnimation()
                        keyStartTime = 0
                    }
                }
            }
            return false
        }
    }

}
