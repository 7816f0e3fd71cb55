/*
 * Runs the TV home screen: a header tab strip and a pager of pages built from a menu list, laid
 * over a full-screen live video player that an ad player can interrupt. The header fragment
 * reports menus through the shared HomePageListener, and initData turns them into pages and picks
 * the start tab. When a live menu exists, initLive attaches HomeLiveViewModel, whose channel list
 * setPlayList flattens into the player's play list. Remote keys are routed in dispatchKeyEvent by
 * isMainShowing and isPlayingAd, and the tab positions stay -1 until initData has run. Ad
 * callbacks swap the player and ad views and replay the media held in mediaBeanToPlayAfterAd,
 * while the lifecycle methods pause or resume whichever of the two is active.
 */
package tv.klk.video.ui.waterfall

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvirel.edu.tvplayer.bean.MediaBean
import com.lorvirel.edu.tvplayer.utils.P2pUtil
import kotlinx.android.synthetic.main.activity_home_page.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.huan.apilibrary.asset.HelperMenu
import tv.huan.apilibrary.asset.LiveChannelData
import tv.huan.apilibrary.asset.LiveCommunity
import tv.huan.apilibrary.util.ConvertUtil
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.eventbean.HomePageMessage
import tv.huan.userlibrary.eventbean.SignUpMessage
import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LoadingErrorUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.MainSpUtil
import tv.huan.userlibrary.util.NormalToastUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.R
import tv.klk.video.callback.HomePageListener
import tv.klk.video.download.DownloadTask
import tv.klk.video.download.DownloadTaskListener
import tv.klk.video.entity.RefreshTab
import tv.klk.video.entity.VideoPlayRecord
import tv.klk.video.ui.BaseActivity
import tv.klk.video.ui.adapter.HomePageViewPagerAdapter
import tv.klk.video.ui.dialog.ExitDialogUtil
import tv.klk.video.ui.dialog.UpgradeDialog
import tv.klk.video.ui.fragment.CategoryFragment
import tv.klk.video.ui.fragment.CustomFragment
import tv.klk.video.ui.fragment.HomePlazaFragment
import tv.klk.video.ui.fragment.LiveFragment
import tv.klk.video.ui.fragment.MineFragment
import tv.klk.video.ui.fragment.RecommendFragment
import tv.klk.video.ui.popup.LiveSettingsPopUp
import tv.klk.video.ui.view.GeneralAdView
import tv.klk.video.ui.view.HomeLiveView
import tv.klk.video.ui.viewmodel.HomeLiveViewModel
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.HuanApiUtil
import tv.klk.video.util.InterstitialPopUpUtil
import tv.klk.video.util.LiveUtil
import tv.klk.video.util.MediaBeanUtil
import tv.klk.video.util.SelfUpdateUtil

/**
 * 主页
 */
@Route(path = "/activity/home_page_activity")
class HomePageActivity : BaseActivity(), HomeLiveView.AdListener, GeneralAdView.AdListener,
    DownloadTaskListener {

    /**当前tab位置*/
    private var tabPosition = 0
    /**
     * Tab strip shown in R.id.browser_tab_list. After recreation it is taken back from the
     * fragment manager, and it receives the listener, the live position and the selected tab.
     */
    private var headerFragment: HeaderFragment? = null
    /**
     * The one callback object built in initListener and handed to the header and to every page
     * fragment, through which pages hide or show the header, report menus or ask for media to be
     * played.
     */
    private var homePageListener: HomePageListener? = null
    /**
     * True while the header is visible. hideTab and outerShowTab check it, so each commits a
     * transaction only on a real change, and BACK and UP handling read it too.
     */
    private var isHeaderShowing = true
    /**是否已暂停*/
    private var isPaused = false
    /**直播tab位置*/
    private var livePosition = -1
    /**推荐tab位置*/
    private var recommendPosition = -1
    /**
     * Menu index of the content-type-5 page, or -1 when there is none.
     */
    private var plazaPosition = -1
    /**数据加载失败*/
    private var loadingErrorUtil: LoadingErrorUtil? = null
    /**视频直播fragment*/
    private var liveFragment: LiveFragment? = null
    /**视频直播设置popUp*/
    private var liveSettingsPopUp: LiveSettingsPopUp? = null
    /**
     * Obtained only in initLive, so it stays null when no live menu exists.
     */
    private var homeLiveViewModel: HomeLiveViewModel? = null
    /**
     * Returned by SelfUpdateUtil.selfUpdate at the end of initData. The download callbacks reach
     * it through ?., so they do nothing while it is null.
     */
    private var updateDialog: UpgradeDialog? = null
    /**
     * Set from the "liveId" extra in handleIntent, which replaces the initial empty value with
     * null when the extra is absent, and handed to the live view in initView.
     */
    private var liveIdToPlay:String? = ""
    /**
     * True from toLoadAd until startPlay. It decides whether pause and resume go to
     * general_ad_view or to home_live_view.
     */
    private var isPlayingAd = false
    /**
     * Set by showSettingPopUp and cleared by the popup's dismiss listener, so MENU does not reopen
     * a popup that is already showing.
     */
    private var isSettingShowing = false
    /**
     * Held from toLoadAd or toLogin until startPlay or onSignedIn passes it to the live view.
     */
    private var mediaBeanToPlayAfterAd:MediaBean? = null

    /**
     * Whether rl_main, holding the tabs and pages, covers the player. When it is false and no ad
     * plays, keys drive the player directly.
     */
    private var isMainShowing = false
    /**
     * True after the header reports onItemSelected, false after onItemPreSelected. BACK handling
     * uses it to tell focus on the tab strip from focus inside a page.
     */
    private var focusOnMenu = false
    /**
     * Menu list from the last initData call, after filtering, so backgroundChange can index it by
     * tab position.
     */
    private var tabsList:List<HelperMenu>? = null
    /**
     * Number of pages, which is 1 when no menus arrived. With a single page, BACK goes straight to
     * the exit dialog.
     */
    private var tabTotalAmount = 0
    private var homePlazaFragment: HomePlazaFragment? = null
    private var recommendFragment: RecommendFragment? = null


    /**
     * enterFlag is shared by all instances. tabChanged sets it to true when the tab being left is
     * the recommend tab, and nothing here sets it back. MENU_CODE_JINGXUAN is matched with
     * contains, not equality.
     */
    companion object {
        const val MENU_CODE_JINGXUAN = "JINGXUAN"
        var enterFlag = false
        const val TAG = "HomePageActivity"
    }

    /**
     * The API helper is initialised only when a saved state exists. It runs before super.onCreate,
     * which is where the fragment manager restores saved fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.v(TAG, "onCreate")
        if (savedInstanceState != null) {
            LogUtil.v(TAG, "onCreate -> savedInstanceState is not null!")
            HuanApiUtil.init(this)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Adds a marker entry after the default saved state. This class never reads it back, because
     * onCreate only checks whether the bundle is null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        LogUtil.v(TAG, "onSaveInstanceState")
        super.onSaveInstanceState(outState)
        outState.putInt("SAVED_STATE", 1)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        LogUtil.v(TAG, "onRestoreInstanceState")
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun handleIntent() {
        super.handleIntent()
        // getStringExtra gives null when the extra is missing, and that value is forwarded to the
        // live view in initView.
        liveIdToPlay = intent.getStringExtra("liveId")
        // The extra "tab" defaults to -1, meaning no tab was requested. That lets the first
        // JINGXUAN menu claim the start tab, with 2 as the last fallback. It comes as a String
        // from a URL scheme and as an Int from the cross-screen dialog.
        tabPosition =  ConvertUtil.NVL(intent.extras?.get("tab")?.toString(), -1)
        LogUtil.v(TAG, "tabPosition : $tabPosition")
    }

    override fun initView() {
        super.initView()
        // The idle handler returns false, so it is removed after the first time the main queue
        // goes idle. The interstitial fetch therefore runs once, after start-up work is done.
        Looper.myQueue().addIdleHandler {
            InterstitialPopUpUtil.fetchInterstitial(home_live_view)
            return@addIdleHandler false
        }

        browser_content.offscreenPageLimit = 2 //预缓存两边各两个页卡

        // The live id is set before initLive, which runs later from initData, fetches live data.
        home_live_view.setLiveId(liveIdToPlay)
        home_live_view.adListener = this
        // A recreated activity gets its header back from the fragment manager.
        headerFragment = supportFragmentManager.findFragmentById(R.id.browser_tab_list) as? HeaderFragment ?: HeaderFragment()
        initListener()
        // Adding only when the header is not attached keeps a header restored by the fragment
        // manager from being added twice. initListener has already run, so the header holds its
        // listener before it is attached.
        if (!headerFragment!!.isAdded) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.browser_tab_list, headerFragment as HeaderFragment)
                    .commit()
        }
    }

    override fun initLoadingErrorUtil() {
        super.initLoadingErrorUtil()
        // The child-click handlers are empty, so the overlay only shows status. It shows loading
        // until initData calls showSuccess, and the live view's own loading indicator is hidden
        // meanwhile.
        loadingErrorUtil = LoadingErrorUtil(findViewById(R.id.loading_error), object : LoadingErrorUtil.OnStatusChildClickListener {
            override fun onEmptyChildClick() {
            }

            override fun onErrorChildClick() {
            }

            fun onCustomerChildClick(view: View?) {
            }
        })
        loadingErrorUtil?.showLoading()
        home_live_view.hideLoading()
    }


    /**
     * 初始化监听
     */
    private fun initListener() {
        // This single listener is shared by the header and all pages, so any of them can toggle
        // the header or play media.
        homePageListener = object : HomePageListener {
            /**
             * 隐藏菜单
             */
            override fun hideTab() {
                LogUtil.v(TAG, "hideTab")
                // Hides the header with the slide animation and clears the pager's top margin, so
                // the pages fill the screen from the top. The guard skips the transaction when the
                // header is already hidden.
                if (isHeaderShowing) {
                    isHeaderShowing = false
                    supportFragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.header_slide_top_in, R.anim.header_slide_top_out)
                            .hide(headerFragment!!)
                            .commit()
                    val paramsContent = browser_content?.layoutParams as RelativeLayout.LayoutParams
                    paramsContent.setMargins(0, 0, 0, 0)
                    paramsContent.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    browser_content?.layoutParams = paramsContent
                }
            }

            /**
             * frament页调用，显示tab
             */
            override fun showTab() {
                LogUtil.v(TAG, "showTab")
                outerShowTab()
            }

            /**
             * 菜单加载完成
             */
            override fun onMenuLoaded(t: List<HelperMenu>?) {
                LogUtil.v(TAG, "onMenuLoaded")
                // Builds the pages from the menus the header fetched.
                initData(t)
            }

            /**
             * 加载数据失败
             */
            override fun onMenuFailed() {
                LogUtil.v(TAG, "onMenuFailed")
                // A failure passes null, which gives a single MineFragment page.
                initData(null)
            }

            override fun onPlayMediaBean(mediaBean: MediaBean) {
                // The main overlay is hidden first, so the player is visible and later keys go to
                // it.
                if (isMainShowing){
                    hideMain()
                }
                home_live_view?.playMediaBean(mediaBean)
            }

        }
        headerFragment?.setOnHomePageListener(homePageListener!!)
        headerFragment?.setOnItemListener(object : HeaderFragment.OnItemListener {
            // Pre-select clears focusOnMenu, and selecting sets it and switches the page, so BACK
            // can tell where focus is.
            override fun onItemPreSelected(position: Int) {
                focusOnMenu = false
            }

            override fun onItemClick(position: Int) {

            }

            override fun onItemSelected(position: Int) {
                focusOnMenu = true
                tabChanged(position)
            }

            override fun onReviseFocusFollow(position: Int) {

            }
        })
    }

    /**初始化数据
     * 获取到mainTab数据后用来初始化browser上的tab
     * @param t 从网络获取到的mainTab实体类*/
    private fun initData(t: List<HelperMenu>?) {
        // Kept for backgroundChange, which looks up a tab's background image by the same index.
        tabsList = t
        val fragmentList: MutableList<Fragment> = ArrayList<Fragment>()
        // A menu that would get no page below leaves the list, which is the header's list too, so
        // tab i and page i stay the same menu.
        if (t is MutableList<HelperMenu>) t.retainAll { it === t[0] || !StringUtil.isEmpty(it.menuCode) &&
                (it.menuCode.contains(MENU_CODE_JINGXUAN) || it.menuContentType in listOf(0, 1, 2, 5)) }
        // Page count equals menu count after filtering. For example, four menus kept give four
        // pages, with page 0 always the MineFragment.
        val tabCount: Int = if (t.isNullOrEmpty()) 1 else t.size
        tabTotalAmount = tabCount
        if (t.isNullOrEmpty()) {
            //没有菜单数据时只显示用户信息
            val fragment = MineFragment(0)
            fragment.setHomePageListener(homePageListener)
            fragmentList.add(fragment)
            // The only page is the MineFragment, so any requested tab is overridden with 0.
            tabPosition = 0
        } else {
            //配置mainTab成功，根据返回来的mainTab，决定显示哪些tab
            MainSpUtil.putBoolean(CategoryFragment.FIRST_ROUND_DATA_LOADED_KEY, false)
            // Only the first content-type-1 menu's action is saved under ASSET_TYPE_KEY, because
            // later ones find assetType already set.
            var assetType = ""
            // Page 0 is always a MineFragment and t[0] is never read. Positions recorded below
            // (recommend, live, plaza) are menu indices, which are also pager pages and header tabs.
            for (i in 0 until tabCount) {
                if (i == 0) {
                    //第一个默认是用户信息
                    val fragment = MineFragment(0)
                    fragment.setHomePageListener(homePageListener)
                    fragmentList.add(fragment)
                } else {
                    val menu = t[i]
                    if (StringUtil.isEmpty(menu.menuCode)) {
                        continue
                    }
                    val code = menu.menuCode
                    // This is checked before menuContentType, so a JINGXUAN menu never becomes a
                    // live or category page. Each match overwrites recommendPosition and
                    // recommendFragment, but only the first claims the start tab. With no tab
                    // extra and matches at 1 and 3, tabPosition is 1 and recommendPosition is 3.
                    if (code.contains(MENU_CODE_JINGXUAN)) {
                        //精选菜单使用推荐频道
                        MainSpUtil.putString("jingxuan_menu_code", menu.menuCode)
                        recommendPosition = i
                        if (tabPosition < 0) tabPosition = i
                        recommendFragment = RecommendFragment(i, code)
                        recommendFragment!!.setHomePageListener(homePageListener)
                        fragmentList.add(recommendFragment!!)
                    } else {
                        when (menu.menuContentType) {
                            1 -> {
                                if (StringUtil.isEmpty(assetType)) {
                                    assetType = menu.action
                                    MainSpUtil.putString(CategoryFragment.ASSET_TYPE_KEY, assetType)
                                }
                                val categoryFragment = CategoryFragment(menu.action, menu.menuName, i)
                                categoryFragment.setHomePageListener(homePageListener)
                                fragmentList.add(categoryFragment)
                            }
                            0 -> {
                                val customFragment = CustomFragment(i, code)
                                customFragment.setHomePageListener(homePageListener)
                                fragmentList.add(customFragment)
                            }
                            2 -> {
                                //设置直播标题位置
                                liveFragment = LiveFragment()
                                // The header gets the live position here and again after the loop.
                                livePosition = i
                                headerFragment?.setLivePosition(livePosition)
                                liveFragment!!.setHomePageListener(homePageListener!!)
                                fragmentList.add(liveFragment!!)
                            }
                            5 -> {

                                //添加广场Fragment
                                val bundle = Bundle()
                                bundle.putInt("position", i)
                                // Unlike the other pages, the plaza page is made through the
                                // fragment factory, and its position travels in the arguments
                                // bundle instead of a constructor.
                                val plazaFragment = supportFragmentManager.fragmentFactory
                                        .instantiate(classLoader, HomePlazaFragment::class.java.name) as HomePlazaFragment
                                plazaFragment.arguments = bundle
                                homePlazaFragment = plazaFragment
                                plazaPosition = i
                                homePlazaFragment!!.homePageListener = homePageListener!!
                                fragmentList.add(homePlazaFragment!!)
                            }
                        }
                    }
                }
            }
        }
        // The last fallback: with no tab extra and no JINGXUAN menu, the start page is 2.
        if (tabPosition < 0) {
            tabPosition = 2
        }
        // With this behaviour only the current page reaches RESUMED, and the other pages stop at
        // STARTED.
        val adapter = HomePageViewPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList)

        browser_content.adapter = adapter
        // false switches to the start page without a scroll animation.
        browser_content.setCurrentItem(tabPosition, false)
        headerFragment?.setLivePosition(livePosition)
        // With a live menu the overlay is shown unless the start tab is the live tab; in that case
        // rl_main stays as it is and the player can run full screen. Without one, the player is
        // hidden and the overlay is always shown.
        if (livePosition != -1) {
            if (tabPosition != livePosition) {
                showMain()
            }
            initLive()
        } else {
            home_live_view?.visibility = View.GONE
            showMain()
        }
        loadingErrorUtil?.showSuccess()
        // The update check runs once the pages exist, and its dialog is kept for the download
        // callbacks below.
        updateDialog = SelfUpdateUtil.selfUpdate(this,this)
    }

    /**
     * Sets up the live settings popup, whose second-level choices of source, codec and ratio go
     * straight to the live view. It binds the activity-scoped view model to the view and the
     * popup, and issues fetchLive after both observers are attached.
     */
    private fun initLive() {
        liveSettingsPopUp = LiveSettingsPopUp(this)
        liveSettingsPopUp?.setOnDismissListener{isSettingShowing = false}
        liveSettingsPopUp?.setSecondRvItemListener(object : LiveSettingsPopUp.SecondRvItemListener {
            override fun onSourceRvItem(position: Int) {
                home_live_view?.playSource(position)
            }
            override fun onCodec(position: Int) {
                home_live_view?.resetCodec(position)
            }
            override fun onVideoSizeChange(position: Int) {
                home_live_view?.resetVideoRatio(position)
            }
        })
        homeLiveViewModel = ViewModelProviders.of(this).get(HomeLiveViewModel::class.java)
        //直播控件绑定viewModel
        home_live_view?.setViewModel(homeLiveViewModel)
        homeLiveViewModel?.communityList?.observe(this, Observer<List<LiveCommunity>?> {
            LogUtil.v(TAG,"communityList.size : ${it?.size}")
            // An empty list is ignored. A null list passes, but setPlayList returns early on it
            // and only the live page is notified.
            if (it != null && it.isEmpty()) return@Observer
            LogUtil.v(TAG,"tabPosition : $tabPosition")

            setPlayList()
            liveFragment?.onCommunityListChanged()
            // Playback resumes only while the live tab is the current page.
            if (tabPosition == livePosition) {
                home_live_view?.resumePlayer()
            }
        })
        homeLiveViewModel?.liveChannelData?.observe(this, Observer<LiveChannelData?> {
            LogUtil.v(TAG,"liveChannelData onChanged !")
            liveSettingsPopUp?.liveChannelChanged()
        })
        //绑定viewModel
        liveSettingsPopUp?.setLiveViewModel(homeLiveViewModel)
        //请求直播信息
        homeLiveViewModel?.fetchLive()
    }

    /**
     * Mirrors hideTab: shows the header and restores a top margin of the header's height, so the
     * pages sit below it.
     */
    private fun outerShowTab() {
        if (!isHeaderShowing) {
            isHeaderShowing = true
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(R.anim.header_slide_top_in, R.anim.header_slide_top_out)
            fragmentTransaction.show(headerFragment!!)
            fragmentTransaction.commit()
            val paramsContent: RelativeLayout.LayoutParams? = browser_content?.layoutParams as RelativeLayout.LayoutParams
            paramsContent?.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            paramsContent?.setMargins(0, DimenUtil.getHeaderHeight(this), 0, 0)
            browser_content?.layoutParams = paramsContent
        }
    }



    /**设置播放列表*/
    private fun setPlayList(){
        // Flattens all communities' channels into one play list with a running index idx, which
        // becomes each channel's clientId and MediaBean id. For example, community A with two
        // channels and B with one give ids 0, 1 and 2. Communities without channels are skipped
        // and use no index.
        val communityList = homeLiveViewModel?.communityList?.value
        if (communityList.isNullOrEmpty()) return
        val newList = mutableListOf<MediaBean>()
        val channelCodeMap = HashMap<String,String>()//number -> idx
        val reverseChannelCodeMap = HashMap<String,String>()
        var idx = 0
        communityList.forEach { community ->
            if (community.channels.isNullOrEmpty()) return@forEach
            community.channels.forEach{channel ->
                channel.clientId = idx
                newList.add(MediaBeanUtil.createMediaBean(idx.toString(), channel.chcode,
                        "", channel.chlogo, channel.chname,
                        "0", 0))
                val prefixedNumber = LiveUtil.getPrefixedChNo(channel.chno)
                // Prefixed channel number maps to index, and the first channel with a given number
                // keeps it. The reverse map holds index to raw number only for channels that have
                // a number.
                if (!StringUtil.isEmpty(prefixedNumber) && !channelCodeMap.containsKey(prefixedNumber)){
                    channelCodeMap[prefixedNumber] = channel.clientId.toString()
                }
                if (!StringUtil.isEmpty(channel.chno) && !reverseChannelCodeMap.containsKey(channel.clientId.toString())){
                    reverseChannelCodeMap[channel.clientId.toString()] = channel.chno
                }
                idx ++
            }
        }
        //设置播放编号与位置对照表
        home_live_view?.setChannelCodeMap(channelCodeMap)
        home_live_view?.setReverseChannelCodeMap(reverseChannelCodeMap)
        // The play list is published last, after the view already has both lookup maps.
        homeLiveViewModel?.playList?.value = newList
    }

    private fun tabChanged(position: Int) {
        // tabPosition still holds the tab being left. Leaving the recommend tab sets enterFlag,
        // and leaving any other tab posts a blank VideoPlayRecord.
        if (tabPosition == recommendPosition) {

            enterFlag = true
        } else {
            LogUtil.e(TAG,"------------> tab 切换")
            EventBus.getDefault().post(VideoPlayRecord(0,0,false))
        }
        LogUtil.v(TAG, "tabChanged:$position")

        tabPosition = position
        // false switches pages without scrolling through the ones in between.
        browser_content.setCurrentItem(position, false)

        backgroundChange(position)
        // Without a live tab there is no player to pause or resume.
        if (livePosition == -1) return
        // Entering the live tab resumes the ad or the player, whichever is active, and leaving it
        // pauses that one.
        if (position == livePosition) {
            if (isPlayingAd){
                general_ad_view?.onResume()
            }else{
                home_live_view?.resumePlayer()
            }
        } else {
            if (isPlayingAd){
                general_ad_view?.onPause()
            }else{
                home_live_view?.pausePlayer()
            }
        }
    }

    /**
     * Indexes the filtered tabsList by page position and returns if the position is beyond it. The
     * live tab hides the background so the video shows through, and other tabs load their menu's
     * background image, with R.drawable.main_bg also passed.
     */
    private fun backgroundChange(position: Int){
        if (tabsList.isNullOrEmpty()) return
        if (tabsList!!.size <= position) return
        val menu = tabsList!![position]
        if (position == livePosition){
            background_switcher.visibility = View.GONE
        }else{
            background_switcher.visibility = View.VISIBLE
            GlideUtil.loadImage(menu?.backgroundImage,background_switcher,R.drawable.main_bg)
        }
    }

    /**显示主页面*/
    private fun showMain(){
        // Also moves the header's selection to the current tab.
        isMainShowing = true
        rl_main.visibility = View.VISIBLE
        headerFragment?.setTabPosition(tabPosition)
    }
    /**显示主页面*/
    private fun showMainSansPositionSet(){
        // Same as showMain, but leaves the header selection alone, for callers that have just set
        // it themselves.
        isMainShowing = true
        rl_main.visibility = View.VISIBLE
    }
    /**隐藏主页面*/
    private fun hideMain(){
        isMainShowing = false
        rl_main.visibility = View.GONE
    }

    private fun showSettingPopUp() {
        // The popup opens on the window's decor view at the left edge, and the flag blocks a
        // second MENU from reopening it.
        LogUtil.v(TAG,"showSettingPopUp")
        isSettingShowing = true
        liveSettingsPopUp?.showAtLocation(window.decorView, Gravity.LEFT, 0, 0)
    }


    private fun hideSettingPopUp(){
        if (liveSettingsPopUp!=null && liveSettingsPopUp!!.isShowing)
            liveSettingsPopUp!!.dismiss()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        LogUtil.v(TAG, "onKeyDown keyCode:$keyCode  --- action:${event?.action}")
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Routes keys three ways. The full-screen player with no ad takes channel and source keys. The
     * overlay, with or without an ad, takes BACK, UP and LEFT/RIGHT focus handling. An ad with the
     * overlay hidden takes only BACK and ENTER. Keys that are not consumed go on to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val keyCode = event?.keyCode
        val action = event?.action
        LogUtil.v(TAG, "dispatchKeyEvent keyCode:$keyCode  --- action:$action")
        LogUtil.v(TAG, "dispatchKeyEvent isMainShowing : $isMainShowing")
        LogUtil.v(TAG, "dispatchKeyEvent isPlayingAd : $isPlayingAd")
        if (isMainShowing || !isPlayingAd){
            if (!isMainShowing){
                // In the full-screen player every event is first passed to the live view, and then
                // ACTION_DOWN keys are acted on.
                home_live_view?.onKeyEvent(event)
                if (action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            home_live_view?.playLastOne()
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            home_live_view?.playNextOne()
                        }

                        KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                            showMain()
                        }
                        KeyEvent.KEYCODE_MENU -> {
                            if (!isSettingShowing)
                                showSettingPopUp()
                        }
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            home_live_view?.playLastSource()
                        }
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            home_live_view?.playNextSource(true)
                        }
                        KeyEvent.KEYCODE_BACK -> {
                            // BACK from the full-screen player moves the header to the recommend
                            // tab and brings the overlay back without resetting that selection.
                            // The key is consumed.
                            headerFragment?.setTabPosition(recommendPosition)
                            showMainSansPositionSet()
                            return true
                        }

                    }
                }
            }else{
                if (action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            // With one page, BACK opens the exit dialog. On the live tab, focus in
                            // the page moves to the live tab and focus on the strip hides the
                            // overlay. With the header hidden, the current page is told through
                            // EventBus. On the recommend tab, focus on the strip opens the exit
                            // dialog, and on other tabs it jumps to the recommend tab. BACK is
                            // always consumed.
                            if (tabTotalAmount>1) {
                                if (tabPosition==livePosition){
                                    if (!focusOnMenu){
                                        headerFragment?.setTabPosition(livePosition)
                                        return true
                                    }else{
                                        hideMain()
                                    }
                                }else{
                                    if (!isHeaderShowing){
                                        //参数1代表点返回键
                                        EventBus.getDefault().post(HomePageMessage(1, tabPosition))
                                    }else{
                                        if (tabPosition==recommendPosition){
                                            //回到推荐页取消标题的选中颜色
                                            if (!focusOnMenu){
                                                headerFragment?.setTabPosition(tabPosition)
                                            }else{
                                                //标题在选中状态点击返回退出应用
                                                showExitDialog()
                                            }
                                        }else{
                                            if (!focusOnMenu){
                                                //返回到tabposition
                                                headerFragment?.setTabPosition(tabPosition)
                                            }else{
                                                //头部有focus，回到推荐频道
                                                headerFragment?.setTabPosition(recommendPosition)
                                            }
                                        }
                                    }
                                }
                            } else {
                                showExitDialog()
                            }
                            return true
                        }
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            LogUtil.v(TAG,"KEYCODE_DPAD_UP")
                            if (isHeaderShowing){
                                // On the plaza page, UP while the page's focus is on its two
                                // buttons moves focus to the plaza tab and is consumed.
                                if (plazaPosition != -1 && tabPosition == plazaPosition) {//在广场页
                                    LogUtil.v(TAG,"KEYCODE_DPAD_UP in homeplazafragment")
                                    if (homePlazaFragment?.focusOnTwoButtons == true) {
                                        LogUtil.v(TAG,"KEYCODE_DPAD_UP in buttons")
                                        headerFragment?.setTabPosition(plazaPosition)
                                        return true
                                    }
                                }
                            }


                            // On the recommend page, UP with focus on the video moves the header
                            // to the recommend tab, and UP on the first or third row recolours
                            // that tab with 0. Neither case consumes the key.
                            if (isHeaderShowing){
                                if (recommendPosition != -1 && tabPosition == recommendPosition) {//在推荐页
                                    //当前焦点在视频上
                                    if (recommendFragment?.judgeFocusOnVideo()!!) {
                                        headerFragment?.setTabPosition(recommendPosition)
                                    }else{
                                        //焦点在第一排或第三排
                                        if (recommendFragment?.isFocusOnFirstOrThird()!!) {
                                            headerFragment?.setRecommendTabColor(recommendPosition, 0)
                                        }
                                    }
                                }
                            }

                        }
                        // LEFT or RIGHT on the recommend page recolours its tab only while the
                        // header's list holds focus.
                        KeyEvent.KEYCODE_DPAD_LEFT,KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            if (isHeaderShowing){
                                if (recommendPosition != -1 && tabPosition == recommendPosition) {//在推荐页
                                    //当前焦点在标题栏
                                    if (headerFragment?.isFocusOnRV()!!){
                                        headerFragment?.setRecommendTabColor(recommendPosition, 0)//改变推荐频道的标题颜色
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }else{
            // With an ad playing and the overlay hidden, BACK only moves the header to the
            // recommend tab, and ENTER brings the overlay back. Both are consumed.
            if (action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        headerFragment?.setTabPosition(recommendPosition)
                        return true
                    }
                    KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                        showMain()
                        return true
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * On confirmation it broadcasts the exit action before finishing this activity.
     */
    fun showExitDialog(){
        LogUtil.v("ExitDialog","------showExitDialog------")
        ExitDialogUtil.showDialog(this) {
            val intent = Intent("tv.klk.video.EXIT_ACTION")
            sendBroadcast(intent)
            finish()
        }
    }

    /**
     * Nothing happens on load. A missing ad and a finished ad both lead to startPlay, so playback
     * continues either way.
     */
    override fun onAdLoaded() {

    }

    override fun onNoAd() {
        startPlay()
    }

    override fun onComplete() {
        startPlay()
    }

    /**
     * The live view asks for an ad before playing mediaBean. The bean is kept and the flag is set
     * before playAd, so later pause and resume calls reach the ad view.
     */
    override fun toLoadAd(mediaBean: MediaBean?) {
        mediaBeanToPlayAfterAd = mediaBean
        isPlayingAd = true
        playAd()
    }

    /**
     * Keeps the bean and posts a sign-in request tagged with a source. onSignedIn acts only when
     * that same tag comes back.
     */
    override fun toLogin(mediaBean: MediaBean?) {
        mediaBeanToPlayAfterAd = mediaBean
        EventBus.getDefault().post(SignUpMessage(UserService.SIGN_IN, "live_home_fragment"))
    }

    override fun onSignedIn(message: SignUpMessage) {
        if ("live_home_fragment" == message.source) {
            // After sign-in the held bean plays straight away, without going through playAd.
            home_live_view?.playMediaBeanAfterAd(mediaBeanToPlayAfterAd)
        }
    }

    private fun playAd(){
        LogUtil.v(TAG,"playAd")
        // Runs only when both views exist. The live player is paused and its render cleared before
        // the ad view is shown, reset, given this listener and started.
        if (home_live_view != null && general_ad_view != null) {
            home_live_view?.pausePlayer()
            home_live_view?.clearRender()
            general_ad_view?.onPause()
            home_live_view?.visibility = View.GONE
            general_ad_view?.visibility = View.VISIBLE
            general_ad_view?.resetRender()
            general_ad_view?.adListener = this
            general_ad_view?.start(3)
        }
    }

    private fun startPlay(){
        // The flag is cleared first, so pause and resume go back to the live view. The ad view is
        // then hidden and cleared, and the live view is shown, reset and given the held bean.
        isPlayingAd = false
        general_ad_view?.visibility = View.GONE
        general_ad_view?.clearRender()
        home_live_view?.visibility = View.VISIBLE
        home_live_view?.resetRender()
        home_live_view?.playMediaBeanAfterAd(mediaBeanToPlayAfterAd)
    }

    override fun onResume() {
        super.onResume()
        LogUtil.v(TAG, "onResume")
        // Resumes only after a pause and only while the live tab is current. Otherwise isPaused
        // stays true, and tabChanged resumes the player when the live tab is chosen.
        if (isPaused && tabPosition == livePosition) {
            isPaused = false
            if (isPlayingAd){
                general_ad_view?.onResume()
            }else{
                home_live_view?.resumePlayer()
            }
        }
    }

    override fun onPause() {
        LogUtil.v(TAG, "onPause")
        super.onPause()
        isPaused = true
        // Pauses whichever of ad or player is active, whatever tab is current.
        if (isPlayingAd){
            general_ad_view?.onPause()
        }else{
            home_live_view?.pausePlayer()
        }
    }
    override fun onStop() {
        LogUtil.v(TAG, "onPause")
        super.onStop()
        // Closes P2P on every stop.
        P2pUtil.close()
    }
    override fun onDestroy() {
        LogUtil.v(TAG, "onDestroy")
        super.onDestroy()
        // Pending messages are removed before each view's player is destroyed.
        home_live_view?.removeMessages()
        home_live_view?.destroyPlayer()
        general_ad_view?.removeMessages()
        general_ad_view?.onDestroy()
    }


    /**
     * Delivered on the main thread, and only while this activity is registered with EventBus. It
     * moves focus inside the recommend page and recolours the current tab with 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: RefreshTab) {
        recommendFragment?.focusOnSecondChildView()
        headerFragment?.setRecommendTabColor(tabPosition,1)
    }


    override fun getLayoutId(): Int {
        // BaseActivity inflates this layout, and the synthetic view references used throughout
        // this class come from it.
        return R.layout.activity_home_page
    }

    override fun updateProgress(downloadTask: DownloadTask) {
        // A total size of zero is skipped, so there is no division by zero. The percentage is
        // computed in double and truncated, so 30 of 120 bytes gives 25.
        if (downloadTask.mTotalSize > 0){
            val downloadProgress = downloadTask.downloadProgress
            val totalSize = downloadTask.mTotalSize
            updateDialog?.updateProgress((downloadProgress * 1.0 / totalSize * 100).toInt())
        }
    }

    override fun finishDownload(downloadTask: DownloadTask) {
        // A finished download closes the update dialog.
        updateDialog?.dismiss()
    }

    override fun errorDownload(downloadTask: DownloadTask) {
        // A failed download closes the dialog and shows a toast.
        updateDialog?.dismiss()
        NormalToastUtil.showToast(this,"下载失败")
    }
}
