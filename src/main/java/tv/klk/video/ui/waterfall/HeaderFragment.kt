/*
 * Builds the home screen header: a sign-in or signed-in user entry, history and search entries, an
 * ad image, and a horizontal tab strip. Tabs come from the activity-scoped HomeTabsViewModel, with
 * a "我的" entry always added at position 0. Tab highlighting is done through text colour, image
 * swaps and scaling. A tab that stays selected for 300 ms is passed on to OnItemListener through
 * DelayFocusHandler, and the time spent on a tab is reported through PortUtil when it loses
 * selection. SignUpMessage events from EventBus keep the user entry in step with the sign-in
 * state, and setOnItemListener must be called before the view is created for tab callbacks to be
 * wired.
 */
package tv.klk.video.ui.waterfall

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.owen.tvrecyclerview.widget.TvRecyclerView

import java.lang.ref.WeakReference
import java.util.ArrayList

import kotlinx.android.synthetic.main.home_header.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import tv.huan.apilibrary.asset.HelperMenu
import tv.huan.apilibrary.util.HtmlUtil
import tv.huan.port_library.utils.PortUtil
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.eventbean.SignUpMessage
import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.callback.HomePageListener
import tv.klk.video.ui.BaseFragment
import tv.klk.video.ui.adapter.HomeTabsAdapter
import tv.klk.video.ui.dialog.SignInPromoDialogUtil
import tv.klk.video.ui.viewmodel.HomeTabsViewModel
import tv.klk.video.util.GlobalSettingUtil
import tv.klk.video.util.ViewAnimateUtil

class HeaderFragment : BaseFragment(), View.OnClickListener,
    View.OnFocusChangeListener {
    /**
     * Only the ad image registers this listener, so the focus state is passed straight to
     * GlobalSettingUtil for that image.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.iv_header_ad -> {
                GlobalSettingUtil.toggleHomeHeaderAd(requireView().iv_header_ad, hasFocus)
            }
        }
    }

    /**
     * Holds the last position given to setSelectItemView.
     */
    private var tabPosition = -1
    /**
     * Selecting this position gives the tab strip a black_20 background; the starting value of -1
     * matches no adapter position.
     */
    private var livePosition = -1
    /**
     * Start of the current tab's focus period. A value of 0 means no selection has settled, and
     * lostFocusOnPosition then skips reporting; it is set by the delayed message and by onResume.
     */
    private var focusedTime = 0L
    /**
     * The tab view that lost selection while still being selectItemView; it keeps blue text until
     * setSelectItemView or another loss of selection resets it.
     */
    private var preSelectItemView : View? = null
    private var selectItemView : View? = null
    private var prePosition = 0
    private var homeTabsViewModel: HomeTabsViewModel? = null
    internal lateinit var homeTabsAdapter: HomeTabsAdapter
    internal var homePageListener: HomePageListener? = null
    internal var tabData: ArrayList<HelperMenu>? = null
    private var onItemListener : OnItemListener?= null
    /**
     * Debounces tab selection: each new selection replaces the pending TAB_FLINGING message, so
     * the listener only hears about a tab that stays selected.
     */
    private val delayFocusHandler: DelayFocusHandler = DelayFocusHandler(this)

    companion object {
        const val TAG = "HeaderFragment"
        const val TAB_FLINGING = 100

        // Keeps only a weak reference to the fragment, so a queued message does not hold it in
        // memory. The no-argument Handler uses the looper of the thread that constructs the
        // fragment.
        private class DelayFocusHandler(fragment: HeaderFragment) : Handler() {
            private var mFragment: WeakReference<HeaderFragment> = WeakReference(fragment)

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    TAB_FLINGING -> {
                        // If the fragment has already been collected, the message is dropped.
                        // Otherwise timing starts here, so the reported duration counts only
                        // settled time.
                        mFragment.get()?.also { fragment ->
                            fragment.focusedTime = System.currentTimeMillis()
                            fragment.onItemListener?.onItemSelected(msg.arg1)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The ViewModel is scoped to the activity, so its tab data is shared with the activity's
        // other users; activity!! throws when the fragment is not attached.
        homeTabsViewModel = ViewModelProviders.of(activity!!).get(HomeTabsViewModel::class.java)
        homeTabsAdapter = HomeTabsAdapter()
        return inflater.inflate(R.layout.home_header,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    fun setLivePosition(position: Int) {
        this.livePosition = position
    }
    
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    fun setTabPosition(position: Int) {
        // Posting defers the selection until the recycler view has processed its pending work,
        // such as layout after new data.
        requireView().tab_recycler_view.post {
            requireView().tab_recycler_view.setSelection(position)
        }
    }

    fun setOnItemListener(onItemListener: OnItemListener) {
        this.onItemListener = onItemListener
    }

    fun setOnHomePageListener(homePageListener: HomePageListener) {
        this.homePageListener = homePageListener
    }


    private fun initView() {
        // context!! throws if called while detached; initView only runs from onViewCreated.
        GlobalSettingUtil.fetchGlobalSetting(context?.applicationContext!!, requireView().iv_header_ad)
        requireView().sign_in_ll.setOnClickListener(this)
        requireView().signed_in_ll.setOnClickListener(this)
        requireView().history_ll.setOnClickListener(this)
        requireView().search_ll.setOnClickListener(this)
        requireView().iv_header_ad.setOnClickListener(this)
        requireView().iv_header_ad.onFocusChangeListener = this
        requireView().tab_recycler_view.setMenu(true)
        requireView().tab_recycler_view.setAdapter(homeTabsAdapter)
        val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        requireView().tab_recycler_view.setLayoutManager(linearLayoutManager)
        // The tab callbacks are only attached here, and setOnItemListener does not attach them
        // later. A listener set after view creation is stored but never receives recycler
        // callbacks.
        if (onItemListener != null) {
            resetListener()
        }
        updateUser(false)
    }

    /**
     * Shows whichever entry matches the sign-in state. When refresh is true, focus moves to that
     * entry in a posted call, so the request runs after the visibility change.
     */
    private fun updateUser(refresh: Boolean) {
        if (UserService.getInstance().isSignedUp) {
            requireView().sign_in_ll.visibility = View.GONE
            requireView().signed_in_ll.visibility = View.VISIBLE
            if (refresh) {
                requireView().signed_in_ll.post{
                    requireView().signed_in_ll.requestFocus()
                }
            }
            GlideUtil.loadImage(UserService.getInstance().avatar, requireView().iv_avatar, R.drawable.no_avatar)
            requireView().tv_screen_name.text = HtmlUtil.htmlDecode(UserService.getInstance().screenName)

        } else {
            requireView().sign_in_ll.visibility = View.VISIBLE
            requireView().signed_in_ll.visibility = View.GONE
            if (refresh) {
                requireView().sign_in_ll.post{
                    requireView().sign_in_ll.requestFocus()
                }
            }
        }
    }

    /**
     * Only for a signed-up user, this asks UserService to fetch the user's info again, tagged with
     * SIGN_IN_REFRESH and this header's source.
     */
    private fun refreshUser() {
        if (UserService.getInstance().isSignedUp) {
            UserService.getInstance().frequentlyUserInfo(UserService.getInstance().userToken,
                    SignUpMessage(UserService.SIGN_IN_REFRESH, "live_home_header"))
        }
    }

    private fun resetListener() {
        requireView().tab_recycler_view.setOnItemListener(object : TvRecyclerView.OnItemListener {
            // The listener is told first; then the leaving tab is restyled and, if its focus had
            // settled, its time is reported.
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View, position: Int) {
                onItemListener?.onItemPreSelected(position)
                lostFocusOnPosition(itemView, position)
            }

            // Selection is not forwarded here; focusOnPosition forwards it after the 300 ms delay.
            override fun onItemSelected(parent: TvRecyclerView?, itemView: View, position: Int) {
                focusOnPosition(itemView, position)
            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View, position: Int) {
                onItemListener?.onReviseFocusFollow(position)
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View, position: Int) {
                onItemListener?.onItemClick(position)
            }
        })
    }

    /**
     * The observer is tied to viewLifecycleOwner and registered before fetchTabs, so the fetched
     * result reaches it. If tabsList is null, tabs are still fetched but nothing observes them.
     */
    fun initData() {
        homeTabsViewModel?.also {
            it.tabsList?.also { live ->
                live.observe(viewLifecycleOwner, Observer {
                    // A null or empty result leaves only the "我的" tab, reports failure to
                    // homePageListener and focuses the first child once it has been laid out.
                    if (it.isNullOrEmpty()) {
                        val list = ArrayList<HelperMenu>()
                        val helperMenu = HelperMenu()
                        helperMenu.menuName = "我的"
                        list.add(helperMenu)
                        tabData = list
                        homePageListener?.onMenuFailed()
                        requireView().tab_recycler_view.post {
                            requireView().tab_recycler_view.getChildAt(0)?.requestFocus()
                        }
                        homeTabsAdapter.refreshData(list)
                    } else {
                        val helperMenu = HelperMenu()
                        helperMenu.menuName = "我的"
                        // The data is copied before the fixed entry is inserted, so the observed
                        // list is not changed. For example, data [A, B] gives tabs [我的, A, B], and
                        // data index i becomes tab position i+1.
                        val tabs = ArrayList(it)
                        tabs.add(0,helperMenu)
                        tabData = tabs
                        homePageListener?.onMenuLoaded(tabs)
                        homeTabsAdapter.refreshData(tabs)
                    }
                })
            }
        }
        homeTabsViewModel?.fetchTabs()
    }

    /**
     * Resetting focusedTime means a tab passed over in under 300 ms is never reported. For
     * example, moving across tabs 1, 2 and 3 at 100 ms steps sends only onItemSelected(3), 300 ms
     * after reaching tab 3.
     */
    private fun focusOnPosition (itemView: View, position: Int) {
        focusedTime = 0L
        if (position == livePosition) {
            requireView().tab_recycler_view.setBackgroundResource(R.color.black_20)
        } else {
            requireView().tab_recycler_view.setBackgroundResource(R.color.transparent)
        }

        setSelectItemView(itemView, position)
        if (delayFocusHandler.hasMessages(TAB_FLINGING)) {
            delayFocusHandler.removeMessages(TAB_FLINGING)
        }
        val msg = delayFocusHandler.obtainMessage(TAB_FLINGING)
        msg.arg1 = position
        delayFocusHandler.sendMessageDelayed(msg, 300)
    }

    /**
     * Reporting needs focusedTime to be nonzero, which only the delayed message or onResume sets.
     */
    private fun lostFocusOnPosition (itemView: View, position: Int) {
        setPreSelectItemViewColor(itemView, position)
        if (focusedTime != 0L) {
            tabReport(position)
        }
    }

    /**
     * Any earlier preSelectItemView is reset to white. If the view losing selection is still
     * selectItemView, it gets blue text and its currentImage at 1.15 scale; otherwise it returns
     * to the plain image at normal scale.
     */
    private fun setPreSelectItemViewColor(itemView: View, position: Int) {
        if (preSelectItemView != null) {
            setTvColor(preSelectItemView!!, R.color.white)
        }
        if (itemView == selectItemView) {
            preSelectItemView = itemView
            prePosition = position
            setTvColor(itemView, R.color.color_289efe)
            setMenuImage(itemView, position, 2, 1.15f, 1.15f)
        } else {
            setTvColor(itemView, R.color.white)
            setMenuImage(itemView, position, 0, 1.0f, 1.0f)
        }
    }

    /**
     * The newly selected tab gets white text and its focusImage at 1.15 scale, and any
     * preSelectItemView is reset to its plain look.
     */
    private fun setSelectItemView(itemView: View, position: Int) {
        tabPosition = position
        selectItemView = itemView
        setTvColor(itemView, R.color.white)
        if (preSelectItemView != null) {
            setTvColor(preSelectItemView!!, R.color.white)
            setMenuImage(preSelectItemView, prePosition, 0, 1.0f, 1.0f)
        }
        setMenuImage(itemView, position, 1, 1.15f, 1.15f)
    }

    /**
     * The type chooses the image: 0 is image, 1 is focusImage and any other value is currentImage.
     * The position indexes tabData, which includes "我的" at 0, and ArrayList.get throws if the
     * position is not below its size.
     */
    private fun setMenuImage(view: View?, position: Int, type: Int, scaleX: Float, scaleY: Float) {
        val menuIm: ImageView? = view?.findViewById(R.id.iv_menu)
        if (menuIm != null) {
            val menu: HelperMenu? = tabData?.get(position)
            if (menu != null) {
                val image: String = when (type) {
                    0 -> menu.image
                    1 -> menu.focusImage
                    else -> menu.currentImage
                }
                GlideUtil.loadImage(image, menuIm)
                ViewAnimateUtil.animate(menuIm, scaleX, scaleY)
            }
        }
    }

    private fun setTvColor(view: View?, colorId: Int) {
        val menuTv: TextView? = view?.findViewById(R.id.tv_name)
        menuTv?.setTextColor(ContextCompat.getColor(context!!, colorId))
    }

    /**
     * The parameter shadows the field and is used as an index among the recycler's attached
     * children, not as an adapter position. A tag of 0 gives white text; any other tag gives blue.
     */
    fun setRecommendTabColor(tabPosition: Int , tag: Int = 0) {
        val view: View? = requireView().tab_recycler_view.getChildAt(tabPosition)
        if (view != null) {
            val menuTv: TextView? = view.findViewById(R.id.tv_name)
            if (tag == 0) {
                menuTv?.setTextColor(ContextCompat.getColor(context!!,R.color.white))
            } else {
                menuTv?.setTextColor(ContextCompat.getColor(context!!,R.color.color_289efe))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Focus time restarts on resume. Registration is guarded because EventBus throws when the
        // same subscriber registers twice.
        focusedTime = System.currentTimeMillis()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Unregistering here rather than in onPause keeps sign-in events flowing while paused.
     * Clearing the handler stops a pending selection from firing after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        delayFocusHandler.removeCallbacksAndMessages(null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sign_in_ll -> {
                // The source tag lets onMessageEvent tell whether this header started the sign-in
                // and should move focus.
                EventBus.getDefault().post(SignUpMessage(UserService.SIGN_IN, "live_home_header"))
            }
            R.id.signed_in_ll -> {
                // Logout only happens on the dialog's right button; the resulting SIGN_IN_EXIT
                // message updates the header.
                SignInPromoDialogUtil.showSignInLogOutDialog(context!!, object: SignInPromoDialogUtil.CallBack{
                    override fun rightClick() {
                        UserService.getInstance().logout(SignUpMessage(UserService.SIGN_IN_EXIT, "live_home_header"))
                    }
                    override fun leftClick() {}
                })
            }
            R.id.history_ll -> {
                ARouter.getInstance().build( "/activity/history_and_favorites_activity").navigation()
            }

            R.id.search_ll -> {
                ARouter.getInstance().build( "/activity/search_activity").navigation()
            }
            R.id.iv_header_ad -> {
                GlobalSettingUtil.headerAdClicked(context!!)
            }
        }
    }

    /**
     * Handles sign-up state messages posted on EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SignUpMessage) {
        LogUtil.v(TAG, "message.type : " + message.type + " -- message.source : " + message.source)
        // Only messages tagged "live_home_header" count as started here.
        val isCurrentSource = "live_home_header" == message.source
        // SIGN_IN_SUCCESS and SIGN_IN_EXIT move focus to the visible user entry only when this
        // header started the action. SIGN_IN_REFRESH refreshes the user display without moving
        // focus.
        when (message.type) {
            UserService.SIGN_IN_SUCCESS -> {
                updateUser(isCurrentSource)
            }
            UserService.SIGN_IN_FAILURE -> {
                message.msg
            }
            UserService.SIGN_IN_REFRESH -> {
                updateUser(false)
            }
            UserService.SIGN_IN_EXIT -> {
                updateUser(isCurrentSource)
            }
        }
    }

    /**
     * onItemSelected reaches implementers only through the 300 ms delayed message; the other
     * callbacks are forwarded directly from the recycler.
     */
    interface OnItemListener {
        fun onItemPreSelected(position: Int)
        fun onItemSelected(position: Int)
        fun onReviseFocusFollow(position: Int)
        fun onItemClick(position: Int)
    }

    /**
     * The duration runs from focusedTime to now. The size check skips positions beyond tabData,
     * and the report carries the tab's menuName and the home activity's canonical class name.
     */
    private fun tabReport(pos: Int) {
        val duration = System.currentTimeMillis() - focusedTime
        if ((tabData?.size ?: 0) > pos) {
            PortUtil.portTab(context, HomePageActivity::class.java.canonicalName,tabData?.get(pos)?.menuName,duration)
        }
    }

    /**
     * This returns true only when the recycler view itself holds focus, not when one of its child
     * tabs does.
     */
    fun isFocusOnRV(): Boolean {
        return requireView().tab_recycler_view.isFocused
    }
}
