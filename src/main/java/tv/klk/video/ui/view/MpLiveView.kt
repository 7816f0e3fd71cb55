/*
 * Hosts an ijk-based video view and its media controller, and plays either a main episode list or
 * a separate blooper list, both read from an MpDetailViewModel. A request goes through
 * playPosition, which hands the choice between ad and direct play to AdListener.
 * playPositionAfterAd then leads to playMediaBean, which loads the stream asynchronously; its
 * callback fills in the episode, its definition list and the prepared flag. Player callbacks feed
 * back into the same state: seekTime records the position and enforces the trial limit, onInfo
 * toggles the loading overlay, and onCompletion reports watch time and advances. The shared
 * peekingStatus field (0 normal, 1 once assetMetaData.canPlay is -1, 2 after the trial limit is
 * passed) decides which fee and finished panels show and how keys behave.
 */
package tv.klk.video.ui.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorvirel.edu.tvplayer.PlayerSettings
import com.lorvirel.edu.tvplayer.bean.MediaBean
import com.lorvirel.edu.tvplayer.utils.AsynchronousPlayUtil
import com.lorvirel.edu.tvplayer.widget.EduIVideoView
import com.lorvirel.edu.tvplayer.widget.EduIjkMediaController
import com.lorvirel.edu.tvplayer.widget.EduIjkVideoView
import com.lorvirel.edu.tvplayer.widget.VodSettingsPopUp

import java.lang.ref.WeakReference
import java.text.MessageFormat

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.huan.apilibrary.asset.AssetLongVideoEpisode
import tv.huan.apilibrary.asset.AssetMetaDataItem
import tv.huan.apilibrary.asset.LongVideoMetaDataDetail
import tv.huan.apilibrary.asset.UserHistory
import tv.huan.apilibrary.asset.VideoAsset
import tv.huan.apilibrary.util.HtmlUtil
import tv.huan.apilibrary.util.RSAEncryptUtil
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.util.GeneralToastUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.MainSpUtil
import tv.huan.userlibrary.util.SettingSpUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.R
import tv.klk.video.ui.popup.PausePop
import tv.klk.video.ui.viewmodel.MpDetailViewModel
import tv.klk.video.util.DeviceUtil
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.ExposureReportUtil
import tv.klk.video.util.GlobalSettingUtil
import tv.klk.video.util.HistoryUtil
import tv.klk.video.util.MathUtil
import tv.klk.video.util.MpDetailUtil
import tv.klk.video.util.ReportUtil
import tv.klk.video.util.SpannableUtil
import tv.klk.video.util.showPausePop

/**
 * Receives player events and the controller's progress callbacks. Every constructor calls init,
 * which inflates the layout, so the view fields are looked up before any public method can run.
 */
class MpLiveView : RelativeLayout, EduIVideoView.OnEduMediaListener,
    EduIjkMediaController.ProgressListener {

    /**
     * Set in init and used for toasts, strings and preferences; several calls dereference it with
     * !!, so those depend on init having run.
     */
    private var mContext: Context? = null
    private var videoView: EduIjkVideoView? = null
    private var mMediaController: EduIjkMediaController? = null
    /**
     * Set only by the playMp callback; its mediaList supplies the definition choices and the
     * encrypted URLs that playDefinition uses.
     */
    private var playingEpisode: AssetLongVideoEpisode? = null
    private var playingBlooper: VideoAsset? = null
    /**
     * Adopted once from the view model by setControllerPlayList and kept afterwards; playIndex is
     * checked against its size before every get.
     */
    private var playList: ArrayList<MediaBean>? = null
    private var playIndex = 0
    /**
     * Unlike playList, this is refreshed from the view model on every playBlooperPosition call.
     */
    private var blooperPlayList: ArrayList<MediaBean>? = null
    private var blooperPlayIndex = 0
    /**
     * Index into playingEpisode.mediaList, not the definition code itself; the playMp callback
     * sets it to the loaded index and playDefinition sets it to the user's choice.
     */
    private var playingDefinition = 0
    var userHistory: UserHistory? = null
    var assetMetaData: LongVideoMetaDataDetail? = null
    var mpDetailViewModel: MpDetailViewModel? = null
    var adListener: AdListener? = null
    /**
     * Limits nextEpisodeTips to one toast per episode; cleared in onPrepared and playMediaBean.
     */
    private var nextEpisodeNotified = false
    /**
     * Set by replay and consumed by the next playMediaBean, which then keeps seekedTime instead of
     * zeroing it.
     */
    private var isReplaying = false
    /**
     * Last position reported by seekTime, or the history position chosen in playMediaBean; used as
     * the start point for loads, definition switches and saved history.
     */
    private var seekedTime = 0
    /**
     * Becomes true only after an async load callback receives a result; keyDown forwards keys to
     * the controller only while it is set.
     */
    private var isPrepared = false
    var isFullScreen = false
    /**
     * 0 plays normally; 1 means trial playback, set in onPrepared when canPlay is -1; 2 means the
     * trial limit was reached and the player paused. resumePlayer moves 2 back to 1, and this
     * class never sets it back to 0.
     */
    var peekingStatus = 0
    /**
     * Chooses which list onCompletion advances and which report reportViewTime sends.
     */
    var isBlooper = false
    /**
     * Wall-clock milliseconds set in onPrepared and cleared after the completion report; passed to
     * ReportUtil as the start of the viewing span.
     */
    var videoStartTime: Long = 0

    private var rl_loading: RelativeLayout? = null
    private var tv_loading_content: TextView? = null
    private var iv_prompt: ImageView? = null
    private var iv_sensitive: ImageView? = null
    private var ll_peek_finished: LinearLayout? = null
    private var ll_fs_peek_finished: LinearLayout? = null
    private var ll_nonfs_peek_finished: LinearLayout? = null
    private var tv_tips: TextView? = null
    private var tv_peek_fee_tips: TextView? = null
    private var tv_fs_peek_fee_tips: TextView? = null
    private var ll_fs_peek_fee_tips: LinearLayout? = null
    private var tv_fs_peek_to_tip: TextView? = null
    private var btn_peek_finished: TextView? = null
    private var pausePop: PausePop? = null

    /**
     * Only the first playMediaBean call after construction may resume from userHistory; that call
     * clears this flag.
     */
    var isFirstTime = true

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

    private fun showLoading() {
        if (null != rl_loading) {
            rl_loading!!.visibility = VISIBLE
        }
    }

    fun hideLoading() {
        if (null != rl_loading) {
            rl_loading!!.visibility = GONE
        }
    }

    override fun onBufferingUpdate(mp: EduIVideoView?, percent: Int) {
    }
    private fun onBufferingStart() {
        showLoading()
    }

    /**
     * Reached from onInfo for rendering start and buffering end; hides the overlay and restarts
     * the player if it is not playing.
     */
    private fun onBufferingEnd(mp: EduIVideoView?) {
        hideLoading()

        // A paused player stays paused.
        if (null != mp && !mp.isPlaying && !mp.isPause) {
            mp.start()
        }
    }

    /**
     * Trial mode is derived from the asset each time a stream is prepared.
     */
    override fun onPrepared(mp: EduIVideoView?) {
        Log.i(TAG, "onPrepared")
        nextEpisodeNotified = false

        if (assetMetaData?.canPlay == -1) {
            peekingStatus = 1
        }

        videoStartTime = System.currentTimeMillis()
    }

    /**
     * Reports the finished item's watch time before clearing the start time, then loops within
     * whichever list is active.
     */
    override fun onCompletion(mp: EduIVideoView?) {
        Log.i(TAG, "onCompletion")
        reportViewTime()
        videoStartTime = 0
        if (isBlooper) {
            playBlooperNext()
        } else {
            playNext()
        }
    }

    /**
     * A seek shows the loading overlay, and onSeekComplete hides it again.
     */
    override fun onSeekStart(mp: EduIVideoView?) {
        Log.i(TAG, "onSeekStart")
        onBufferingStart()
    }

    override fun onSeekComplete(mp: EduIVideoView?) {
        Log.i(TAG, "onSeekComplete")
        hideLoading()
    }

    override fun onError(mp: EduIVideoView?, what: Int, extra: Int): Boolean {
        Log.i(TAG, "onError : what=$what, extra=$extra")

        if (isBlooper) {
            return false
        }

        return false
    }

    /**
     * Every branch consumes the event by returning true; 1003 and 710 are handled alongside the
     * named buffering constants.
     */
    override fun onInfo(mp: EduIVideoView?, what: Int, extra: Int): Boolean {
        Log.i(TAG, "onInfo...what=$what, extra=$extra")
        when (what) {
            IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, IMediaPlayer.MEDIA_INFO_BUFFERING_END, 1003 -> {
                onBufferingEnd(mp)
                return true
            }

            IMediaPlayer.MEDIA_INFO_BUFFERING_START, 710 -> {
                onBufferingStart()
                return true
            }

            EduIjkVideoView.MEDIA_INFO_PAUSED -> {
                Log.i(TAG, "暂停")
                return true
            }

            EduIjkVideoView.MEDIA_INFO_RESUMED -> {
                Log.i(TAG, "继续播放")
                return true
            }

            else -> {
                Log.i(TAG, "default")
                return true
            }
        }
    }

    override fun onNoPermission(mp: EduIVideoView?, bean: MediaBean?) {
        LogUtil.v(TAG, "onNoPermission...")
    }

    /**
     * Progress callback from the controller; currTime is compared directly with peekDuration, so
     * they share units. Example: with a 300000 trial and currTime 300500, the difference is
     * positive, so playback pauses, status becomes 2 and the finished panel replaces both fee
     * tips.
     */
    override fun seekTime(seekPosition: Int, currTime: Int, totalTime: Int) {
        LogUtil.v(
            TAG,
            "seekTime... seekPosition : $seekPosition --- currTime : $currTime"
        )
        LogUtil.v(TAG, "seekTime... peekingStatus : $peekingStatus")
        // Keeping every progress tick lets definition switches and history saves resume at the
        // latest position.
        seekedTime = currTime
        if (peekingStatus == 1 || peekingStatus == 2) {
            val peekDuration = peekDuration
            LogUtil.v(TAG, "seekTime... peekDuration : $peekDuration")
            if (currTime - peekDuration > 0) {
                peekingStatus = 2
                if (null != videoView) {
                    videoView!!.pause()
                }
                setPeekFinishedVisibility()
                setFeeTipsVisibility(GONE)
                setFsFeeTipsVisibility(GONE)
            }
        }
        
        // No next-episode toast during trial playback or after it.
        if ((peekingStatus == 0) && !nextEpisodeNotified) {
            // 下一集提示
            nextEpisodeTips(currTime, totalTime)
        }
    }

    /**
     * Example: totalTime 600000 and currTime 596000 leave 4000, within the 5000 window, so one
     * toast shows; which of the two strings is used depends on whether playIndex is the last
     * index.
     */
    private fun nextEpisodeTips(currTime: Int, totalTime: Int) {
        if ((totalTime > 0) && (currTime > 0) && ((totalTime - currTime) <= 5000)) {
            if ((null != playList) && playList!!.isNotEmpty()) {
                if (playIndex < playList!!.size - 1) {
                    // 非最后一集
                    nextEpisodeNotified = true
                    GeneralToastUtil.showToast(
                        mContext,
                        mContext?.getString(R.string.mp_detail_set_to_play_next)
                    )
                } else {
                    // 最后一集
                    nextEpisodeNotified = true
                    GeneralToastUtil.showToast(
                        mContext,
                        mContext?.getString(R.string.mp_detail_last_episode_noti)
                    )
                }
            }
        }
    }

    /**
     * Order matters here: the layout must be inflated before any findViewById, mContext must be
     * set before initIvPrompt dereferences it, and the controller is attached to the video view
     * before setPlayer registers this view as the media listener.
     */
    private fun init(context: Context) {
        mContext = context
        LayoutInflater.from(mContext).inflate(R.layout.mp_live_view, this, true)
        videoView = findViewById(R.id.video_view)
        rl_loading = findViewById(com.lorvirel.edu.tvplayer.R.id.rl_loading)
        tv_loading_content = findViewById(com.lorvirel.edu.tvplayer.R.id.tv_loading_content)
        iv_prompt = findViewById(com.lorvirel.edu.tvplayer.R.id.iv_prompt)
        iv_sensitive = findViewById(R.id.iv_sensitive)
        ll_peek_finished = findViewById(R.id.ll_peek_finished)
        ll_fs_peek_finished = findViewById(R.id.ll_fs_peek_finished)
        ll_nonfs_peek_finished = findViewById(R.id.ll_nonfs_peek_finished)
        tv_tips = findViewById(R.id.tv_tips)
        tv_peek_fee_tips = findViewById(R.id.tv_peek_fee_tips)
        tv_fs_peek_fee_tips = findViewById(R.id.tv_fs_peek_fee_tips)
        tv_fs_peek_to_tip = findViewById(R.id.tv_fs_peek_to_tip)
        btn_peek_finished = findViewById(R.id.btn_peek_finished)
        ll_fs_peek_fee_tips = findViewById(R.id.ll_fs_peek_fee_tips)

        // Sizes the prompt image from the window width now, before it is ever shown.
        initIvPrompt()

        mMediaController = findViewById(R.id.mediaController)
        mMediaController?.setProgressListener(this)
        mMediaController?.setEnabled(true)
        mMediaController?.setIsFull(false)
        videoView?.setEduMediaController(mMediaController)
        initListener()
        setPlayer(1)
    }

    /**
     * During trial playback the full-screen fee tips and the progress bar take turns: the tips
     * show when the bar hides and hide when it appears.
     */
    override fun onProgressHide() {
        if (peekingStatus == 1) {
            setFsFeeTipsVisibility(VISIBLE)
        }
    }

    override fun onProgressShowed() {
        if (peekingStatus == 1) {
            setFsFeeTipsVisibility(GONE)
        }
    }

    fun showSensitive() {
        iv_sensitive?.visibility = VISIBLE
    }

    fun hideSensitive() {
        iv_sensitive?.visibility = GONE
    }

    /**
     * Pushes the trial limit to the controller and hides the controller's prompt during trial
     * playback, showing it otherwise.
     */
    fun setPeekDuration() {
        mMediaController?.setPeekDuration(peekDuration)
        if (peekingStatus == 1) {
            mMediaController?.isVisiblePrompt(false)
        } else {
            mMediaController?.isVisiblePrompt(true)
        }
    }

    /**
     * Trial limit in milliseconds: 0 unless canPlay is -1, then pointTime seconds times 1000, or
     * 300000 (five minutes) when pointTime is null or not positive. Example: pointTime 120 gives
     * 120000.
     */
    val peekDuration: Int
        get() {
            LogUtil.v(TAG, "getPeekDuration -> canPlay: ${assetMetaData?.canPlay}")
            if (assetMetaData?.canPlay == -1) {
                return if ((assetMetaData?.pointTime ?: 0) > 0) assetMetaData?.pointTime!! * 1000 else 5 * 60 * 1000
            }
            return 0
        }

    /**
     * Routes settings popup choices: definition rows go to playDefinition, episode rows hide the
     * controller and go through playPosition so the ad decision still applies, and size rows go to
     * resetVideoSize.
     */
    private fun initListener() {
        mMediaController?.setSettingRvItemListener(object : VodSettingsPopUp.SettingRvItemListener {
            override fun onDefinitionItem(position: Int) {
                playDefinition(position)
            }

            override fun onVodItem(position: Int) {
                mMediaController?.hide()
                playPosition(position)
            }

            override fun onVideoSizeChange(position: Int) {
                resetVideoSize(position)
            }
        })
    }

    /**
     * Maps the popup row to the code passed to setVideoRatio: row 0 gives 2, row 1 gives 1, row 2
     * gives 3, and any other row leaves 0.
     */
    private fun resetVideoSize(position: Int) {
        var ratio = 0
        when (position) {
            0 -> ratio = 2

            1 -> ratio = 1

            2 -> ratio = 3
        }
        videoView?.setVideoRatio(ratio)
    }

    /**
     * Skips the ad step and reloads the current index; isReplaying makes playMediaBean keep
     * seekedTime.
     */
    fun replay() {
        isReplaying = true
        playPositionAfterAd(playIndex)
    }

    /**
     * Non-VIP users on an asset priced 0 or less are stopped at definition code 2 with the tip
     * dialog. Otherwise the choice is saved, the entry's URL is RSA-decrypted and HTML-decoded
     * into the current MediaBean, and the stream restarts at seekedTime through the MediaBean
     * overload.
     */
    private fun playDefinition(position: Int) {
        dismiss()
        LogUtil.v(TAG, "playDefinition : $position")
        if (null != playingEpisode && null != playingEpisode!!.mediaList && playingEpisode!!.mediaList.isNotEmpty()) {
            if ((playingEpisode?.mediaList?.size ?: 0) > position) {
                val definition: Int? = playingEpisode?.mediaList?.get(position)?.definition
                if (!UserService.getInstance().isVip && (assetMetaData?.price ?: 0)  <= 0 && null != definition && definition == 2) {
                    adListener?.showTipDialog()
                    return
                }
                playingDefinition = position
                mMediaController?.setPlayingDefinition(playingDefinition)
                // The preference stores the definition code, not the list index held in
                // playingDefinition.
                MainSpUtil.putInt(
                    "mp_definition_sp_key",
                    definition!!
                )
                // The list holds references, so setting playUrl below changes the playlist entry
                // itself.
                val mediaBean = playList?.get(playIndex)
                LogUtil.v(
                    TAG,
                    "cryptedurl : ${playingEpisode?.mediaList?.get(position)?.playUrl}"
                )
                val decryptedUrl = RSAEncryptUtil.decrypt(playingEpisode?.mediaList?.get(position)?.playUrl)
                LogUtil.v(TAG, "decryptedUrl : $decryptedUrl")
                val url = HtmlUtil.htmlDecode(decryptedUrl)
                LogUtil.v(TAG, "playDefinition -> url : $url")
                mediaBean?.playUrl = url
                GeneralToastUtil.showToast(
                    mContext!!,
                    MessageFormat.format(
                        resources.getString(R.string.mp_detail_definition_change),
                        MpDetailUtil.getDefinitionFromInt(definition)
                    )
                )

                playDefinition(mediaBean)
            }
        }
    }

    /**
     * Configures the shared PlayerSettings singleton. The decoder choice comes from the saved
     * media_codec index via DeviceUtil, and the player type starts at 2; mode 0 switches the type
     * to 1, and mode 1 applies type 2 again with the decoder. init always passes 1.
     */
    private fun setPlayer(mode: Int) {
        val codecIndex = SettingSpUtil.getInt("media_codec", 0)
        val hardwareDecoder = DeviceUtil.hardwareDecoder(mContext, codecIndex)
        Log.i(TAG, "setPlayer -> codecIndex:${codecIndex}|hardwareDecoder:${hardwareDecoder}")

        // player type 2: ijk player
        var settings = PlayerSettings.getInstance(mContext).setUsingHardwareDecoder(hardwareDecoder)
            .setMediaCodecHandleResolutionChange(false)
            .setPlayerType(2)
        settings.setPlayIndex(0)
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
        }
        initPlayer()
    }

    private fun initPlayer() {
        videoView?.setOnEduMediaListener(this)
    }

    fun setIsVariety(isVariety: Boolean) {
        mMediaController?.setVariety(isVariety)
    }

    /**
     * Adopts the view model's list only when it has entries, and at most once, because
     * setControllerPlayList ignores later calls after playList is non-empty.
     */
    fun setPlayList() {
        Log.i(TAG, "setPlayList")
        if (!mpDetailViewModel?.playList?.value.isNullOrEmpty()) {
            setControllerPlayList()
        }
    }

    private fun setControllerPlayList() {
        if (null == playList || playList!!.isEmpty()) {
            playList = mpDetailViewModel?.playList?.value
            mMediaController?.setPlayList(playList)
        }
    }

    /**
     * View time is reported before playIndex changes, so it is credited to the outgoing item. VIP
     * users, and assets whose canPlay is not 1 or whose price is positive, go straight to toPlay.
     * Only non-VIP users on a canPlay 1 asset priced 0 or less go through toLoadAd. An
     * out-of-range position does nothing.
     */
    fun playPosition(position: Int) {
        dismiss()
        Log.i(TAG, "toLoadAd : $position")
        reportViewTime()
        mMediaController?.hide(true)
        if ((playList?.size ?: 0)> position) {
            playIndex = position
            mpDetailViewModel?.playIndex?.value = playIndex
            isPrepared = false
            if (UserService.getInstance().isVip) {
                adListener?.toPlay(position)
            } else if (assetMetaData?.canPlay == 1 && (assetMetaData?.price ?: 0) <= 0) {
                adListener?.toLoadAd(position)
            } else {
                adListener?.toPlay(position)
            }
        }
    }

    /**
     * Loads the entry directly, with no ad decision and no view-time report.
     */
    fun playPositionAfterAd(position: Int) {
        dismiss()
        Log.i(TAG, "playPositionAfterAd : $position")
        if ((playList?.size ?: 0) > position) {
            playMediaBean(playList?.get(position))
        }
    }

    /**
     * Copies the episode's asset id and id from the source item into the list entry at the same
     * position, then takes the normal playPosition path; both lists must be longer than position.
     */
    fun playPosition(position: Int, sourceItem: AssetMetaDataItem) {
        dismiss()
        if ((playList?.size ?: 0) > position && sourceItem.episodes.size > position) {
            val mediaBean = playList?.get(position)
            val episode = sourceItem.episodes[position]
            mediaBean?.videoId = episode.assetId.toString()
            mediaBean?.id = episode.id.toString()
            playList?.set(position, mediaBean!!)
            playPosition(position)
        }
    }

    /**
     * Wraps to index 0 after the last episode, so the list loops.
     */
    private fun playNext() {
        dismiss()
        if (null != playList && playList!!.isNotEmpty()) {
            if (playIndex == playList!!.size - 1) {
                playPosition(0)
            } else {
                playPosition(playIndex + 1)
            }
        }
    }

    /**
     * After the new bean is set, playback starts only if the view is already in playback state,
     * and resumes at seekedTime when it is positive.
     */
    private fun playDefinition(media: MediaBean?) {
        dismiss()
        showLoading()
        videoView?.playVideoWithBean(media)
        if (null != videoView && videoView!!.isInPlaybackState) {
            videoView?.start()
        }
        Log.i(TAG, "playDefinition -> seekedTime : $seekedTime")
        if (seekedTime > 0) {
            videoView?.seekTo(seekedTime)
        }
    }

    /**
     * The start position follows three cases. The first call resumes from userHistory.duration
     * unless there is no history or peekingStatus is not 0, a replay keeps the current seekedTime,
     * and every other call starts at 0. Example: the first play with a history position of 95000
     * and status 0 starts at 95000.
     */
    private fun playMediaBean(media: MediaBean?) {
        dismiss()
        if (null != media) {
            isBlooper = false
            Log.i(TAG, "playMediaBean -> isFirstTime : $isFirstTime")
            if (isFirstTime) {
                isFirstTime = false
                if (null == userHistory || peekingStatus != 0) {
                    Log.i(TAG, "playMediaBean -> userHistory is null!")
                    seekedTime = 0
                } else {
                    Log.i(TAG, "playMediaBean -> userHistory is not null!")
                    seekedTime= userHistory?.duration ?: 0
                }
            } else {
                if (!isReplaying) {
                    seekedTime = 0
                }
                isReplaying = false
            }
            Log.i(TAG, "playMediaBean -> seekedTime : $seekedTime")
            isPrepared = false
            nextEpisodeNotified = false
            setControllerPlayList()
            // The two loaders clear each other's index in the view model; playBlooperMediaBean
            // sets playIndex to -1 in the same way.
            mpDetailViewModel?.blooperPlayIndex?.value = -1
            mMediaController?.setPlayingIndex(playIndex)
            changeUI(media)
            // Stops the old stream before the new one is requested.
            if (null != videoView && videoView!!.isInPlaybackState) {
                videoView?.stopPlayback()
            }
            // True only for canPlay 1 assets when the user is a VIP or the price is positive;
            // passed to playMp along with the start position.
            val isOptimal = assetMetaData?.canPlay == 1
                    && (UserService.getInstance().isVip || (assetMetaData?.price ?: 0) > 0)
            Log.i(TAG, "playMediaBean -> isOptimal : $isOptimal")
            AsynchronousPlayUtil.playMp(
                mContext,
                assetMetaData?.id.toString(),
                isOptimal,
                media,
                seekedTime,
                videoView,
                rl_loading,
                object: AsynchronousPlayUtil.MpLoader<AssetLongVideoEpisode> {
                    // A null result leaves isPrepared false, so keyDown keeps ignoring controller
                    // keys; on success, index becomes the selected definition row.
                    override fun callBack(t: AssetLongVideoEpisode?, index: Int) {
                        t?.let {
                            playingDefinition = index
                            playingEpisode = t
                            generateDefinitionList()
                            isPrepared = true
                            // 广告监测码上报
                            ExposureReportUtil.report(
                                t.monitorCodes,
                                mContext
                            )
                        }
                    }
                },
            )
        }
    }

    /**
     * Sends null when there is no media list or the playing index is out of range; otherwise it
     * sends one label for each entry with definition code 0, 1 or 2, with playingDefinition as the
     * selected row.
     */
    private fun generateDefinitionList() {
        if (null == playingEpisode || null == playingEpisode!!.mediaList || playingEpisode!!.mediaList.isEmpty() || (playingEpisode?.mediaList?.size ?: 0) <= playingDefinition) {
            mMediaController?.setDefinitionList(null, 0)
            return
        }
        val mediaList: MutableList<String?> = ArrayList()
        for (media in playingEpisode!!.mediaList) {
            val definition = media.definition
            if (definition == 0) {
                mediaList.add("标清")
            } else if (definition == 1) {
                mediaList.add("高清")
            } else if (definition == 2) {
                mediaList.add("超清")
            }
        }
        mMediaController?.setDefinitionList(mediaList, playingDefinition)
    }

    /**
     * Hides the controller and loops the blooper list, as playNext does for episodes.
     */
    private fun playBlooperNext() {
        dismiss()
        if (null != blooperPlayList && blooperPlayList!!.isNotEmpty()) {
            mMediaController?.hide()
            if (blooperPlayIndex == blooperPlayList!!.size - 1) {
                playBlooperPosition(0)
            } else {
                playBlooperPosition(blooperPlayIndex + 1)
            }
        }
    }

    /**
     * Returns early when the view model has no bloopers. Otherwise it reports the current item's
     * view time before the index changes, then refreshes the local list.
     */
    fun playBlooperPosition(position: Int) {
        dismiss()
        if (null == mpDetailViewModel?.blooperPlayList?.value || mpDetailViewModel?.blooperPlayList?.value!!.isEmpty()) {
            return
        }
        reportViewTime()
        blooperPlayList = mpDetailViewModel?.blooperPlayList?.value
        if ((blooperPlayList?.size ?: 0) > position) {
            blooperPlayIndex = position
            mpDetailViewModel?.blooperPlayIndex?.value = blooperPlayIndex
            playBlooperMediaBean(blooperPlayList?.get(position))
        }
    }

    /**
     * Switches into blooper mode: hides the sensitive badge, sets the controller's episode list to
     * null and the view model's playIndex to -1, stops the current stream, then loads
     * asynchronously, and the callback marks the view prepared.
     */
    private fun playBlooperMediaBean(media: MediaBean?) {
        if (null != media) {
            hideSensitive()
            isBlooper = true
            isPrepared = false
            mMediaController?.setPlayList(null)
            mpDetailViewModel?.playIndex?.value = -1
            changeUI(media)
            if (null != videoView && videoView!!.isInPlaybackState) {
                videoView?.stopPlayback()
            }
            AsynchronousPlayUtil.playVideoAsset(
                mContext,
                media,
                videoView,
                rl_loading,
                object: AsynchronousPlayUtil.VideoLoader<VideoAsset> {
                    override fun callBack(t: VideoAsset?) {
                        t?.let {
                            isPrepared = true
                            playingBlooper = t
                            // 广告监测码上报
                            ExposureReportUtil.report(
                                t.monitorCodes,
                                mContext
                            )
                        }
                    }
                },
            )
        }
    }

    /**
     * The loading overlay shows the item's HTML-decoded name while it loads.
     */
    private fun changeUI(media: MediaBean?) {
        tv_loading_content?.text = HtmlUtil.htmlDecode(media?.name)
    }

    fun pausePlayer() {
        Log.i(TAG, "pausePlayer")
        if (videoView != null && videoView != null) {
            videoView!!.pause()
        }
    }

    /**
     * Saves a history entry only for main episodes, with seekedTime as the resume position and the
     * constant 13 passed to HistoryUtil.
     */
    fun stopPlayer() {
        Log.i(TAG, "stopPlayer")
        reportViewTime()
        Log.i(TAG, "addHistory -> seekedTime : $seekedTime")
        if (!isBlooper && (playList?.size ?: 0) > playIndex) {
            val mediaBean = playList?.get(playIndex)
            HistoryUtil.addHistory(
                mContext!!,
                seekedTime,
                13,
                assetMetaData,
                mediaBean
            )
        }
        if (videoView != null) {

        }
    }

    fun clearRender() {
        videoView?.clearRender()
    }

    fun resetRender() {
        videoView?.resetRender()
    }

    /**
     * After the trial limit, resuming rewinds to 0, restores status 1 and leaves full screen, so
     * the trial plays again from the start.
     */
    fun resumePlayer() {
        Log.i(TAG, "resumePlayer")
        if (null != videoView && videoView != null && videoView!!.isInPlaybackState) {
            if (peekingStatus == 2) {
                videoView?.seekTo(0)
                peekingStatus = 1
                quitFullScreen()
            }
            videoView?.start()
        }
    }

    /**
     * After release, videoView is null, so later calls made through safe calls on it do nothing.
     */
    fun releasePlayer() {
        Log.i(TAG, "releasePlayer")
        if (videoView != null) {
            if (videoView != null) {
                videoView!!.releaseBack()
            }
            videoView = null
        }
    }

    /**
     * Height keeps a 1920 by 621 proportion of the window width: a 1280-pixel width gives 1280 *
     * 621 / 1920 = 414.
     */
    fun initIvPrompt() {
        val layoutParams = iv_prompt?.layoutParams as LayoutParams
        layoutParams.width = DimenUtil.getWindowWidth(mContext!!)
        layoutParams.height = (layoutParams.width.toDouble() * 621 * 1.0 / 1920).toInt()
    }

    /**
     * Refreshes the finished panel and, in trial mode, swaps in the full-screen fee tips. The
     * prompt image appears only while the mp_video_iv_prompted preference is unset and status is
     * 0, and ivPromptHandler hides it after 5000 ms; otherwise the controller is shown.
     */
    fun showIvPrompt(showController: Boolean) {

        setPeekFinishedVisibility()
        
        if (peekingStatus == 1) {
            setFeeTipsVisibility(GONE)
            setFsFeeTipsVisibility(VISIBLE)
        }

        if (!MainSpUtil.getBoolean("mp_video_iv_prompted", false) && peekingStatus == 0) {
            mMediaController?.setIsFull(true)
            iv_prompt?.visibility = VISIBLE
            // Removes any earlier pending hide, so the 5000 ms countdown restarts from now.
            if ((ivPromptHandler?.hasMessages(WHAT_IV_PROMPT)) == true) {
                ivPromptHandler?.removeMessages(WHAT_IV_PROMPT)
            }
            ivPromptHandler?.sendEmptyMessageDelayed(WHAT_IV_PROMPT, 5000)
            MainSpUtil.putBoolean("mp_video_iv_prompted", true)
        } else {
            showMediaController(showController)
        }
    }

    fun hideIvPrompt() {
        iv_prompt?.visibility = GONE
    }

    /**
     * Restores the inline layout: tips visible, prompt and controller hidden, and in trial mode
     * the inline fee tips replace the full-screen ones.
     */
    fun quitFullScreen() {
        setTipsVisibility(VISIBLE)
        hideIvPrompt()
        hideMediaController()
        setPeekFinishedVisibility()
        if (peekingStatus == 1) {
            setFeeTipsVisibility(VISIBLE)
            setFsFeeTipsVisibility(GONE)
        }
    }

    fun setControllerFull() {
        mMediaController?.setIsFull(true)
    }

    /**
     * Shows the controller for 3000 ms unless the trial has finished, but switches it to
     * full-screen mode in every case.
     */
    fun showMediaController(showController: Boolean) {
        if (showController && peekingStatus != 2) {
            mMediaController?.show(3000)
        }
        mMediaController?.setIsFull(true)
    }

    fun hideMediaController() {
        mMediaController?.setIsFull(false)
        mMediaController?.hide()
    }

    /**
     * The price is formatted by MathUtil, placed in the tips template and styled from index 9 to 9
     * plus the formatted length plus 1; a 5-character price gives the range 9 to 15. The inline
     * and full-screen tips get the same text.
     */
    fun setFeeTips(price: Int) {
        val str = MathUtil.roundTo2DecimalPlaces(price)
        val content = SpannableUtil.mpFeeTipsSpan(
            MessageFormat.format(
                mContext?.getString(R.string.mp_detail_peek_fee_tips),
                str
            ), 9, str.length + 9 + 1, "#DAAA79"
        )
        tv_peek_fee_tips?.text = content
        tv_fs_peek_fee_tips?.text = content
    }

    fun setFeeTipsVisibility(visibility: Int) {
        tv_peek_fee_tips?.visibility = visibility
    }

    fun setFsFeeTipsVisibility(visibility: Int) {
        ll_fs_peek_fee_tips?.visibility = visibility
    }

    fun setTips(text: String) {
        tv_tips?.text = HtmlUtil.htmlDecode(text)
        tv_tips?.visibility = VISIBLE
    }

    /**
     * Uses the global setting's rewardOkBut text when it is not empty, otherwise the string
     * resource, for both tip buttons.
     */
    fun setToTipButtonText() {
        val buttonText = if (StringUtil.isEmpty(GlobalSettingUtil.globalSetting?.rewardOkBut)) mContext?.getText(R.string.mp_detail_tip_tips) else GlobalSettingUtil.globalSetting?.rewardOkBut
        tv_fs_peek_to_tip?.text = HtmlUtil.htmlDecode(buttonText?.toString())
        btn_peek_finished?.text = HtmlUtil.htmlDecode(buttonText?.toString())
    }

    fun setTipsVisibility(visibility: Int) {
        tv_tips?.visibility = visibility
    }

    fun setFsPeekFinishedVisibility(visibility: Int) {
        ll_fs_peek_finished?.visibility = visibility
    }

    fun setNonFsPeekFinishedVisibility(visibility: Int) {
        ll_nonfs_peek_finished?.visibility = visibility
    }

    /**
     * Shows the finished panel only at status 2 and picks the full-screen or inline variant from
     * isFullScreen; any other status hides the whole panel.
     */
    fun setPeekFinishedVisibility() {
        if (peekingStatus == 2) {
            ll_peek_finished?.visibility = VISIBLE
            if (isFullScreen) {
                setFsPeekFinishedVisibility(VISIBLE)
                setNonFsPeekFinishedVisibility(GONE)
            } else {
                setFsPeekFinishedVisibility(GONE)
                setNonFsPeekFinishedVisibility(VISIBLE)
            }
        } else {
            ll_peek_finished?.visibility = GONE
        }
    }

    /**
     * At status 1 or 2, center and enter open payment. Once prepared and before the trial ends, a
     * non-VIP center or enter at status 0 toggles the pause popup, which opens only when the
     * player is not paused; the key then goes to the controller. Keys in other prepared cases go
     * to the controller too, and a null controller yields null. Before preparation or after the
     * trial, back returns false and every other key is consumed.
     */
    fun keyDown(keyCode: Int, event: KeyEvent): Boolean? {
        Log.i(TAG, "keyDown -> isPrepared : $isPrepared")
        Log.i(TAG, "keyDown -> peekingStatus : $peekingStatus")

        if ((peekingStatus == 1 || peekingStatus == 2) && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            adListener?.gotoPayment()
            return true
        }

        if (isPrepared && peekingStatus != 2) {
            if (peekingStatus == 0 && !UserService.getInstance().isVip && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (pausePop == null) {
                    if (!videoView?.isPause!!) {
                        pausePop = videoView?.showPausePop()
                    }
                } else {
                    dismiss()
                }
                return mMediaController?.onKeyDown(keyCode, event)
            }
            dismiss()
            return mMediaController?.onKeyDown(keyCode, event)
        }
        dismiss()
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return true
    }

    /**
     * The switching methods call this first, so a pause popup from the previous item does not
     * linger.
     */
    private fun dismiss() {
        if (null != pausePop && pausePop!!.isShowing) {
            pausePop?.dismiss()
            pausePop = null
        }
    }

    /**
     * Sends the span since videoStartTime for the current blooper or episode, chosen by isBlooper;
     * it must run before the index changes, which is why the switching methods call it first.
     */
    fun reportViewTime() {
        if (isBlooper) {
            if ((blooperPlayList?.size ?: 0) > blooperPlayIndex) {
                val blooper = blooperPlayList?.get(blooperPlayIndex)
                ReportUtil.reportVideoTime(videoStartTime, blooper)
            }
        } else {
            if ((playList?.size ?: 0) > playIndex) {
                val mediaBean = playList?.get(playIndex)
                ReportUtil.reportMpTime(videoStartTime, assetMetaData, mediaBean)
            }
        }
    }

    /**
     * Property initializers run before each secondary constructor body, so the handler exists
     * before init runs.
     */
    private var ivPromptHandler = IvPromptHandler(this)

    /**
     * Removes all callbacks and messages, so a pending prompt hide will not run afterwards.
     */
    fun removeMessages() {
        ivPromptHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the view. It holds
     * the view weakly so a queued message does not keep a discarded view in memory, and a message
     * whose view is gone is ignored.
     */
    private class IvPromptHandler internal constructor(view: MpLiveView) :
        Handler() {

        private var mView: WeakReference<MpLiveView>? = null

        init {
            mView = WeakReference(view)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (WHAT_IV_PROMPT == msg.what) {
                mView?.get()?.hideIvPrompt()
            }
        }
    }

    /**
     * WHAT_IV_PROMPT is the message code that hides the prompt image.
     */
    companion object {
        const val TAG = "MpLiveView"
        const val WHAT_IV_PROMPT = 100
    }

    /**
     * Callbacks supplied by the host: the ad or direct-play decision from playPosition, the tip
     * dialog for a blocked definition, and payment from keyDown during the trial.
     */
    interface AdListener {
        fun toLoadAd(position: Int)
        fun showTipDialog()
        fun toPlay(position: Int)
        fun gotoPayment()
    }
}
