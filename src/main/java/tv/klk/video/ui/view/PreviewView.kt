/*
 * A RelativeLayout that previews a list of MediaBean items in an embedded EduIjkVideoView, showing
 * a thumbnail or loading layout while each item buffers. setPlayList, setPlayListWithSeek,
 * playNext, playLast and player completion all set playIndex and then reach playMediaBean through
 * startLoop and playPosition. playMediaBean either resumes at seekTime at once or shows the item's
 * image and starts playback after a one-second timer. The player's listener callbacks toggle the
 * loading view, and hideLoading keeps an image background up for at least three seconds after a
 * switch. Codec and aspect-ratio choices are persisted through SettingSpUtil and read back when
 * the player is set up.
 */
package tv.klk.video.ui.view

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lorvirel.edu.tvplayer.PlayerSettings
import com.lorvirel.edu.tvplayer.bean.MediaBean
import com.lorvirel.edu.tvplayer.utils.AsynchronousPlayUtil
import com.lorvirel.edu.tvplayer.widget.EduIVideoView
import com.lorvirel.edu.tvplayer.widget.EduIjkVideoView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.huan.apilibrary.asset.VideoAsset
import tv.huan.apilibrary.util.HtmlUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.SettingSpUtil
import tv.klk.video.R
import tv.klk.video.entity.VideoPlayRecord
import tv.klk.video.ui.viewmodel.PreviewModel
import tv.klk.video.util.DeviceUtil
import tv.klk.video.util.ExposureReportUtil
import tv.klk.video.util.MediaBeanUtil

/**
 * 带视频预览播放的视图
 */
class PreviewView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr), EduIVideoView.OnEduMediaListener {

    /**
     * Inflated from preview_live_view in init; any access before the constructor's init block has
     * run throws, and so does any access after that block failed.
     */
    lateinit var playView: EduIjkVideoView
        private set

    /**
     * Context
     */
    private var mContext: Context? = null

    /**
     * 播放数据；
     */
    private var mPlayList: List<MediaBean>? = null

    /**
     * 播放索引
     */
    private var playIndex: Int = 0

    /**
     * 是否使用安卓播放资源
     */
    private var isAndroidMp = false

    /**
     * 是否循环播放
     */
    private var enableLoop = true

    /**
     * 使用默认加载图
     */
    private var useDefaultBg = false

    /**
     * 强制使用缺省背景
     */
    private var force = false

    /**
     * 展示确认按键
     */
    private var enableOK = false

    /**
     * Read from the styled attributes with a default of 14, and not read anywhere else in this
     * class.
     */
    private var leftSize = 0f

    private var bottomSize = 0f

    /**
     * When true, the render is cleared and set to type 2 before the next item plays on completion
     * and in reStartPlay.
     */
    private var existDouble = false

    /**
     * Cleared by pausePlayer and set again by playMediaBean; onPrepared pauses a newly prepared
     * video while it is false.
     */
    private var isVisible = true

    /**
     * Timer started by hideLoading that hides an image background once its minimum display time
     * has passed; disposed in destroyPlayer.
     */
    private var mDisposable: Disposable? = null

    /**
     * One-second timer in playMediaBean that delays the start of a non-seeking item; disposed in
     * destroyPlayer.
     */
    private var mDipose: Disposable? = null

    /**
     * Resume position in the current item, updated by the player's seekTime callback and by
     * startLoop; a value above zero makes playMediaBean start playback immediately.
     */
    var seekTime: Int = 0
        private set

    private var previewModel: PreviewModel? = null

    /**
     * Codec index last applied by setPlayer or resetCodec; resetCodec calls releaseBack only when
     * this was 3.
     */
    private var preMediaCodec = 1

    /**
     * 视频播放开始时间
     */
    private var videoStartTime = 0L

    /**
     * 切换视频的时间
     */
    private var switchTime: Long = 0

    /**
     * 加载中的view
     */
    private var bgView: View? = null

    /**
     * Called with the new playIndex each time the current item changes.
     */
    private var nextListener: ((Int) -> Unit)? = null

    private var itemClickListener: ((Int, MediaBean) -> Unit)? = null

    /**
     * Receives true when buffering ends on an item whose showRelationContent is 1, and false
     * whenever the title is hidden for a new item.
     */
    private var flagListener: ((Boolean) -> Unit)? = null

    companion object {
        const val TAG = "RecommendAdapter"
    }

    /**
     * Attributes are read by position in R.styleable.PreviewView, so each index must match the
     * declared attribute order. An exception anywhere here, including inside init, is only logged,
     * and playView then stays uninitialised. The array is recycled after the try block, whether or
     * not it succeeded.
     */
    init {
        var typedArray: TypedArray? = null
        try {
            typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.PreviewView)
            enableLoop = typedArray.getBoolean(1, false)
            useDefaultBg = typedArray.getBoolean(6, false)
            force = typedArray.getBoolean(3, false)
            enableOK = typedArray.getBoolean(2, false)
            leftSize = typedArray.getDimension(5, 14f)
            bottomSize = typedArray.getDimension(0, 14f)
            existDouble = typedArray.getBoolean(4, false)
            init(context)
        } catch (e: Exception) {
            LogUtil.e(TAG, e.localizedMessage)
        }
        typedArray?.recycle()
    }

    /**
     * Must run before setPlayer, which needs mContext and the inflated playView.
     */
    private fun init(context: Context) {
        this.mContext = context
        LayoutInflater.from(context).inflate(R.layout.preview_live_view, this, true)
        playView = findViewById(R.id.playView)
        setPlayer(1)
    }

    /**
     * Records when playback actually began; a video that was paused by pausePlayer while it was
     * loading is paused again as soon as it is prepared.
     */
    override fun onPrepared(mp: EduIVideoView?) {
        Log.e(TAG, "onPrepared")
        videoStartTime = System.currentTimeMillis()
        if (!isVisible) {
            playView.pause()
        }
    }

    /**
     * 播放完成后，循环播放下一个视频
     */
    override fun onCompletion(mp: EduIVideoView?) {
        // Playback advances only when looping is enabled. For a 3-item list at index 2, the index
        // wraps to 0; a one-item list replays index 0.
        LogUtil.e(TAG, "onCompletion")
        if (enableLoop) {
            val playList: List<MediaBean>? = mPlayList
            if (playList!!.isNotEmpty()) {
                if (playList.size > 1) {
                    if (playIndex < playList.size - 1) {
                        playIndex++
                    } else {
                        playIndex = 0
                    }
                } else {
                    //播放列表只有一个视频，从头播放
                    playIndex = 0
                }
            } else {
                playIndex = 0
            }
            if (existDouble){
                playView.clearRender()
                playView.setRender(2)
            }
            // startLoop resets seekTime to 0, so the next item always starts from the beginning.
            startLoop()
            nextListener?.invoke(playIndex)
        } else {
            LogUtil.e(TAG, "视频播放完毕")
        }
    }

    /**
     * A seek is shown with the same loading view as buffering.
     */
    override fun onSeekStart(mp: EduIVideoView?) {
        Log.e(TAG, "onSeekStart")
        onBufferingStart()
    }

    override fun onSeekComplete(mp: EduIVideoView?) {
        Log.e(TAG, "onSeekComplete")
        hideLoading()
    }

    override fun onBufferingUpdate(mp: EduIVideoView?, percent: Int) {

    }

    /**
     * Returning false leaves error handling to the player view.
     */
    override fun onError(mp: EduIVideoView?, what: Int, extra: Int): Boolean {
        Log.e(TAG, "onError --> code : $what")
        return false
    }

    override fun onInfo(mp: EduIVideoView?, what: Int, extra: Int): Boolean {
        Log.e(TAG, "onInfo...what=$what, extra=$extra")
        when (what) {
            // Both values open the loading view; 710 is matched as a raw code next to the named
            // constant.
            IMediaPlayer.MEDIA_INFO_BUFFERING_START, 710 -> {
                onBufferingStart()
            }

            // Rendering start, buffering end and raw code 1003 all close the loading view and may
            // start the player.
            IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, IMediaPlayer.MEDIA_INFO_BUFFERING_END, 1003 -> {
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
        // Every info code is reported as handled, including those that fall into the default
        // branch.
        return true
    }

    override fun onNoPermission(mp: EduIVideoView?, bean: MediaBean?) {
        Log.e(TAG, "onNoPermission.")
    }

    /**
     * Stores the position reported by the player so that playMediaBean and chooseLoadingType can
     * act on it later.
     */
    override fun seekTime(seekPosition: Int, currTime: Int, totalTime: Int) {
        LogUtil.e(
            TAG,
            "seekPosition : $seekPosition | currTime : $currTime | totalTime : $totalTime"
        )
        seekTime = seekPosition
    }

    /**
     * Buffering start and seek start both end here.
     */
    private fun onBufferingStart() {
        showLoading()
    }

    private fun onBufferingEnd(mp: EduIVideoView?) {
        hideLoading()
        // A paused player stays paused.
        if (mp != null && !mp.isPlaying && !mp.isPause) {
            mp.start()
        }
    }


    /**
     * The view is chosen again on each call, because force, useDefaultBg and seekTime decide which
     * layout is shown.
     */
    private fun showLoading() {
        chooseLoadingType(force)
        bgView?.visibility = VISIBLE
    }

    /**
     * 隐藏loading，图片背景至少展示3秒
     */
    private fun hideLoading() {
        // Only an ImageView background is held for the minimum time; the rl_loading layout is
        // hidden at once. Example: a switch at time T followed by this call at T+1200 ms schedules
        // the hide in 1800 ms, while a call at T+4000 ms gives a delay of 0.
        if (bgView is ImageView) {
            val currentTimeMillis = System.currentTimeMillis()
            mDisposable = Observable.timer(
                if ((currentTimeMillis - switchTime) < 3000) {
                    3000 - (currentTimeMillis - switchTime)
                } else {
                    0L
                }, TimeUnit.MILLISECONDS
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // After the delay, the title comes back (and the confirm label, when enableOK
                    // is set), and the buffer flag is raised for items whose showRelationContent
                    // is 1.
                    bgView?.visibility = GONE
                    findViewById<TextView>(R.id.titleTV).visibility = View.VISIBLE
                    if (enableOK) {
                        findViewById<TextView>(R.id.confirmTV).visibility = View.VISIBLE
                    }
                    mPlayList?.let {
                        val preview: MediaBean = it[playIndex]
                        if (preview != null) {
                            if (preview.showRelationContent == 1) {
                                flagListener?.invoke(true)
                            }
                        }
                    }
                }
        } else {
            bgView?.visibility = GONE
        }
    }

    /**
     * 在不同的场景下，使用不同的背景view
     */
    private fun chooseLoadingType(force: Boolean) {
        // force always uses the rl_loading layout. Otherwise a resumed item (seekTime > 0) uses it
        // only when useDefaultBg is set, and every other case uses the iv_img thumbnail.
        bgView = if (force) {
            findViewById(R.id.rl_loading)
        } else {
            if (useDefaultBg && seekTime > 0) {
                findViewById(R.id.rl_loading)
            } else {
                findViewById(R.id.iv_img)
            }
        }
    }

    /**
     * The saved "media_codec" index (default 0) is turned into a hardware-decoding flag by
     * DeviceUtil. Player type 0 switches PlayerSettings to type 1 and sets isAndroidMp; type 1
     * keeps IJK with that decoder flag. The constructor passes 1.
     */
    private fun setPlayer(playType: Int) {
        val codecType: Int = Integer.valueOf(
            SettingSpUtil.getInt(
                "media_codec", 0
            )
        )
        val useHardWare: Boolean = DeviceUtil.hardwareDecoder(mContext, codecType)
        Log.i(TAG, "setPlayer -> codecIndex:$codecType|hardwareDecoder:$useHardWare")
        val playerSettings: PlayerSettings = PlayerSettings.getInstance(mContext)
            .setUsingHardwareDecoder(useHardWare)
            .setMediaCodecHandleResolutionChange(false)
            .setPlayerType(PlayerSettings.PLAYER_TYPE_IJK)
        playerSettings.setPlayIndex(0)
        preMediaCodec = codecType
        when (playType) {
            0 -> {
                Log.i(TAG, "setPlayer -> PLAYER_TYPE_ANDROID")
                isAndroidMp = true
                //安卓原生的播放器，不区分硬解码or软解码，只需要设置Android播放器即可
                PlayerSettings.getInstance(mContext)
                    .setPlayerType(1)
            }

            1 -> {
                Log.i(TAG, "PLAYER_TYPE_IJK")
                isAndroidMp = false
                PlayerSettings.getInstance(mContext)
                    .setUsingHardwareDecoder(useHardWare)
                    .setPlayerType(PlayerSettings.PLAYER_TYPE_IJK)
            }
        }

        // Runs whichever branch was taken, so the view is configured and the native libraries are
        // loaded once the player type is set.
        initPlayer()
    }


    /**
     *  初始化播放器～
     */
    private fun initPlayer() {
        // Aspect ratio comes from the same "live_ratio" key that resetVideoRatio writes, with 2 as
        // the default.
        val ratio = SettingSpUtil.getInt("live_ratio", 2)
        playView.setVideoRatio(ratio)
        playView.setOnEduMediaListener(this)
        // The IJK native libraries are loaded here; native_profileBegin is given the library file
        // name.
        IjkMediaPlayer.loadLibrariesOnce { libName -> System.loadLibrary(libName) }
        IjkMediaPlayer.native_profileBegin("libijkplayer.so")
    }

    /**
     * Restarts the current index from the beginning without notifying nextListener; callers that
     * change the index notify it themselves.
     */
    private fun startLoop() {
        seekTime = 0
        playPosition(playIndex)
    }

    /**
     * Resumes a given item at a given seek position, and tells nextListener about the index before
     * playback starts.
     */
    private fun startLoop(position: Int, time: Int) {
        seekTime = time
        playIndex = position
        nextListener?.invoke(playIndex)
        playPosition(playIndex)
    }

    fun startPlaying(contentId: String?, playUrl: String?) {
        Log.i(TAG, "startPlaying")
        play(contentId, playUrl)
    }

    /**
     * Builds a MediaBean from the id and url and passes it to AsynchronousPlayUtil. The play list
     * is replaced only when the callback returns a non-null asset; it then becomes a one-item
     * list, the asset name is shown in the loading text, the exposure report is sent, and the
     * "tv.klk.video.PLAY_SHORT_ACTION" broadcast carries the content id.
     */
    private fun play(id: String?, jumpUrl: String?) {
        var detailBean: MediaBean? = null
        val playList: MutableList<MediaBean> = ArrayList()
        detailBean =
            MediaBeanUtil.createMediaBean(id!!, jumpUrl, "", "", "0", 0)
        AsynchronousPlayUtil.playVideoAsset(
            mContext,
            detailBean,
            playView,
            bgView,
            object : AsynchronousPlayUtil.VideoLoader<VideoAsset?> {
                override fun callBack(asset: VideoAsset?) {
                    if (asset != null) {
                        detailBean!!.name = asset.assetName
                        playList.add(detailBean!!)
                        mPlayList = playList
                        playIndex = 0
                        setLoadingContent(asset.assetName)
                        ExposureReportUtil.report(asset.monitorCodes, mContext)
                        val playIntent = Intent("tv.klk.video.PLAY_SHORT_ACTION")
                        playIntent.putExtra("contentId", id)
                        context.sendBroadcast(playIntent)
                    }
                }
            })
    }

    private fun setLoadingContent(content: String?) {
        findViewById<TextView>(R.id.tv_loading_content)?.text = HtmlUtil.htmlDecode(content)
    }

    fun setModel(model: PreviewModel) {
        this.previewModel = model
    }

    /**
     * 重新设置视频画面显示比例
     */
    fun resetVideoRatio(position: Int) {
        //设置视频画面的比例
        playView.setVideoRatio(position)
        // Persisted, so the next initPlayer applies the same ratio.
        SettingSpUtil.putInt("live_ratio", position)
    }

    /**
     * 重新设置解码方式
     */
    fun resetCodec(codecIndex: Int) {
        // The new codec is saved before the player is torn down. Playback is paused, and a player
        // that was using codec 3 is released, before the render is reset. Codec 3 then selects
        // player type 1 as the Android player; any other index selects IJK with the computed
        // decoder flag. The current item is then replayed.
        val hardwareDecoder: Boolean = DeviceUtil.hardwareDecoder(mContext, codecIndex)
        SettingSpUtil.putInt("media_codec", codecIndex)
        Log.i(TAG, "resetCodec -> codecIndex:$codecIndex|hardwareDecoder:$hardwareDecoder")
        if (playView != null) {
            Log.i(TAG, "resetCodec -> release media player")
            if (playView.isPlaying) {
                playView.pause()
            }
            if (preMediaCodec == 3) {
                playView.releaseBack()
            }
            Log.i(TAG, "resetCodec -> preMediaCodec : $preMediaCodec")
            playView.resetRender()
        }
        preMediaCodec = codecIndex
        if (codecIndex == 3) {
            isAndroidMp = true
            PlayerSettings.getInstance(context)
                .setPlayerType(1)
        } else {
            isAndroidMp = false
            PlayerSettings.getInstance(context)
                .setPlayerType(PlayerSettings.PLAYER_TYPE_IJK)
                .setUsingHardwareDecoder(hardwareDecoder)
        }
        replay()
    }

    /**
     * 播放数据
     *
     */
    private fun replay() {
        // The size check keeps an out-of-range playIndex from reaching get; in that case, as with
        // an empty or null list, nothing plays.
        if (mPlayList != null && mPlayList!!.isNotEmpty()) {
            if (mPlayList!!.size > playIndex) {
                mPlayList?.get(playIndex)?.let {
                    playMediaBean(it)
                }
            }
        }
    }

    /**
     * Each switch resets isVisible and videoStartTime and records switchTime, which hideLoading
     * uses for its three-second minimum. Any playback in progress is stopped before the new item
     * starts.
     */
    private fun playMediaBean(mediaBean: MediaBean?) {
        Log.e(TAG, "playMediaBean!")
        if (mediaBean != null) {
            isVisible = true
            videoStartTime = 0
            switchTime = System.currentTimeMillis()
            changeText(mediaBean)
            if (playView.isInPlaybackState) {
                playView.stopPlayback()
            }
            // With force set, bgView is left null here and is chosen later by showLoading.
            if (bgView == null) {
                if (!force) {
                    bgView = findViewById(R.id.iv_img)
                }
            }
            //切换视频，如果有跳转时间加载缓冲布局，则播放内容
            if (seekTime > 0) {
                if (mediaBean.showRelationContent == 1) {
                    flagListener?.invoke(true)
                }
                bgView?.visibility = GONE
                AsynchronousPlayUtil.playVideoAsset(
                    mContext,
                    mediaBean,
                    seekTime,
                    playView,
                    bgView,
                    object : AsynchronousPlayUtil.VideoLoader<VideoAsset?> {
                        override fun callBack(asset: VideoAsset?) {
                            if (asset != null) {
                                ExposureReportUtil.report(asset.monitorCodes, mContext)
                            }
                        }
                    })
            } else {
                //提前一秒获取缩略图
                hideTitle()
                // An item with an image URL shows that image in iv_img through Glide and hides
                // rl_loading; without one, the current background stays as it is.
                if (!force) {
                    if (!mediaBean.imageUrl.isNullOrEmpty()) {
                        bgView = findViewById(R.id.iv_img)
                        bgView!!.visibility = View.VISIBLE
                        findViewById<View>(R.id.rl_loading).visibility = GONE
                        Glide.with(mContext!!).load(mediaBean.imageUrl).into(bgView as ImageView)
                    }
                }
                // Playback starts after a one-second delay so the thumbnail is visible first; the
                // timer emits 0 once, which the aLong check matches.
                mDipose = Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Long?> {
                        override fun accept(aLong: Long?) {
                            if (aLong == 0L) {
                                if (playView == null) {
                                    return
                                }
                                /**
                                 * 播放器初始化方式2个方式，av_id 和 url
                                 */
                                val jumpUrl: String? = mediaBean.url
                                //nativeSig 鉴权需要的参数，可能存在对应播放地址没有的情况
                                val nativeSig: String? = mediaBean.nativeSig
                                // Skipped if something already started playback during the delay.
                                if (!playView.isInPlaybackState) {
                                    // Without a url the item is played by its id (av_id).
                                    if (jumpUrl.isNullOrEmpty()) {
                                        AsynchronousPlayUtil.playVideoAsset(mContext, mediaBean, playView, bgView,
                                            object : AsynchronousPlayUtil.VideoLoader<VideoAsset?> {
                                                override fun callBack(asset: VideoAsset?) {
                                                    if (asset != null) {
                                                        ExposureReportUtil.report(asset.monitorCodes, mContext)
                                                    }
                                                }
                                            })
                                    } else {
                                        // With a url, playback starts directly; nativeSig is
                                        // passed along with it and may be null.
                                        playView.setVideoURI(Uri.parse(jumpUrl), nativeSig)
                                    }
                                }
                            }
                        }
                    })

            }
        }
    }

    /**
     * set title invisible
     *
     */
    private fun hideTitle() {
        // Hidden while a new item loads; hideLoading shows these again.
        findViewById<TextView>(R.id.titleTV).visibility = GONE
        if (enableOK) {
            findViewById<TextView>(R.id.confirmTV).visibility = GONE
        }
        flagListener?.invoke(false)
    }


    /**
     * subTitle is preferred over name, and either is HTML-decoded before display.
     */
    private fun changeText(mediaBean: MediaBean) {
        findViewById<TextView>(R.id.titleTV).text =
            HtmlUtil.htmlDecode(
                if (!TextUtils.isEmpty(mediaBean.subTitle)) {
                    mediaBean.subTitle
                } else {
                    mediaBean.name
                }
            )
    }

    /**
     * A null list passes null to playMediaBean, which then does nothing; an index outside a
     * non-null list throws.
     */
    private fun playPosition(position: Int) {
        Log.i(TAG, "playPosition : $position")
        playMediaBean(if (mPlayList != null) mPlayList!![position] else null)
    }


    /**
     * Clearing isVisible also makes onPrepared pause any video that finishes preparing afterwards.
     */
    fun pausePlayer() {
        LogUtil.e(TAG, "------> pausePlayer")
        //页面消失，恢复状态标志位，重新播放的话
        isVisible = false
        if (playView.isPlaying) {
            playView.pause()
        }
    }

    /**
     * Both timers are disposed before the player is released, so no delayed callback starts or
     * reveals playback on a released view.
     */
    fun destroyPlayer() {
        LogUtil.e(TAG, "------> destroyPlayer")
        mDisposable?.dispose()
        mDipose?.dispose()
        playView.releaseBack()
    }

    fun clearRender(){
        playView.clearRender()
    }

    fun resetRender(){
        playView.resetRender()
    }

    fun isBackPlay() = playView.isInPlaybackState

    /**
     * Without a record, the current player resumes where it is. With a record, the saved item and
     * seek position are restored through startLoop, which notifies nextListener.
     */
    fun reStartPlay(videoRecord: VideoPlayRecord?) {
        LogUtil.e(TAG, "------> reStartPlay")
        if (existDouble){
            playView.clearRender()
            playView.setRender(2)
        }
        //重新播放
        if (videoRecord == null) {
            playView.start()
        } else {
            //position ,seekTime
            startLoop(videoRecord.position, videoRecord.seekTime)
        }
    }

    val position: Int
        get() = playIndex

    /**
     * Assumes playIndex is within the list; a null list gives null.
     */
    val contentId: String?
        get() = mPlayList?.get(playIndex)?.id

    fun setNextListener(listener: (Int) -> Unit) {
        this.nextListener = listener
    }

    fun setOnItemClickListener(listener: (Int, MediaBean) -> Unit) {
        this.itemClickListener = listener
    }

    /**
     * All three calls look up the same titleTV view.
     */
    fun setTitleStyle(maxLength: Int, textSize: Float) {
        findViewById<TextView>(R.id.titleTV).maxEms = maxLength
        findViewById<TextView>(R.id.titleTV).textSize = textSize
        findViewById<TextView>(R.id.titleTV).invalidate()
    }

    fun setBufferFlagListener(listener: (Boolean) -> Unit) {
        this.flagListener = listener
    }

    /**
     * 设置播放的列表资源
     */
    fun setPlayList(playList: List<MediaBean>) {
        // A non-empty list starts at the current playIndex, which is not reset here, so an index
        // from an earlier list carries over.
        this.mPlayList = playList
        if (mPlayList != null && mPlayList!!.isNotEmpty()) {
            startLoop()
        }
    }

    /**
     * 设置播放的列表资源
     */
    fun setPlayListWithSeek(
        playList: List<MediaBean>,
        position: Int,
        seekTime: Int
    ) {
        // A non-empty list jumps straight to position and resumes at seekTime; position is not
        // range-checked here.
        this.mPlayList = playList
        if (mPlayList != null && mPlayList!!.isNotEmpty()) {
            startLoop(position, seekTime)
        }
    }

    /**
     * Needs at least two items. Example: index 0 in a list of 4 wraps to 3; index 2 moves to 1. A
     * single-item list is left unchanged.
     */
    fun playLast() {
        if (mPlayList != null && mPlayList!!.isNotEmpty()) {
            if (mPlayList!!.size > 1) {
                if (playIndex > 0) {
                    playIndex--
                } else {
                    playIndex = mPlayList!!.size - 1
                }
                startLoop()
                nextListener?.invoke(playIndex)
            }
        }
    }

    /**
     * Needs at least two items. Example: index 3 in a list of 4 wraps to 0; otherwise the index
     * moves up by one.
     */
    fun playNext() {
        if (mPlayList != null && mPlayList!!.isNotEmpty()) {
            if (mPlayList!!.size > 1) {
                if (playIndex < mPlayList!!.size - 1) {
                    playIndex++
                } else {
                    playIndex = 0
                }
                startLoop()
                nextListener?.invoke(playIndex)
            }
        }
    }
}
