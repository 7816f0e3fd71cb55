/*
 * Shows the detail screen for one long video on a TV: a half-width player with an ad view in front
 * of it, the title's info and fee state, paged episode pickers, bloopers, recommendations and
 * favourite, tip and cross-screen buttons. handleIntent reads the content id and initView builds
 * the views once and registers observers on MpDetailViewModel. fetchData asks for watch history,
 * and the history observer then requests the detail, so the resume position is known before
 * setDetail fills the page and formPlayList starts playback. The player and ad views call back
 * into toLoadAd, toPlay, onNoAd and onComplete, which switch between the two views through playAd
 * and startPlay. playIndex updates from the view model move the highlight in the episode and group
 * rows. setFullScreen and quitFullScreen move both video views between cl_video and fullContainer,
 * and sign-in results resume the pending action by matching a source string.
 */
package tv.klk.video.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvirel.edu.tvplayer.bean.MediaBean
import com.owen.tvrecyclerview.widget.TvRecyclerView

import java.text.MessageFormat
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_normal_mp_detail.*

import tv.huan.apilibrary.asset.Advert
import tv.huan.apilibrary.asset.AssetLongVideoEpisode
import tv.huan.apilibrary.asset.AssetMetaDataItem
import tv.huan.apilibrary.asset.LongVideoMetaData
import tv.huan.apilibrary.asset.LongVideoMetaDataDetail
import tv.huan.apilibrary.asset.UpLoaderModel
import tv.huan.apilibrary.asset.UserHistory
import tv.huan.apilibrary.asset.VideoAsset
import tv.huan.apilibrary.util.HtmlUtil
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.eventbean.SignUpMessage
import tv.huan.userlibrary.util.GeneralToastUtil
import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LoadingErrorUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.R
import tv.klk.video.ui.adapter.MpDetailBlooperAdapter
import tv.klk.video.ui.adapter.MpDetailEpisodeGroupAdapter
import tv.klk.video.ui.adapter.MpDetailEpisodesAdapter
import tv.klk.video.ui.adapter.MpDetailVarietyEpisodeAdapter
import tv.klk.video.ui.adapter.MpDetailVarietyEpisodeGroupAdapter
import tv.klk.video.ui.adapter.MpRecommendAdapter
import tv.klk.video.ui.dialog.MpDescDialog
import tv.klk.video.ui.dialog.MpDetailSourceDialog
import tv.klk.video.ui.dialog.SignInPromoDialogUtil
import tv.klk.video.ui.fragment.MpDetailHeaderFragment
import tv.klk.video.ui.itemdecoration.MpDetailEpisodeItemDecoration
import tv.klk.video.ui.view.GeneralAdView
import tv.klk.video.ui.view.MpLiveView
import tv.klk.video.ui.viewmodel.MpDetailViewModel
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.ExposureReportUtil
import tv.klk.video.util.GlobalSettingUtil
import tv.klk.video.util.ItemSelectUtil
import tv.klk.video.util.MathUtil
import tv.klk.video.util.MediaBeanUtil
import tv.klk.video.util.MpDetailUtil
import tv.klk.video.util.OpenUtil
import tv.klk.video.util.SpannableUtil
import tv.klk.video.util.ViewAnimateUtil

@Route(path = "/activity/normal_mp_detail_activity")
class NormalMpDetailActivity : BaseActivity(), android.view.View.OnClickListener,
    android.view.View.OnFocusChangeListener, GeneralAdView.AdListener, MpLiveView.AdListener,
        MpDetailHeaderFragment.FocusOnButtonListener{

    /**
     * Set by initViewSize from the layout; videoHeight is the profile block height, not the
     * player's own height.
     */
    private var videoHeight = 0
    /**
     * Half the window width, fixed once per activity; quitFullScreen and setBanner reuse it to
     * size views.
     */
    private var videoWidth = 0
    /**
     * Required by every fetch, broadcast and navigation in this screen; onNewIntent replaces it,
     * and it becomes null if that intent is null.
     */
    private var contentId: String? = null
    private var title: String? = null
    private var from: String? = null
    private var mpDetailEpisodesAdapter: MpDetailEpisodesAdapter? = null
    private var mpDetailEpisodeGroupAdapter: MpDetailEpisodeGroupAdapter? = null
    private var mpDetailVarietyEpisodeAdapter: MpDetailVarietyEpisodeAdapter? = null
    private var mpDetailVarietyEpisodeGroupAdapter: MpDetailVarietyEpisodeGroupAdapter? = null
    private var mpDetailBlooperAdapter: MpDetailBlooperAdapter? = null
    private var mpRecommendAdapter: MpRecommendAdapter? = null
    private var mpDetailHeaderFragment: MpDetailHeaderFragment? = null
    private var assetMetaData: LongVideoMetaDataDetail? = null
    private var recommendList: List<LongVideoMetaData>? = null
    private var mpDetailViewModel: MpDetailViewModel? = null
    private var playList: java.util.ArrayList<MediaBean>? = null
    /**
     * Absolute episode index reported by the view model's playIndex; -1 means no episode is marked
     * as playing.
     */
    private var playIndex = 0
    private var blooperPlayIndex = 0
    private var isFullScreen = false
    /**
     * 1 when the title is in favourites, 0 otherwise; filled from isFavorite in setDetail and
     * flipped locally by favoritesClicked.
     */
    private var isFavorited = 0
    /**
     * Group whose page of episodes is shown in the episode row; it can differ from the group that
     * is playing while the user browses groups.
     */
    private var focusedEpisodeGroupIndex = 0
    /**
     * Group of the playing episode, or -1 after playIndex is cleared; compared with
     * focusedEpisodeGroupIndex to decide whether the shown page should highlight anything.
     */
    private var playingEpisodeGroupIndex = 0
    /**
     * Position of the playing episode inside its group, not the absolute index; for example
     * playIndex 23 with groups of 10 stores 3.
     */
    private var playingEpisodeIndex = 0
    /**
     * Blooper row position that is highlighted now, kept so the old item can be redrawn when the
     * highlight moves.
     */
    private var playingBlooperIndex = 0

    /**
     * Episode list of the source with the most episodes, chosen by formEpisodes; the group map and
     * the play list are both built from it.
     */
    private var episodes: List<AssetLongVideoEpisode>? = null
    /**
     * Group labels such as "1-10" in display order; a label's index is the group index used by the
     * group rows.
     */
    private var episodesGroupList: java.util.ArrayList<String>? = null
    /**
     * Maps each group label to the matching subList view of episodes.
     */
    private var episodesMap: java.util.HashMap<String, List<AssetLongVideoEpisode>> ?= null

    private var blooperList: List<VideoAsset>? = null

    /**
     * Scroll offset past which the player is treated as scrolled out of view; chooseSource
     * compares scrollView.scrollY with it.
     */
    private var videoViewScrollDistance = 0
    private var bannerAdvert: Advert ?= null

    /**
     * Tells which of the two video views is active; true until startPlay runs, and playAd sets it
     * back to true. Full screen, focus and onResume all branch on it.
     */
    private var isPlayingAd = true

    /**
     * Stays -1 unless the intent carries an ftype extra; it is passed on unchanged to
     * fetchMpDetail.
     */
    private var ftype = -1

    /**
     * True between onNewIntent and the next startPlay. While it is set, initView skips its
     * one-time setup, onResume does not resume playback, and startPlay scrolls to the top and
     * focuses the player once.
     */
    private var isOnNewIntent = false

    /**
     * Makes the first focus on a variety episode scroll the page by 40 px only once; nothing in
     * this class sets it back to false.
     */
    private var isFocusedInVarietyEpisode = false

    /**
     * Watch history from the view model, possibly null; formPlayList uses its episodesId to choose
     * where to resume.
     */
    private var userHistory: UserHistory ?= null

    /**
     * Absolute index of the episode to start, either the resumed one or the one the player asked
     * for through toLoadAd or toPlay.
     */
    private var positionToPlay = 0

    private var loadingErrorUtil: LoadingErrorUtil ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_normal_mp_detail
    }

    /**
     * Extras that are absent leave ftype, title and from at their previous values; contentId is
     * always overwritten, with null if the extra is missing.
     */
    override fun handleIntent() {
        super.handleIntent()
        contentId = intent.getStringExtra("contentId")
        if (intent.hasExtra("ftype")) {
            ftype = intent.getIntExtra("ftype", -1)
        }
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title")
        }
        if (intent.hasExtra("from")) {
            from = intent.getStringExtra("from")
        }
        LogUtil.e("UrlSchemeRelayActivity", "参数：$contentId | $from")
        // With the flag cleared, the next initView runs its full one-time setup of views, adapters
        // and observers.
        isOnNewIntent = false
        LogUtil.v(TAG, "contentId : $contentId")
    }

    /**
     * Handles a new request that arrives on this running instance: it takes the new extras, resets
     * the playback counters and runs initView again, which now only clears the fee tips and
     * fetches the new content.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtil.v(TAG, "onNewIntent")
        contentId = intent?.getStringExtra("contentId")
        intent?.let {
            if (it.hasExtra("ftype")) {
                ftype = it.getIntExtra("ftype", -1)
            }
            if (it.hasExtra("title")) {
                title = it.getStringExtra("title")
            }
            if (it.hasExtra("from")) {
                from = it.getStringExtra("from")
            }
        }
        LogUtil.v(TAG, "onNewIntent -> contentId : $contentId")
        resetVariables()
        initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.v(TAG, "onActivityResult -> requestCode : $requestCode")
        LogUtil.v(TAG, "onActivityResult -> resultCode : $resultCode")
        // payment request answered with a paid result
        if (requestCode == 1000 && resultCode == 1001){
            quitFullScreen()
            reload()
        }
    }

    /**
     * 重置全局变量
     */
    fun resetVariables(){
        // Setting this makes initView skip rebuilding views and re-registering observers, since
        // the LiveData observers from the first run are still attached.
        isOnNewIntent = true
        playList?.clear()
        playIndex = 0
        playingEpisodeGroupIndex = 0
        positionToPlay = 0
        blooperPlayIndex = 0
        playingBlooperIndex = 0
    }

    /**
     * On the first run this sizes the video area, attaches the header fragment, wires click
     * listeners, creates one adapter and horizontal layout manager per row, and registers the view
     * model observers. On every run, including after onNewIntent, it hides all fee and peek tips
     * and starts the history-then-detail fetch.
     */
    override fun initView() {
        super.initView()
        if (!isOnNewIntent) {
            initViewSize()
            // A recreated activity gets its header back from the fragment manager.
            mpDetailHeaderFragment = supportFragmentManager.findFragmentById(R.id.header) as? MpDetailHeaderFragment ?: MpDetailHeaderFragment()
            mpDetailHeaderFragment?.focusOnButtonListener = this
            // A fragment restored by the fragment manager is already added; adding it a second
            // time would throw.
            if (!mpDetailHeaderFragment!!.isAdded) {
                supportFragmentManager.beginTransaction().add(R.id.header, mpDetailHeaderFragment!!).commit()
            }
            // Starts in ad mode: the player stays hidden and the ad view takes focus until
            // startPlay swaps them.
            mp_live_view.adListener = this
            mp_live_view.visibility = View.GONE
            general_ad_view.visibility = View.VISIBLE
            isPlayingAd = true
            // Posting defers the focus request until after the first layout pass, when the ad view
            // can actually take focus.
            cl_profile.post(object : Runnable {
                override fun run() {
                    LogUtil.v(TAG, "cl_profile.post")
                    general_ad_view.requestFocus()
                }
            })
            mp_live_view.setOnClickListener(this)
            general_ad_view.setOnClickListener(this)
            tv_pop_desc.setOnClickListener(this)
            rl_desc.setOnClickListener(this)
            tv_fullscreen.setOnClickListener(this)
            tv_fullscreen.setOnClickListener(this)
            tv_favorites.setOnClickListener(this)
            ll_to_tip.setOnClickListener(this)
            ll_to_tip.onFocusChangeListener = this
            ll_to_fullscreen.setOnClickListener(this)
            ll_to_project.setOnClickListener(this)
            ll_to_favourites.setOnClickListener(this)
            val context = this
            // Each RecyclerView needs its own LayoutManager instance, so every row creates a
            // separate horizontal one.
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val groupLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            mpDetailEpisodesAdapter = MpDetailEpisodesAdapter()
            rv_episodes.adapter = mpDetailEpisodesAdapter
            rv_episodes.layoutManager = layoutManager
            // Spacing comes from a dimen resource converted to pixels; the variety, blooper and
            // recommend rows use their own spacing dimens.
            rv_episodes.addItemDecoration(
                MpDetailEpisodeItemDecoration(
                    DimenUtil.dp2Px(
                        context,
                        R.dimen.mp_detail_episode_item_spacing
                    )
                )
            )
            mpDetailEpisodeGroupAdapter = MpDetailEpisodeGroupAdapter()
            rv_episodes_group.adapter = mpDetailEpisodeGroupAdapter
            rv_episodes_group.layoutManager = groupLayoutManager
            rv_episodes_group.addItemDecoration(
                MpDetailEpisodeItemDecoration(
                    DimenUtil.dp2Px(
                        context,
                        R.dimen.mp_detail_episode_item_spacing
                    )
                )
            )
            val varietyEpisodeLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val varietyGroupLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            mpDetailVarietyEpisodeAdapter = MpDetailVarietyEpisodeAdapter()
            rv_variety_episodes.adapter = mpDetailVarietyEpisodeAdapter
            rv_variety_episodes.layoutManager = varietyEpisodeLayoutManager
            rv_variety_episodes.addItemDecoration(
                MpDetailEpisodeItemDecoration(
                    DimenUtil.dp2Px(
                        context,
                        R.dimen.mp_detail_variety_episode_rv_item_spacing
                    )
                )
            )
            mpDetailVarietyEpisodeGroupAdapter = MpDetailVarietyEpisodeGroupAdapter()
            rv_variety_episodes_group.adapter = mpDetailVarietyEpisodeGroupAdapter
            rv_variety_episodes_group.layoutManager = varietyGroupLayoutManager
            rv_variety_episodes_group.addItemDecoration(
                MpDetailEpisodeItemDecoration(
                    DimenUtil.dp2Px(
                        context,
                        R.dimen.mp_detail_episode_item_spacing
                    )
                )
            )
            val blooperLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            mpDetailBlooperAdapter = MpDetailBlooperAdapter()
            rv_blooper.adapter = mpDetailBlooperAdapter
            rv_blooper.layoutManager = blooperLayoutManager
            rv_blooper.addItemDecoration(
                MpDetailEpisodeItemDecoration(
                    DimenUtil.dp2Px(
                        context,
                        R.dimen.mp_detail_blooper_item_spacing
                    )
                )
            )
            val recommendLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            mpRecommendAdapter = MpRecommendAdapter()
            rv_recommend.adapter = mpRecommendAdapter
            rv_recommend.layoutManager = recommendLayoutManager
            rv_recommend.addItemDecoration(
                MpDetailEpisodeItemDecoration(
                    DimenUtil.dp2Px(
                        context,
                        R.dimen.mp_detail_recommend_item_spacing
                    )
                )
            )
            // Item listeners are attached only after every row has its adapter and layout manager.
            initListener()

            // The provider is scoped to this activity, so the same MpDetailViewModel is returned
            // across recreation and is shared with the player view through formPlayList.
            mpDetailViewModel = ViewModelProviders.of(this).get(MpDetailViewModel::class.java)
            mpDetailViewModel?.uploaderModel?.observe(this, object : Observer<UpLoaderModel?>{
                override fun onChanged(model: UpLoaderModel?) {
                    LogUtil.v(TAG, "uploaderModel changed!")
                    model?.let {
                        GlideUtil.loadImage(model.headImage, civ_uploader, R.drawable.avatar_default)
                        tv_uploader_title.text = HtmlUtil.htmlDecode(model.userName)
                        // The fan count is cut to Int before formatting, so counts above
                        // Int.MAX_VALUE wrap around.
                        tv_uploader_fans.text = MessageFormat.format(getString(R.string.mp_detail_profile_uploader_fans), MathUtil.numberToString(model.fansCount.toInt()))
                    }
                }
            })
            // A non-null detail hides the loading overlay and fills the page through setDetail;
            // null shows the error state, whose retry runs fetchData again.
            mpDetailViewModel?.assetMetaData?.observe(this, object : Observer<LongVideoMetaDataDetail>{
                override fun onChanged(metaData: LongVideoMetaDataDetail?) {
                    LogUtil.v(TAG, "assetMetaData changed!")
                    if (metaData != null) {
                        loadingErrorUtil?.showSuccess()
                        rl_loading_error.visibility = RelativeLayout.GONE
                        assetMetaData = metaData
                        setDetail()
                    } else {
                        loadingErrorUtil?.showError()
                    }
                }
            })
            // Recommendations arrive after setDetail calls fetchRecommend; a null or empty list
            // hides the whole recommend section.
            mpDetailViewModel?.recommendData?.observe(this, object : Observer<List<LongVideoMetaData>?>{
                override fun onChanged(list: List<LongVideoMetaData>?) {
                    LogUtil.v(TAG, "recommendData changed!")
                    recommendList = list
                    setRecommendRv()
                }
            })
            // The value is asserted non-null. Variety titles update the variety rows; every other
            // type updates the normal rows.
            mpDetailViewModel?.playIndex?.observe(this, object : Observer<Int> {
                override fun onChanged(integer: Int?) {
                    LogUtil.v(TAG, "playIndex changed!")
                    playIndex = integer!!
                    if (isVarietyShow()) {
                        varietyEpisodeIndexChanged()
                    } else {
                        episodeIndexChanged()
                    }
                }
            })
            mpDetailViewModel?.blooperPlayIndex?.observe(this, object : Observer<Int> {
                override fun onChanged(integer: Int?) {
                    LogUtil.v(TAG, "blooperPlayIndex changed!")
                    blooperPlayIndex = integer!!
                    blooperIndexChanged()
                }
            })
            // The history result, even null, is handed to the player and then triggers the detail
            // request, so history is always in place before formPlayList looks for the resume
            // episode.
            mpDetailViewModel?.userHistory?.observe(this, object : Observer<UserHistory?>{
                override fun onChanged(history: UserHistory?) {
                    LogUtil.v(TAG, "userHistory changed !")
                    LogUtil.v(TAG, "seekedTime : ${history?.duration}")
                    userHistory = history
                    mp_live_view.userHistory = userHistory
                    mpDetailViewModel?.fetchMpDetail(contentId, ftype, title, from) //获取history之后再请求详情
                }
            })
        }
        // These run on every initView so that fee and peek notices from the previously shown title
        // do not remain after onNewIntent.
        mp_live_view.setFeeTipsVisibility(View.GONE)
        mp_live_view.setFsFeeTipsVisibility(View.GONE)
        mp_live_view.setFsPeekFinishedVisibility(View.GONE)
        mp_live_view.setNonFsPeekFinishedVisibility(View.GONE)
        mp_live_view.isFirstTime = true
        fetchData()
    }

    /**
     * Shows the loading overlay and starts the chain; the detail itself is requested only from the
     * history observer. Both retry buttons of the loading error view also call this.
     */
    private fun fetchData(){
        loadingErrorUtil?.showLoading()
        rl_loading_error.visibility = RelativeLayout.VISIBLE
        mpDetailViewModel?.fetchMpHistory(this, contentId)
    }

    /**
     * Both the empty-state and the error-state retry buttons go back through fetchData, which
     * restarts with the history request.
     */
    override fun initLoadingErrorUtil() {
        loadingErrorUtil = LoadingErrorUtil(loading_error, object : LoadingErrorUtil.OnStatusChildClickListener {
            override fun onEmptyChildClick() {
                fetchData()
            }

            override fun onErrorChildClick() {
                fetchData()
            }
        })
        loadingErrorUtil?.setErrorTvContent(getString(R.string.mp_detail_error))
    }

    /**
     * The player is half the window wide and the profile block is two thirds of that width less
     * two top paddings. For a 1920 px window, videoWidth is 960 and the block is 640 px minus the
     * paddings; the right-hand column gets the same height and the ad view the same width.
     */
    private fun initViewSize(){
        val layoutParams = mp_live_view.layoutParams
        val windowWidth = DimenUtil.getWindowWidth(this@NormalMpDetailActivity)
        layoutParams.width = windowWidth / 2
        videoWidth = layoutParams.width
        val profileLayoutParams = cl_video.layoutParams
        profileLayoutParams.height = videoWidth * 2 / 3 -
                DimenUtil.dp2Px(this, R.dimen.mp_detail_episode_padding_top) -
                DimenUtil.dp2Px(this, R.dimen.mp_detail_profile_padding_top)
        videoHeight = profileLayoutParams.height
        videoViewScrollDistance = DimenUtil.getMpDetailVVScrolledHeight(this, videoHeight)
        val profileRightLayoutParams = cl_profile_right.layoutParams
        profileRightLayoutParams.height = videoHeight
        val generalAdViewLayoutParams = general_ad_view.layoutParams
        generalAdViewLayoutParams.width = videoWidth
    }

    /**
     * Fills the page from assetMetaData in a fixed order: uploader request, texts and tags, fee
     * state, banner, rating, recommend request, favourite state, exposure report, then the episode
     * and blooper rows. The episode rows come last because formPlayList starts playback.
     */
    private fun setDetail(){
        mpDetailViewModel?.getUploaderById(assetMetaData?.uperUserId)
        mp_live_view.assetMetaData = assetMetaData
        tv_title.text = HtmlUtil.htmlDecode(assetMetaData?.assetName)
        tv_features.text = HtmlUtil.htmlDecode(assetMetaData?.features)
        tv_stars.text = MessageFormat.format(getString(R.string.mp_detail_stars), HtmlUtil.htmlDecode(assetMetaData?.actor))
        MpDetailUtil.setTags(this, assetMetaData?.features, tag_layout)
        tv_desc.text = MessageFormat.format(getString(R.string.mp_detail_desc), HtmlUtil.htmlDecode(assetMetaData?.description))
        // A non-empty rewardBut from the global settings replaces the default label of the tip
        // button.
        tv_to_tip.text = if (StringUtil.isEmpty(GlobalSettingUtil.getGlobalSetting()?.rewardBut)) getString(R.string.mp_detail_profile_button_to_tip) else GlobalSettingUtil.getGlobalSetting()?.rewardBut
        mp_live_view.setToTipButtonText()
        if (isVarietyShow()){
            tv_episode_title.text = getString(R.string.mp_detail_variety_episode_title)
        } else {
            tv_episode_title.text = getString(R.string.mp_detail_episode_title)
        }
        // canPlay -1 puts the player in peek mode: the price notice is shown in the layout for the
        // current screen mode, peekingStatus becomes 1, and the tip button is shown and becomes
        // the player's right-hand focus target. Any other value hides the notices and sends right
        // focus to the full-screen button.
        if (assetMetaData?.canPlay == -1){
            mp_live_view.setFeeTips(assetMetaData?.price?:0)
            mp_live_view.setTips(getString(R.string.mp_detail_peek_tips))
            if (isFullScreen) {
                mp_live_view.setFsFeeTipsVisibility(View.VISIBLE)
            } else {
                mp_live_view.setFeeTipsVisibility(View.VISIBLE)
            }
            mp_live_view.peekingStatus = 1
            ll_to_tip.visibility = LinearLayout.VISIBLE
            mp_live_view.nextFocusRightId = R.id.ll_to_tip
        } else {
            ll_to_tip.visibility = LinearLayout.GONE
            mp_live_view.nextFocusRightId = R.id.ll_to_fullscreen
            mp_live_view.setFeeTipsVisibility(View.GONE)
            mp_live_view.setFsFeeTipsVisibility(View.GONE)
            mp_live_view.setTips(getString(R.string.mp_detail_tips))
            mp_live_view.peekingStatus = 0
        }
        mp_live_view.setPeekDuration()
        // Only level 1 shows the discretion icon.
        if (assetMetaData?.level == 1) iv_discretion.visibility = ImageView.VISIBLE else iv_discretion.visibility = ImageView.GONE

        setBanner()

        // An empty score hides the rating; otherwise the score is joined with the unit string and
        // passed to the span helper with a colour and a text size.
        if (StringUtil.isEmpty(assetMetaData?.score)) {
            tv_rating.visibility = TextView.GONE
        } else {
            val ratingText = assetMetaData?.score + tv_rating.context.resources.getString(R.string.mp_rv_item_rating_unit)
            val ratingSpan = SpannableUtil.mpPosterRatingSpan(
                ratingText,
                0,
                1,
                "#FF6C00",
                DimenUtil.dp2Px(tv_rating.context, R.dimen.mp_detail_rating_ones_place_ts)
            )
            tv_rating.text = ratingSpan
            tv_rating.visibility = TextView.VISIBLE
        }
        mpDetailViewModel?.fetchRecommend(contentId)
        // A missing isFavorite counts as 0, not favourited; both favourite buttons are then set to
        // match.
        isFavorited = assetMetaData?.isFavorite?:0
        if (isFavorited == 0){
            tv_favorites.text = getString(R.string.mp_detail_favorites)
            tv_to_favourites.text = getString(R.string.mp_detail_favorites)
            iv_to_favourites.setImageResource(R.drawable.mp_detail_favorites)
        } else {
            tv_favorites.text = getString(R.string.mp_detail_favorited)
            tv_to_favourites.text = getString(R.string.mp_detail_favorited)
            iv_to_favourites.setImageResource(R.drawable.mp_detail_favorited_focus)
        }

        //曝光上报
        ExposureReportUtil.report(assetMetaData?.monitorCodes, this@NormalMpDetailActivity, true)

        // Type 7 hides the episode section, but setEpisodesRv still runs below, so the play list
        // is built and playback starts.
        if (isMovie()){
            hideEpisodeCl()
        }
        if (!isVarietyShow()){
            setEpisodesRv()
        } else {
            setVarietyEpisodesRv()
        }
        setBloopersRv()
    }

    /**
     * Used when playSensitive is 1: the player is shown with its sensitive notice and no ad or
     * episode is started.
     */
    private fun setSensitive() {
        mp_live_view?.visibility = View.VISIBLE
        mp_live_view?.showSensitive()
    }

    /**
     * The banner is shown only when the detail carries an advert. Its size, click and focus
     * listeners and its exposure report are set only after the image has loaded, so it cannot be
     * clicked earlier and is never reported if the load returns null.
     */
    private fun setBanner(){
        bannerAdvert = assetMetaData?.advert
        if (bannerAdvert != null){
            rl_promotion_profile.visibility = RelativeLayout.VISIBLE
            LogUtil.v(TAG, "setPoster : ${bannerAdvert?.poster}")
            GlideUtil.onlyLoadImage(this, bannerAdvert?.poster, object : GlideUtil.MyTarget {
                override fun onResourceReady(resource: Drawable?) {
                    resource?.let {
                        LogUtil.v(TAG, "it is not null !")
                        LogUtil.v(TAG, "width : ${resource.intrinsicWidth} --- height : ${resource.intrinsicHeight}")

                        val windowWidth = DimenUtil.getWindowWidth(this@NormalMpDetailActivity)
                        // The banner fills the width beside the player. For a 1920 px window, a
                        // 960 px player and 120 px of paddings and margin, it is 840 px wide and
                        // 840 / 8 = 105 px high.
                        val promotionProfileRVWidth = windowWidth -
                                videoWidth -
                                DimenUtil.dp2Px(this@NormalMpDetailActivity, R.dimen.mp_detail_padding_left) -
                                DimenUtil.dp2Px(this@NormalMpDetailActivity, R.dimen.mp_detail_padding_right) -
                                DimenUtil.dp2Px(this@NormalMpDetailActivity, R.dimen.mp_detail_profile_ml)
                        val layoutParams = rl_promotion_profile.layoutParams
                        layoutParams.width = promotionProfileRVWidth
                        layoutParams.height = promotionProfileRVWidth / 8
                        iv_promotion_profile.setImageDrawable(resource)
                        rl_promotion_profile.onFocusChangeListener = this@NormalMpDetailActivity
                        rl_promotion_profile.setOnClickListener(this@NormalMpDetailActivity)
                        ExposureReportUtil.report(bannerAdvert?.monitorCodes, this@NormalMpDetailActivity)
                    }
                }
            })
        } else {
            rl_promotion_profile.visibility = RelativeLayout.GONE
        }
    }

    /**
     * Type 3 counts as variety here; it picks the three-per-group episode layout and index math.
     */
    private fun isVarietyShow(): Boolean{
        LogUtil.v(TAG, "isVarietyShow -> assetType : ${assetMetaData?.assetType}")
        return assetMetaData != null && assetMetaData?.assetType == 3
    }

    private fun isMovie(): Boolean{
        LogUtil.v(TAG, "isMovie -> assetType : ${assetMetaData?.assetType}")
        return assetMetaData != null && assetMetaData?.assetType == 7
    }

    private fun hideEpisodeCl(){
        cl_episode.visibility = ConstraintLayout.GONE
    }

    /**
     * The two episode containers are exclusive: variety titles show cl_variety_episode, all other
     * types cl_normal_episode.
     */
    private fun showVariety(){
        cl_normal_episode.visibility = ConstraintLayout.GONE
        cl_variety_episode.visibility = ConstraintLayout.VISIBLE
    }

    private fun hideVariety(){
        cl_normal_episode.visibility = ConstraintLayout.VISIBLE
        cl_variety_episode.visibility = ConstraintLayout.GONE
    }

    /**
     * Requires non-empty dataItems; otherwise the whole episode section is hidden and no play list
     * is built. Episodes are split into groups of VARIETY_EPISODE_GROUP_SIZE, each stored under a
     * label such as "4-6", and the page of playingEpisodeGroupIndex is shown before formPlayList
     * starts playback.
     */
    private fun setVarietyEpisodesRv(){
        if (assetMetaData != null){
            showVariety()
            if (assetMetaData?.dataItems == null || assetMetaData?.dataItems?.isEmpty()!!){
                cl_episode.visibility = ConstraintLayout.GONE
                return
            }
            val size = formEpisodes()
            if (episodes == null || episodes?.isEmpty()!!){
                noEpisodes()
                return
            }
            // Ceiling division by the group size: 7 episodes give (7 - 1) / 3 + 1 = 3 groups,
            // labelled "1-3", "4-6" and "7-7".
            val groupSize = (size - 1) / VARIETY_EPISODE_GROUP_SIZE + 1
            episodesGroupList = java.util.ArrayList()
            episodesMap = java.util.HashMap()
            if (groupSize == 1){
                val key = "1-$size"
                episodesGroupList?.add(key)
                episodesMap?.put(key, episodes!!)
            } else {
                for (i in 0 until groupSize){
                    // The last group ends at size, so it may hold fewer than three episodes; the
                    // earlier groups are always full.
                    if (i == groupSize - 1){
                        val start = i * VARIETY_EPISODE_GROUP_SIZE
                        val end = size
                        val key = "${start + 1}-$end"
                        episodesGroupList?.add(key)
                        // subList returns views backed by episodes, not copies.
                        episodesMap?.put(key, episodes!!.subList(start, end))
                    } else {
                        val start = i * VARIETY_EPISODE_GROUP_SIZE
                        val end = (i + 1) * VARIETY_EPISODE_GROUP_SIZE
                        val key = "${start + 1}-$end"
                        episodesGroupList?.add(key)
                        episodesMap?.put(key, episodes!!.subList(start, end))
                    }
                }
            }
            mpDetailVarietyEpisodeGroupAdapter?.refreshData(episodesGroupList!!)
            changeVarietyRvEpisodes(playingEpisodeGroupIndex)
            formPlayList()
        }
    }

    /**
     * Same flow as the variety version, but with groups of EPISODE_GROUP_SIZE and the normal rows.
     */
    private fun setEpisodesRv() {
        if (assetMetaData != null){
            hideVariety()
            if (assetMetaData?.dataItems == null || assetMetaData?.dataItems?.isEmpty()!!){
                cl_episode.visibility = ConstraintLayout.GONE
                return
            }
            val size = formEpisodes()
            if (episodes == null || episodes?.isEmpty()!!){
                noEpisodes()
                return
            }
            // 25 episodes give (25 - 1) / 10 + 1 = 3 groups: "1-10", "11-20" and "21-25". Exactly
            // 10 episodes give one group, labelled "1-10".
            val groupSize = (size - 1) / EPISODE_GROUP_SIZE + 1
            episodesGroupList = java.util.ArrayList()
            episodesMap = java.util.HashMap()
            if (groupSize == 1){
                val key = "1-$size"
                episodesGroupList?.add(key)
                episodesMap?.put(key, episodes!!)
            } else {
                for (i in 0 until groupSize){
                    if (i == groupSize - 1){
                        val start = i * EPISODE_GROUP_SIZE
                        val end = size
                        val key = "${start + 1}-$end"
                        episodesGroupList?.add(key)
                        episodesMap?.put(key, episodes!!.subList(start, end))
                    } else {
                        val start = i * EPISODE_GROUP_SIZE
                        val end = (i + 1) * EPISODE_GROUP_SIZE
                        val key = "${start + 1}-$end"
                        episodesGroupList?.add(key)
                        episodesMap?.put(key, episodes!!.subList(start, end))
                    }
                }
            }
            mpDetailEpisodeGroupAdapter?.refreshData(episodesGroupList!!)
            changeRvEpisodes(playingEpisodeGroupIndex)
            formPlayList()
        }
    }

    /**
     * With no episodes the ad view is skipped and the player is shown and focused; no play list is
     * formed here.
     */
    private fun noEpisodes(){
        cl_episode.visibility = ConstraintLayout.GONE
        general_ad_view.visibility = View.GONE
        mp_live_view.visibility = View.VISIBLE
        mp_live_view.requestFocus()
    }

    /**
     * Expects at least one data item, which both callers check first. With several sources it
     * keeps the one with the most episodes, and the first one wins a tie: sources of 12, 20 and 20
     * episodes pick the second with size 20. A single source is taken as is. Returns the episode
     * count.
     */
    private fun formEpisodes(): Int{
        var size = 0
        if ((assetMetaData?.dataItems?.size?:0) > 1){
            assetMetaData?.dataItems?.forEach {
                if ((it.episodes?.size?:0) > size){
                    size = it.episodes?.size?:0
                    episodes = it.episodes
                }
            }
        } else {
            size = assetMetaData?.dataItems?.get(0)?.episodes?.size?:0
            episodes = assetMetaData?.dataItems?.get(0)?.episodes
        }
        return size
    }

    /**
     * Builds one MediaBean per episode in order and chooses where to resume. Only with history and
     * canPlay 1 does the episode whose id equals the history's episodesId set positionToPlay; if
     * several match the last wins, and with no match it stays 0.
     */
    private fun formPlayList(){
        playList = ArrayList()
        positionToPlay = 0
        for (i in 0 until (episodes?.size?:0)){
            val episode = episodes!![i]
            if (userHistory != null && assetMetaData != null && assetMetaData?.canPlay== 1){
                LogUtil.v(TAG, "formPlayList -> $i -> ${episode.id} : ${userHistory?.episodesId}")
                if (episode.id == userHistory?.episodesId){
                    positionToPlay = i
                }
            }
            playList?.add(
                MediaBeanUtil.createMediaBean(
                    episode.id.toString(),
                    episode.assetId.toString(),
                    "",
                    episode.coverH,
                    episode.title,
                    "0",
                    episode.length,
                    episode.episodeIdx,
                    episode.episodePeriod
                )
            )
        }
        // The list is published on the view model before the player is given the model and told to
        // load it, so setPlayList reads the new list.
        mpDetailViewModel?.playList?.value = playList
        mp_live_view.mpDetailViewModel = mpDetailViewModel
        mp_live_view.setIsVariety(isVarietyShow())
        mp_live_view.setPlayList()
        LogUtil.v(TAG, "formPlayList -> positionToPlay : $positionToPlay")
        // The row shows the page containing positionToPlay before the player is asked to play that
        // position.
        initEpisodeIndex()
        mp_live_view.playPosition(positionToPlay)
    }

    /**
     * Header fragment callback: when its button takes focus the page scrolls back to the top.
     */
    override fun onFocused() {
        scrollView.smoothScrollTo(0, 0)
    }

    /**
     * The ad view reports no ad, or the end of its ad, in the same way, and both start the episode
     * at positionToPlay.
     */
    override fun onNoAd() {
        startPlay()
    }

    override fun onComplete() {
        startPlay()
    }

    /**
     * Player callback asking for an ad before the given episode. For content marked playSensitive
     * 1, the sensitive notice is shown instead and nothing is played.
     */
    override fun toLoadAd(position: Int) {
        if (assetMetaData != null && assetMetaData?.playSensitive == 1){
            setSensitive()
            return
        }
        positionToPlay = position
        isPlayingAd = true
        playAd()
    }

    /**
     * Player callback to play the given episode right away; the same sensitive-content check
     * applies first.
     */
    override fun toPlay(position: Int) {
        if (assetMetaData != null && assetMetaData?.playSensitive == 1){
            setSensitive()
            return
        }
        positionToPlay = position
        startPlay()
    }

    override fun showTipDialog() {
        showToTipDialog()
    }

    override fun gotoPayment() {
        gotoPaymentActivity()
    }

    /**
     * The dialog text comes from rewardTips in the global settings, or from a default string when
     * that is empty; only the right button leads to payment.
     */
    private fun showToTipDialog(){
        val description = if (StringUtil.isEmpty(GlobalSettingUtil.getGlobalSetting()?.rewardTips)) getString(R.string.mp_detail_to_tip_dialog_title_default) else GlobalSettingUtil.getGlobalSetting()?.rewardTips
        SignInPromoDialogUtil.showSignInLogOutDialogRightFocus(
            this@NormalMpDetailActivity,
            description!!,
            getString(R.string.mp_detail_to_tip_dialog_left_text),
            getString(R.string.mp_detail_to_tip_dialog_right_text),
            object : SignInPromoDialogUtil.CallBack {
                override fun rightClick() {
                    gotoPaymentActivity()
                }

                override fun leftClick() {

                }
            })
    }

    /**
     * Request code 1000 is matched in onActivityResult, which reloads the screen after payment.
     */
    private fun gotoPaymentActivity(){
        ARouter.getInstance().build("/activity/payment_activity")
            .withString("contentId", contentId)
            .withString("from", TAG)
            .navigation(this, 1000)
    }

    /**
     * Pauses and clears the player, then shows and restarts the ad view. Focus moves to the ad
     * view only if the player had it, so focus elsewhere on the page is left alone.
     */
    private fun playAd(){
        LogUtil.v(TAG, "playAd")
        if (mp_live_view == null || general_ad_view == null) return

        mp_live_view.pausePlayer()
        mp_live_view.clearRender()
        general_ad_view.onPause()
        val liveHasFocus = mp_live_view.hasFocus()
        mp_live_view.visibility = View.GONE
        general_ad_view.visibility = View.VISIBLE
        if (liveHasFocus){
            general_ad_view.requestFocus()
        }
        general_ad_view.resetRender()
        general_ad_view.adListener = this
        general_ad_view.start(2)
    }

    /**
     * isPlayingAd is cleared first so that full screen, key handling and onResume treat the player
     * as the active view. The ad view is hidden and cleared, focus follows only if the ad had it,
     * and after onNewIntent the page also scrolls to the top once. The broadcast carries contentId
     * to any receiver of PLAY_VIDEO_ACTION.
     */
    private fun startPlay(){
        isPlayingAd = false
        var adHasFocus = false
        if (general_ad_view.hasFocus()){
            adHasFocus = true
            LogUtil.v(TAG, "startPlay -> general_ad_view.hasFocus() : ${general_ad_view.hasFocus()}")
        }
        general_ad_view.visibility = View.GONE
        general_ad_view.clearRender()
        mp_live_view.visibility = View.VISIBLE
        if (adHasFocus) {
            mp_live_view.requestFocus()
        }
        if (isOnNewIntent){
            isOnNewIntent = false
            scrollView.fullScroll(ScrollView.FOCUS_UP)
            mp_live_view.requestFocus()
        }
        mp_live_view.resetRender()
        mp_live_view.playPositionAfterAd(positionToPlay)
        val intent = Intent("tv.klk.video.PLAY_VIDEO_ACTION")
        intent.putExtra("contentId", contentId)
        sendBroadcast(intent)
    }

    /**
     * Bloopers come from videoAssets. An empty or missing list hides the section. Otherwise the
     * adapter gets the list and a matching MediaBean list is published as blooperPlayList for the
     * player.
     */
    private fun setBloopersRv() {
        blooperList = assetMetaData?.videoAssets
        if (blooperList == null || blooperList?.isEmpty()!!){
            cl_blooper.visibility = ConstraintLayout.GONE
            return
        }
        cl_blooper.visibility = ConstraintLayout.VISIBLE
        mpDetailBlooperAdapter?.refreshData(blooperList!!)
        val mperDetailList = ArrayList<MediaBean>()
        blooperList?.forEach {
            mperDetailList.add(
                MediaBeanUtil.createMediaBean(
                    it.id.toString(),
                    "",
                    it.cover,
                    it.assetName,
                    "0",
                    it.duration.toInt()
                )
            )
        }
        mpDetailViewModel?.blooperPlayList?.value = mperDetailList
    }

    /**
     * Shows the recommend row only for a non-empty list.
     */
    private fun setRecommendRv() {
        if (recommendList == null || recommendList?.isEmpty()!!){
            cl_recommend.visibility = ConstraintLayout.GONE
            return
        }
        cl_recommend.visibility = ConstraintLayout.VISIBLE
        mpRecommendAdapter?.refreshData(recommendList!!)
    }

    /**
     * Adds the focus, highlight and click behaviour of all six rows. Episode and group rows
     * recolour the item of the playing episode; blooper and variety items scale to 1.05 when
     * selected; group selection swaps the shown page of episodes.
     */
    private fun initListener() {
        rv_episodes.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val title = itemView?.findViewById<TextView>(R.id.tv_episode)
                // In the episode row, the playing item gets the highlight colour back only when
                // the shown page belongs to the playing group.
                if (playingEpisodeGroupIndex == focusedEpisodeGroupIndex && playingEpisodeIndex == position){
                    title?.setTextColor(resources.getColor(R.color.color_2998FF))
                }
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val title = itemView?.findViewById<TextView>(R.id.tv_episode)
                if (playingEpisodeIndex == position){
                    title?.setTextColor(resources.getColor(R.color.white))
                }
            }

            // Only titles with canPlay 1 can switch episodes; in peek mode a toast is shown
            // instead.
            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                if (assetMetaData != null && assetMetaData?.canPlay == 1){
                    chooseSource(position)
                    return
                }
                GeneralToastUtil.showToast(this@NormalMpDetailActivity, getString(R.string.mp_detail_peeking_click_on_episode))
            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }
        })

        rv_episodes_group.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val title = itemView?.findViewById<TextView>(R.id.tv_episode_group)
                if (playingEpisodeGroupIndex == position){
                    title?.setTextColor(resources.getColor(R.color.color_2998FF))
                }
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val title = itemView?.findViewById<TextView>(R.id.tv_episode_group)
                if (playingEpisodeGroupIndex == position){
                    title?.setTextColor(resources.getColor(R.color.white))
                }
                // Selecting a group remembers it as the row's focus target, and the episode page
                // is rebuilt only when the selected group changes.
                setLastFocusPosition(rv_episodes_group, position)
                if (position != focusedEpisodeGroupIndex){
                    focusedEpisodeGroupIndex = position
                    changeRvEpisodes(position)
                }
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }
        })

        rv_variety_episodes.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val constraintLayout = itemView?.findViewById<ConstraintLayout>(R.id.cl_bg)
                constraintLayout?.setBackgroundResource(R.drawable.mp_detail_variety_episode_item_default_bg)
                constraintLayout?.setPadding(0, 0, 0, 0)
                ViewAnimateUtil.animate(itemView, 1f, 1f)
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val constraintLayout = itemView?.findViewById<ConstraintLayout>(R.id.cl_bg)
                constraintLayout?.setBackgroundResource(R.drawable.mp_detail_variety_episode_item_focused_bg)
                ViewAnimateUtil.animate(itemView, 1.05f, 1.05f)
                // The first focus on a variety episode scrolls the page 40 px further down, once.
                if (isFocusedInVarietyEpisode == false){
                    isFocusedInVarietyEpisode = true
                    scrollView.smoothScrollBy(0, 40)
                }
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                if (assetMetaData != null && assetMetaData?.canPlay == 1){
                    chooseSource(position)
                    return
                }
                GeneralToastUtil.showToast(this@NormalMpDetailActivity, getString(R.string.mp_detail_peeking_click_on_episode))
            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }
        })

        rv_variety_episodes_group.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val title = itemView?.findViewById<TextView>(R.id.tv_episode_group)
                if (playingEpisodeGroupIndex == position){
                    title?.setTextColor(resources.getColor(R.color.color_2998FF))
                }
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val title = itemView?.findViewById<TextView>(R.id.tv_episode_group)
                if (playingEpisodeGroupIndex == position){
                    title?.setTextColor(resources.getColor(R.color.white))
                }
                setLastFocusPosition(rv_variety_episodes_group, position)
                if (position != focusedEpisodeGroupIndex){
                    focusedEpisodeGroupIndex = position
                    changeVarietyRvEpisodes(position)
                }
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }
        })

        rv_blooper.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val constraintLayout = itemView?.findViewById<ConstraintLayout>(R.id.cl_main)
                constraintLayout?.setBackgroundResource(R.drawable.mp_detail_blooper_item_default_bg)
                constraintLayout?.setPadding(0, 0, 0, 0)
                ViewAnimateUtil.animate(itemView, 1f, 1f)
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val constraintLayout = itemView?.findViewById<ConstraintLayout>(R.id.cl_main)
                constraintLayout?.setBackgroundResource(R.drawable.mp_detail_blooper_item_focused_bg)
                ViewAnimateUtil.animate(itemView, 1.05f, 1.05f)
            }

            // A blooper click hands the position to the player and moves focus to it; the
            // highlight is updated later through blooperPlayIndex.
            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                mp_live_view?.playBlooperPosition(position)
                mp_live_view?.requestFocus()
            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }
        })

        rv_recommend.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                ItemSelectUtil.onSiftCategoryItemPreSelected(itemView)
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                ItemSelectUtil.onSiftCategoryItemSelected(itemView)
            }

            // Opens the recommended title by its id; a missing id does nothing.
            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val contentId = recommendList?.get(position)?.id?.toString()
                if (TextUtils.isEmpty(contentId)){
                    return
                }
                OpenUtil.openType(this@NormalMpDetailActivity, 13, recommendList?.get(position)?.id.toString(), "", 7, "")
            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {
            }
        })
    }

    /**
     * Sets both the pre-selected position and the first focus item, so focus entering the row
     * later lands on that position.
     */
    private fun setLastFocusPosition(recyclerView: TvRecyclerView?, position: Int) {
        recyclerView?.setPreSelectedPosition(position)
        recyclerView?.setFirstFocusItem(position)
    }

    /**
     * Favourites and cross-screen need a signed-in user. Otherwise a sign-in starts with a source
     * string that onSignedIn matches to finish the action. The player, the ad view and the
     * full-screen button all enter full screen.
     */
    override fun onClick(v: View?) {
        when (v?.id){
            R.id.ll_to_tip -> showToTipDialog()
            R.id.tv_pop_desc, R.id.rl_desc -> showDescDialog()
            R.id.mp_live_view, R.id.general_ad_view, R.id.ll_to_fullscreen -> setFullScreen()
            R.id.tv_favorites, R.id.ll_to_favourites -> {
                val isSignedUp = UserService.getInstance().isSignedUp
                if (!isSignedUp) {
                    signUp(SignUpMessage(UserService.SIGN_IN, "normal_mp_detail_favorites"))
                } else {
                    favoritesClicked()
                }
            }
            R.id.tv_fullscreen, R.id.ll_to_project -> {
                val isSignedUp = UserService.getInstance().isSignedUp
                if (!isSignedUp) {
                    signUp(SignUpMessage(UserService.SIGN_IN, "normal_mp_detail_cross_screen"))
                } else {
                    ARouter.getInstance().build("/activity/cross_screen_activity")
                            .withLong("id", assetMetaData?.id!!)
                            .withInt("assetType", assetMetaData?.assetType!!)
                            .navigation()
                }
            }
            R.id.rl_promotion_profile -> {
                // The banner listener is attached only after its image has loaded in setBanner,
                // and bannerAdvert is set before that.
                OpenUtil.openAdvert(this, bannerAdvert!!)
                ExposureReportUtil.report(bannerAdvert?.clickMonitorCodes, this)
            }
        }
    }

    /**
     * The banner scales up while focused. The tip button swaps its icon and text colour. The
     * favourites icon changes only while favourited, since the unfavourited state uses one icon.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id){
            R.id.rl_promotion_profile -> {
                if (hasFocus) ViewAnimateUtil.animate(v, 1.05f, 1.05f) else ViewAnimateUtil.animate(v, 1f, 1f)
            }
            R.id.ll_to_tip -> {
                if (hasFocus){
                    iv_to_tip.setImageResource(R.drawable.mp_detail_to_tip_focused)
                    tv_to_tip.setTextColor(resources.getColor(R.color.white))
                } else {
                    iv_to_tip.setImageResource(R.drawable.mp_detail_to_tip_default)
                    tv_to_tip.setTextColor(resources.getColor(R.color.color_DAAA79))
                }
            }
            R.id.ll_to_favourites -> {
                if (hasFocus){
                    if (isFavorited == 1) {
                        iv_to_favourites.setImageResource(R.drawable.mp_detail_favorited_focus)
                    }
                } else {
                    if (isFavorited == 1) {
                        iv_to_favourites.setImageResource(R.drawable.mp_detail_favorited)
                    }
                }
            }
        }
    }

    /**
     * Flips the favourite state in both buttons first, then broadcasts FAVORITY_ACTION with the
     * new 0 or 1 value and calls the add or delete helper. For example 0 becomes 1, the broadcast
     * carries isFavorited 1 and addFavourites runs.
     */
    fun favoritesClicked(){
        if (isFavorited == 0) {
            tv_favorites.text = getString(R.string.mp_detail_favorited)
            tv_to_favourites.text = getString(R.string.mp_detail_favorited)
            iv_to_favourites.setImageResource(R.drawable.mp_detail_favorited_focus)
            isFavorited = 1
        } else {
            tv_favorites.text = getString(R.string.mp_detail_favorites)
            tv_to_favourites.text = getString(R.string.mp_detail_favorites)
            iv_to_favourites.setImageResource(R.drawable.mp_detail_favorites)
            isFavorited = 0
        }
        val intent = Intent("tv.klk.video.FAVORITY_ACTION")
        intent.putExtra("contentId", contentId)
        if (isFavorited == 1) {
            intent.putExtra("isFavorited", 1)
            MpDetailUtil.addFavourites(this, contentId)
        } else {
            intent.putExtra("isFavorited", 0)
            MpDetailUtil.deleteFavourites(this, contentId)
        }
        sendBroadcast(intent)
    }

    /**
     * The dialog covers the whole window; a missing asset name falls back to a default title.
     */
    private fun showDescDialog() {
        val descDialog = MpDescDialog(this, R.style.GeneralDialog)
        val dialogParams = descDialog.window?.attributes
        dialogParams?.width = DimenUtil.getWindowWidth(this)
        dialogParams?.height = DimenUtil.getWindowHeight(this)
        descDialog.window?.attributes = dialogParams
        descDialog.setDesc(HtmlUtil.htmlDecode(assetMetaData?.description))
        descDialog.setStars(HtmlUtil.htmlDecode(assetMetaData?.actor))
        descDialog.setTitle(
                assetMetaData?.assetName
                ?: getString(R.string.motion_detail_desc_dialog_title)
        )
        descDialog.show()
    }

    /**
     * Turns a row position into an absolute episode index using the focused group. Normal group 2,
     * position 3 gives 2 * 10 + 3 = 23; variety group 2, position 1 gives 2 * 3 + 1 = 7. Choosing
     * the episode already playing does nothing.
     */
    private fun chooseSource(currentRvPosition: Int) {
        LogUtil.v(TAG, "currentRvPosition : $currentRvPosition")
        val eposideIndex = if (isVarietyShow()) {
            focusedEpisodeGroupIndex * VARIETY_EPISODE_GROUP_SIZE + currentRvPosition
        } else {
            focusedEpisodeGroupIndex * EPISODE_GROUP_SIZE + currentRvPosition
        }
        LogUtil.v(TAG, "eposideIndex : $eposideIndex")
        if (eposideIndex == playIndex) return
        // For variety titles, a page scrolled past the player is brought back to the top so the
        // newly chosen episode is visible.
        if (isVarietyShow() && scrollView.scrollY >= videoViewScrollDistance){
            scrollView.fullScroll(ScrollView.FOCUS_UP)
        }

        val assetItems = assetMetaData?.dataItems
        if (assetItems == null || assetItems?.isEmpty()!!){
            mp_live_view.playPosition(eposideIndex)
            return
        }

        // With several sources, the dialog lists only the sources that have the chosen episode,
        // meaning their episode count is greater than the index, and plays the source the user
        // picks. With one source the index is played directly.
        if ((assetMetaData?.dataItems?.size?:0) > 1){
            val dramas = java.util.ArrayList<AssetMetaDataItem>()
            assetMetaData?.dataItems?.forEach {
                if ((it?.episodes?.size?:0) > eposideIndex){
                    dramas.add(it)
                }
            }
            MpDetailSourceDialog(this, R.style.GeneralDialog, eposideIndex, dramas, object : MpDetailSourceDialog.OnItemListener {
                override fun onClicked(playIndex: Int, sourceItem: AssetMetaDataItem?) {
                    LogUtil.v(TAG, "MpDetailSourceDialog onClicked : $playIndex")
                    if (sourceItem != null) {
                        mp_live_view.playPosition(playIndex, sourceItem)
                    }
                }
            }).show()
        } else {
            mp_live_view.playPosition(eposideIndex)
        }
    }

    /**
     * -1 clears the highlight on the previous item. Otherwise the adapter index moves, and both
     * the old and the new item are redrawn so that only one stays highlighted.
     */
    private fun blooperIndexChanged(){
        if (blooperPlayIndex == -1){
            mpDetailBlooperAdapter?.index = -1
            mpDetailBlooperAdapter?.notifyItemChanged(playingBlooperIndex)
            playingBlooperIndex = -1
            return
        }
        mpDetailBlooperAdapter?.index = blooperPlayIndex
        mpDetailBlooperAdapter?.notifyItemChanged(playingBlooperIndex)
        mpDetailBlooperAdapter?.notifyItemChanged(blooperPlayIndex)
        playingBlooperIndex = blooperPlayIndex
    }

    /**
     * Shows the page that holds positionToPlay: 23 with groups of 10 gives page 2, and 7 with
     * groups of 3 gives page 2.
     */
    private fun initEpisodeIndex(){
        if (isVarietyShow()){
            focusedEpisodeGroupIndex = positionToPlay / VARIETY_EPISODE_GROUP_SIZE
            changeVarietyRvEpisodes(focusedEpisodeGroupIndex)
        } else {
            focusedEpisodeGroupIndex = positionToPlay / EPISODE_GROUP_SIZE
            changeRvEpisodes(focusedEpisodeGroupIndex)
        }
    }

    /**
     * 普通剧集切换
     */
    private fun episodeIndexChanged(){
        // -1 clears the highlight in both the episode row and the group row and marks nothing as
        // playing.
        if (playIndex == -1){
            mpDetailEpisodesAdapter?.index = -1
            mpDetailEpisodesAdapter?.notifyItemChanged(playingEpisodeIndex)
            playingEpisodeIndex = -1
            mpDetailEpisodeGroupAdapter?.index = -1
            mpDetailEpisodeGroupAdapter?.notifyItemChanged(playingEpisodeGroupIndex)
            playingEpisodeGroupIndex = -1
            return
        }
        // Splits playIndex into group and position: 23 gives group 2, position 3. If page 2 is
        // shown the item is highlighted; otherwise the shown page has no highlight, but the
        // position is still kept for when that group is opened.
        val episodePosition = playIndex % EPISODE_GROUP_SIZE
        val groupPosition = playIndex / EPISODE_GROUP_SIZE
        if (groupPosition == focusedEpisodeGroupIndex){
            mpDetailEpisodesAdapter?.index = episodePosition
            mpDetailEpisodesAdapter?.notifyItemChanged(playingEpisodeIndex)
            mpDetailEpisodesAdapter?.notifyItemChanged(episodePosition)
            playingEpisodeIndex = episodePosition
        } else {
            mpDetailEpisodesAdapter?.index = -1
            mpDetailEpisodesAdapter?.notifyItemChanged(playingEpisodeIndex)
            playingEpisodeIndex = episodePosition
        }
        // The row's focus target is moved only for positions above 0.
        if (playingEpisodeIndex > 0) {
            setLastFocusPosition(rv_episodes, playingEpisodeIndex)
        }

        // The group highlight moves only when the playing episode changed group; the old and the
        // new group item are both redrawn.
        if (playingEpisodeGroupIndex != groupPosition){
            mpDetailEpisodeGroupAdapter?.index = groupPosition
            mpDetailEpisodeGroupAdapter?.notifyItemChanged(playingEpisodeGroupIndex)
            mpDetailEpisodeGroupAdapter?.notifyItemChanged(groupPosition)
            playingEpisodeGroupIndex = groupPosition
        }
        if (playingEpisodeGroupIndex > 0){
            setLastFocusPosition(rv_episodes_group, playingEpisodeGroupIndex)
        }
    }

    /**
     * 综艺剧集切换
     */
    private fun varietyEpisodeIndexChanged(){
        // Same as episodeIndexChanged but for the variety rows and groups of three: playIndex 7
        // gives group 2, position 1.
        if (playIndex == -1){
            mpDetailVarietyEpisodeAdapter?.index = -1
            mpDetailVarietyEpisodeAdapter?.notifyItemChanged(playingEpisodeIndex)
            playingEpisodeIndex = -1
            mpDetailVarietyEpisodeGroupAdapter?.index = -1
            mpDetailVarietyEpisodeGroupAdapter?.notifyItemChanged(playingEpisodeGroupIndex)
            playingEpisodeGroupIndex = -1
            return
        }
        val episodePosition = playIndex % VARIETY_EPISODE_GROUP_SIZE
        val groupPosition = playIndex / VARIETY_EPISODE_GROUP_SIZE
        LogUtil.v(TAG, "varietyEpisodeIndexChanged -> episodePosition : $episodePosition || groupPosition : $groupPosition")
        LogUtil.v(TAG, "varietyEpisodeIndexChanged -> focusedEpisodeGroupIndex : $focusedEpisodeGroupIndex" +
                " || playingEpisodeGroupIndex : ${playingEpisodeGroupIndex}")
        if (groupPosition == focusedEpisodeGroupIndex){
            mpDetailVarietyEpisodeAdapter?.index = episodePosition
            mpDetailVarietyEpisodeAdapter?.notifyItemChanged(playingEpisodeIndex)
            mpDetailVarietyEpisodeAdapter?.notifyItemChanged(episodePosition)
            playingEpisodeIndex = episodePosition
        } else {
            mpDetailVarietyEpisodeAdapter?.index = -1
            mpDetailVarietyEpisodeAdapter?.notifyItemChanged(playingEpisodeIndex)
            playingEpisodeIndex = episodePosition
        }
        if (playingEpisodeIndex > 0) {
            setLastFocusPosition(rv_variety_episodes, playingEpisodeIndex)
        }

        if (playingEpisodeGroupIndex != groupPosition){
            mpDetailVarietyEpisodeGroupAdapter?.index = groupPosition
            mpDetailVarietyEpisodeGroupAdapter?.notifyItemChanged(playingEpisodeGroupIndex)
            mpDetailVarietyEpisodeGroupAdapter?.notifyItemChanged(groupPosition)
            playingEpisodeGroupIndex = groupPosition
        }
        if (playingEpisodeGroupIndex > 0){
            setLastFocusPosition(rv_variety_episodes_group, playingEpisodeGroupIndex)
        }
    }

    /**
     * 普通剧集列表变更
     */
    private fun changeRvEpisodes(position: Int){
        LogUtil.v(TAG, "changeRvEpisodes : $position")
        if (episodesMap == null || episodesMap?.isEmpty()!!) return
        // RecyclerView does not allow adapter updates while it is computing a layout, so in that
        // case the page is not changed at all.
        if (rv_episodes.isComputingLayout) return
        val key = episodesGroupList?.get(position)?:""
        val episodeList = episodesMap?.get(key)
        if (position == playingEpisodeGroupIndex){
            mpDetailEpisodesAdapter?.index = playingEpisodeIndex
            setLastFocusPosition(rv_episodes, playingEpisodeIndex)
        } else {
            mpDetailEpisodesAdapter?.index = -1
            setLastFocusPosition(rv_episodes, 0)
        }
        mpDetailEpisodesAdapter?.refreshData(episodeList!!)
    }

    /**
     * 综艺剧集列表变更
     */
    private fun changeVarietyRvEpisodes(position: Int){
        LogUtil.v(TAG, "changeVarietyRvEpisodes : $position")
        if (episodesMap == null || episodesMap?.isEmpty()!!) return
        if (rv_variety_episodes.isComputingLayout) return
        val key = episodesGroupList?.get(position)?:""
        val episodeList = episodesMap?.get(key)
        if (position == playingEpisodeGroupIndex){
            mpDetailVarietyEpisodeAdapter?.index = playingEpisodeIndex
        } else {
            mpDetailVarietyEpisodeAdapter?.index = -1
        }
        setLastFocusPosition(rv_variety_episodes, 0)
        mpDetailVarietyEpisodeAdapter?.refreshData(episodeList!!)
    }

    /**
     * Only playable content requires sign-in; onSignedIn later calls this again and replays. Both
     * video views are taken out of cl_video and put into fullContainer at window size, and
     * cl_outer is hidden. Focus goes to the ad view while an ad plays, otherwise to the player.
     */
    private fun setFullScreen() {
        // 点击全屏时检测用户是否登录
        val userService = UserService.getInstance()
        if (!userService.isSignedUp && assetMetaData != null && assetMetaData?.canPlay == 1){
            signUp(SignUpMessage(UserService.SIGN_IN, "normal_mp_detail_set_fullscreen"))
            return
        }
        if (!isFullScreen) {
            mp_live_view.isFullScreen = true
            isFullScreen = true

            val params =  RelativeLayout.LayoutParams(DimenUtil.getWindowWidth(this), DimenUtil.getWindowHeight(this))
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            cl_video.removeView(general_ad_view)
            cl_outer.visibility = ConstraintLayout.GONE
            fullContainer.addView(general_ad_view,params)
            general_ad_view.bringToFront()
            if (isPlayingAd) general_ad_view.requestFocus()
            general_ad_view.setBackgroundResource(R.drawable.video_focus)
            mp_live_view.setTipsVisibility(View.GONE)
            cl_video.removeView(mp_live_view)
            fullContainer.addView(mp_live_view,params)
            fullContainer.setBackgroundColor(resources.getColor(R.color.color_black))
            mp_live_view.resetRender()
            mp_live_view.bringToFront()
            if (!isPlayingAd) mp_live_view.requestFocus()
            mp_live_view.setBackgroundResource(R.drawable.video_focus)
            // The player shows its prompt in full screen; during an ad it switches its controller
            // to the full-screen layout instead.
            if (!isPlayingAd) {
                mp_live_view.showIvPrompt(true);
            } else {
                mp_live_view.setControllerFull();
            }
        }
    }

    /**
     * Reverses setFullScreen when it is active. Each view gets new ConstraintLayout params pinned
     * to the top-left of cl_outer at videoWidth, since the full-screen params were RelativeLayout
     * params.
     */
    private fun quitFullScreen() {
        if (isFullScreen) {
            mp_live_view.isFullScreen = false
            isFullScreen = false

            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
            params.width = videoWidth
            params.leftToLeft = R.id.cl_outer
            params.topToTop = R.id.cl_outer
            cl_outer.visibility = ConstraintLayout.VISIBLE
            fullContainer.removeView(general_ad_view)
            fullContainer.background = resources.getDrawable(R.drawable.main_bg)
            cl_video.addView(general_ad_view,params)
            general_ad_view.setBackgroundResource(R.drawable.videoplayer_bg)

            if (isPlayingAd) general_ad_view.requestFocus()

            val mpParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
            mpParams.width = videoWidth
            mpParams.leftToLeft = R.id.cl_outer
            mpParams.topToTop = R.id.cl_outer
            fullContainer.removeView(mp_live_view)
            cl_video.addView(mp_live_view, mpParams)
            mp_live_view.setBackgroundResource(R.drawable.videoplayer_bg)
            if (!isPlayingAd) mp_live_view.requestFocus()
            mp_live_view.quitFullScreen()
        }
    }

    /**
     * In full screen every key-down goes to the player first. A result of true or null consumes
     * the key and hides the prompt. Only when the player returns false does BACK leave full
     * screen; other keys then go to normal dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val keyCode = event?.keyCode
        val action = event?.action
        LogUtil.v(TAG, "keyCode : $keyCode || action : $action")
        if (isFullScreen && action == KeyEvent.ACTION_DOWN) {
            val controllerVisible: Boolean? = mp_live_view?.keyDown(keyCode!!, event!!)
            if (controllerVisible != false) {
                mp_live_view.hideIvPrompt();
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_BACK){
                quitFullScreen()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Finishes the action that asked for sign-in, matched by its source string. Favourites toggles
     * and reloads; cross screen opens its activity with id and assetType; full screen enters it
     * and replays; the header source only reloads.
     */
    override fun onSignedIn(message: SignUpMessage) {
        LogUtil.v(TAG, "onSignedIn -> source : ${message.source}")
        if ("normal_mp_detail_favorites" == message.source){
            favoritesClicked()
            reload()
        } else if ("normal_mp_detail_cross_screen" == message.source){
            startActivity(Intent(this@NormalMpDetailActivity, CrossScreenActivity::class.java).putExtra("id", assetMetaData?.id!!).putExtra("assetType", assetMetaData?.assetType!!))
        } else if ("normal_mp_detail_set_fullscreen" == message.source){
            setFullScreen()
            mp_live_view.replay()
        } else if ("live_mp_detail_header" == message.source) {
            reload()
        }
    }

    override fun onSignedOut() {
        reload()
    }

    /**
     * Reopens this screen through its route with only contentId, so ftype, title and from are not
     * passed on.
     */
    private fun reload(){
        ARouter.getInstance().build("/activity/normal_mp_detail_activity")
                .withString("contentId", contentId)
                .navigation()
    }

    /**
     * Set on pause so that onResume resumes playback only after a real pause.
     */
    private var paused = false

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "onPause")
        paused = true
        mp_live_view.pausePlayer()
        general_ad_view.onPause()
    }

    override fun onStop() {
        super.onStop()
        Log.i(TAG, "onStop")
        general_ad_view.onStop()
        mp_live_view.stopPlayer()
    }

    /**
     * After a pause, and when no new intent is pending, the active view resumes. For the player,
     * peekingStatus 2 first leaves full screen.
     */
    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume -> paused : $paused")
        if (paused && !isOnNewIntent) {
            paused = false
            if (isPlayingAd){
                if (general_ad_view != null) general_ad_view.onResume()
            } else {
                if (mp_live_view != null && mp_live_view.peekingStatus == 2) {
                    quitFullScreen()
                }
                if (mp_live_view != null) mp_live_view.resumePlayer()
            }
        }
    }

    /**
     * Releases the player and removes pending messages in both video views.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy")
        mp_live_view?.releasePlayer()
        mp_live_view?.removeMessages()
        general_ad_view?.onDestroy()
        general_ad_view?.removeMessages()
    }

    override fun onAdLoaded() {
    }

    companion object{
        /**
         * Group sizes drive the row labels, chooseSource and the split of playIndex, so changing
         * them changes every index calculation in this class.
         */
        const val EPISODE_GROUP_SIZE = 10
        const val TAG = "NormalMpDetailActivity"
        const val VARIETY_EPISODE_GROUP_SIZE = 3
    }
}
