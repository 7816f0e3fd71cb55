/*
 * Drives the profile tab of the home screen: a sign-in or VIP card, a grid of tool tiles, and two
 * horizontal rows for watch history and favourites. Each onResume calls fetchHistory, and the
 * history observer always calls fetchFavourites once it has handled a result, so the favourites
 * row reloads after every history result. Account changes arrive as SignUpMessage events on the
 * default EventBus, which is registered in onCreateView and left registered until onDestroy. The
 * onViewDestroyed flag makes those handlers skip events that arrive while no view exists. Shared
 * fields carry state between callbacks: historyPosition links item selection to the delete dialog
 * and the delete result, and isFocusOnSetting and clickedOnFavoriteOrHistory decide when focus is
 * moved back to the settings tile.
 */
package tv.klk.video.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.owen.tvrecyclerview.widget.TvRecyclerView

import java.text.MessageFormat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import tv.huan.apilibrary.asset.UserFavorite
import tv.huan.apilibrary.asset.UserHistory
import tv.huan.apilibrary.util.HtmlUtil
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.eventbean.HistoryMessage
import tv.huan.userlibrary.eventbean.SignUpMessage
import tv.huan.userlibrary.util.GeneralToastUtil
import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.NormalToastUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.R
import tv.klk.video.callback.HomePageListener
import tv.klk.video.ui.BaseFragment
import tv.klk.video.ui.adapter.MineFavouritesAdapter
import tv.klk.video.ui.adapter.MineHistoryAdapter
import tv.klk.video.ui.dialog.SignInPromoDialogUtil
import tv.klk.video.ui.itemdecoration.MineHistoryItemDecoration
import tv.klk.video.ui.view.CircleImageView
import tv.klk.video.ui.viewmodel.MineViewModel
import tv.klk.video.util.DateUtil
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.ItemSelectUtil
import tv.klk.video.util.OpenUtil

/**
 *  description : 我的界面
 */
class MineFragment() : BaseFragment(), View.OnClickListener, View.OnFocusChangeListener {

    companion object {
        const val TAG = "MineFragment"
    }


    /**
     * Set in onViewCreated and null before that, so the ?. calls on it do nothing until the view
     * has been created.
     */
    var mineViewModel: MineViewModel? = null

    /**
     * Holds the same list object the favourites LiveData delivered, because the observer assigns
     * the list rather than copying it. Click handlers index into it by adapter position.
     */
    private var favouritesData: ArrayList<UserFavorite>? = null
    /**
     * The fragment's own copy of the latest history list. The removeResult observer deletes from
     * it by historyPosition, and the item-click handler reads cid from it by position.
     */
    var historyData: ArrayList<UserHistory>? = null

    private var mineHistoryAdapter: MineHistoryAdapter? = null
    private var mineFavouritesAdapter: MineFavouritesAdapter? = null

    /**
     * Stays -1 when the no-argument constructor is used, so scrollToTop then acts only for a
     * request with tab -1.
     */
    private var mTabPosition: Int? = -1

    private var homePageListener: HomePageListener? = null

    /**
     * Index of the history item that last got selection. It is -1 until any item is selected, and
     * the delete guard rejects -1.
     */
    var historyPosition = -1

    /**
     * True only while the settings tile holds focus. The favourites observer reads it to scroll
     * down and put focus back on the tile after the rows above it change.
     */
    private var isFocusOnSetting = false

    /**
     * Set when a history or favourite item is clicked. The next onResume reads it once and clears
     * it, then scrolls to the bottom and focuses the settings tile.
     */
    private var clickedOnFavoriteOrHistory = false

    /**
     * The EventBus subscription outlives the view, so SignUpMessage events can arrive after
     * onDestroyView. This flag lets the handler return before requireView() would throw.
     */
    private var onViewDestroyed = false

    /**
     * Receives showTab and hideTab calls from the scroll listener. It may stay null, and then
     * scrolling changes nothing outside this fragment.
     */
    fun setHomePageListener(homePageListener: HomePageListener?) {
        this.homePageListener = homePageListener
    }

    /**
     * Scrolls to the top only when the requested tab is this fragment's tab. It uses
     * requireView(), so it throws IllegalStateException if called while no view exists.
     */
    override fun scrollToTop(tabPosition: Int) {
        super.scrollToTop(tabPosition)
        LogUtil.v(
            TAG,
            "scrollToTop -> tabPosition $tabPosition || mTabPosition : $mTabPosition"
        )
        if (tabPosition == mTabPosition) {
            requireView().findViewById<NestedScrollView>(R.id.scrollView).fullScroll(View.FOCUS_UP)
        }
    }

    /**
     * Stores the tab index that scrollToTop compares against.
     */
    constructor(tabPosition: Int) : this() {
        mTabPosition = tabPosition
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.v(TAG, "onCreateView")
        // onCreateView can run again while the fragment still exists and is still subscribed.
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        onViewDestroyed = false
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LogUtil.v(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to the fragment rather than to its view, so the same instance
        // and its LiveData are reused when the view is recreated.
        mineViewModel =
            ViewModelProviders.of(this, null).get(MineViewModel::class.java)
        initView()
    }

    /**
     * Order matters here. updateUser first picks the signed-in or signed-out card, refreshUser
     * then asks for fresh account data, and sizing runs before listeners, adapters and observers
     * are attached.
     */
    private fun initView() {
        updateUser(true, false)
        refreshUser()
        initViewSize()

        requireView().findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                LogUtil.v(TAG, "onScrollChange -> scrollX : $scrollX || scrollY : $scrollY")
                LogUtil.v(
                    TAG,
                    "onScrollChange -> oldScrollX : $oldScrollX || oldScrollY : $oldScrollY"
                )
                // Uses two thresholds so the tab bar does not flicker. At scrollY 100 after
                // scrolling down, the tab stays shown; at 151 it hides; scrolling back to 100
                // keeps it hidden until scrollY drops to 50 or less.
                if (requireView().findViewById<NestedScrollView>(R.id.scrollView).scrollY <= 50) {
                    homePageListener?.showTab()
                } else if (requireView().findViewById<NestedScrollView>(R.id.scrollView).scrollY > 150) {
                    homePageListener?.hideTab()
                }
            }
        })

        // Every tile and button sends clicks to onClick, which picks the action by view id. Only
        // tv_sign_in, cl_setting and the two signed-in buttons also get focus callbacks.
        requireView().findViewById<ConstraintLayout>(R.id.cl_projection).setOnClickListener(this)

        requireView().findViewById<ConstraintLayout>(R.id.cl_consumption_history)
            .setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.tv_sign_in).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_sign_in).setOnFocusChangeListener(this)

        requireView().findViewById<ConstraintLayout>(R.id.cl_setting).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_setting).setOnFocusChangeListener(this)

        requireView().findViewById<ConstraintLayout>(R.id.cl_contact_us).setOnClickListener(this)

        requireView().findViewById<ConstraintLayout>(R.id.cl_device_info).setOnClickListener(this)

        requireView().findViewById<ConstraintLayout>(R.id.cl_error_report)
            .setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.tv_signed_in_right).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_signed_in_right).setOnFocusChangeListener(this)

        requireView().findViewById<TextView>(R.id.tv_signed_in_left).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_signed_in_left).setOnFocusChangeListener(this)


        mineHistoryAdapter = MineHistoryAdapter()
        requireView().findViewById<TvRecyclerView>(R.id.rv_history).adapter = mineHistoryAdapter
        requireView().findViewById<TvRecyclerView>(R.id.rv_history).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Item spacing is read from a dimen resource and converted with dp2Px. The favourites row
        // below uses the same decoration class with its own dimen.
        requireView().findViewById<TvRecyclerView>(R.id.rv_history).addItemDecoration(
            MineHistoryItemDecoration(
                DimenUtil.dp2Px(
                    context!!, R.dimen
                        .fragment_mine_history_rv_item_spacing
                )
            )
        )

        mineFavouritesAdapter = MineFavouritesAdapter()
        requireView().findViewById<TvRecyclerView>(R.id.rv_favourites).adapter =
            mineFavouritesAdapter
        requireView().findViewById<TvRecyclerView>(R.id.rv_favourites).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        requireView().findViewById<TvRecyclerView>(R.id.rv_favourites).addItemDecoration(
            MineHistoryItemDecoration(
                DimenUtil.dp2Px(
                    context!!, R.dimen
                        .fragment_mine_favourites_rv_item_spacing
                )
            )
        )

        initListener()

        // A non-empty result shows the section and refreshes the row; a null or empty result hides
        // the section. Either way, favourites are fetched next, so they always follow a history
        // result.
        mineViewModel?.historyData?.observe(viewLifecycleOwner) {
            LogUtil.v(TAG, "historyData changed!")
            if (!it.isNullOrEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_history)?.visibility =
                    View.VISIBLE
                // The list is created on the first result only. Later results use clear and
                // addAll, so historyData stays the same object across refreshes.
                if (historyData == null) {
                    historyData = ArrayList()
                }
                historyData?.clear()
                historyData?.addAll(it)
                mineHistoryAdapter?.refreshData(historyData!!)
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.cl_history)?.visibility =
                    View.GONE
            }
            mineViewModel?.fetchFavourites()
        }

        // A non-empty list shows and refreshes the favourites row; a null or empty list hides the
        // section.
        mineViewModel?.favouritesData?.observe(viewLifecycleOwner) {
            LogUtil.v(TAG, "favouritesData changed!")
            if (!it.isNullOrEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_favourites)?.visibility =
                    View.VISIBLE
                favouritesData = it
                mineFavouritesAdapter?.refreshData(favouritesData!!)
                // If the settings tile had focus when the rows changed, it scrolls to the bottom
                // and focuses settings again so focus stays on the tile.
                if (isFocusOnSetting) {
                    requireView().findViewById<NestedScrollView>(R.id.scrollView)
                        .fullScroll(View.FOCUS_DOWN)
                    requireView().findViewById<ConstraintLayout>(R.id.cl_setting).requestFocus()
                }
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.cl_favourites)?.visibility =
                    View.GONE
            }

        }

        // A result of exactly 0 counts as success. Then the entry at historyPosition is removed
        // and the adapter is told about it. Null or any other value shows a failure toast.
        // historyPosition must still be the index that was sent to removeHistory.
        mineViewModel?.removeResult?.observe(viewLifecycleOwner) {
            LogUtil.v(TAG, "removeResult changed : $it")
            if (it != null && it == 0) {
                historyData?.removeAt(historyPosition)
                mineHistoryAdapter?.notifyItemRemoved(historyPosition)
                afterHistoryRemoved()
            } else {
                NormalToastUtil.showToast(
                    context!!,
                    context!!.getString(R.string.history_item_remove_failed)
                )
            }
        }

    }

    /**
     * History, and through its observer favourites, is refetched on every resume. Passing true for
     * onResume skips initVipStatus, so the VIP styling set by the last refresh stays in place.
     */
    override fun onResume() {
        super.onResume()
        LogUtil.v(TAG, "onResume")
        onViewDestroyed = false
        mineViewModel?.fetchHistory(context)
        updateUser(true, false)
        // The flag is handled once: it is cleared first, then the view scrolls to the bottom and
        // focuses the settings tile.
        if (clickedOnFavoriteOrHistory) {
            clickedOnFavoriteOrHistory = false
            requireView().findViewById<NestedScrollView>(R.id.scrollView)
                .fullScroll(View.FOCUS_DOWN)
            requireView().findViewById<ConstraintLayout>(R.id.cl_setting).requestFocus()
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtil.v(TAG, "onPause")
    }

    override fun onStop() {
        super.onStop()
        LogUtil.v(TAG, "onStop")
    }

    override fun onDestroyView() {
        LogUtil.v(TAG, "onDestroyView")
        // Set before super.onDestroyView so that any event handled from then on sees the view as
        // gone.
        onViewDestroyed = true
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.v(TAG, "onDestroy")
        // Unregistering happens here, not in onDestroyView, because registration is meant to last
        // as long as the fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Shows one of two cards based on isSignedUp. When onResume is false, the signed-in branch
     * also calls initVipStatus. When focusOnButton is true, focus goes to tv_signed_in_left if
     * signed in, or to tv_sign_in if signed out.
     */
    private fun updateUser(onResume: Boolean, focusOnButton: Boolean) {
        if (UserService.getInstance().isSignedUp) {
            requireView().findViewById<RelativeLayout>(R.id.rl_sign_in).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_signed_in).visibility = View.VISIBLE
            GlideUtil.loadImage(
                UserService.getInstance().avatar,
                requireView().findViewById<CircleImageView>(R.id.civ_avatar_signed_in),
                R.drawable.avatar_default
            )
            // The screen name goes through htmlDecode before display, so HTML entities in it
            // appear as characters.
            requireView().findViewById<TextView>(R.id.tv_moniker).text =
                HtmlUtil.htmlDecode(UserService.getInstance().screenName)
            requireView().findViewById<TextView>(R.id.tv_sign_in).text =
                context!!.resources.getString(R.string.mine_sign_out)
            if (focusOnButton) {
                requireView().findViewById<TextView>(R.id.tv_signed_in_left).requestFocus()
            }
            if (!onResume) {
                initVipStatus()
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_sign_in).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_signed_in).visibility = View.GONE
            requireView().findViewById<CircleImageView>(R.id.civ_avatar)
                .setImageResource(R.drawable.avatar_default)
            // The background is reset here because refreshVipStatus may have set the VIP drawable
            // on this same layout before sign-out.
            requireView().findViewById<ConstraintLayout>(R.id.cl_sign_in)
                .setBackgroundResource(R.color.white_10)
            requireView().findViewById<TextView>(R.id.tv_sign_in).text =
                context!!.resources.getString(R.string.mine_sign_in)
            if (focusOnButton) {
                requireView().findViewById<TextView>(R.id.tv_sign_in).requestFocus()
            }
        }
    }

    /**
     * This sets the non-VIP look and clears the status text. refreshVipStatus, run on
     * VIP_STATUS_REFRESHED events, then switches to the VIP look or fills in the status text.
     */
    private fun initVipStatus() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_sign_in)
            .setBackgroundResource(R.color.white_10)
        requireView().findViewById<CircleImageView>(R.id.civ_avatar_signed_in)
            .setBorderColor(Color.parseColor("#5A6699"))
        requireView().findViewById<TextView>(R.id.tv_moniker)
            .setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<ImageView>(R.id.iv_badge)
            .setImageResource(R.drawable.mine_non_vip_badge)
        requireView().findViewById<TextView>(R.id.tv_vip_status)
            .setTextColor(resources.getColor(R.color.color_B3BEDA))
        requireView().findViewById<TextView>(R.id.tv_vip_status).text = ""

        requireView().findViewById<TextView>(R.id.tv_signed_in_left).text =
            getString(R.string.mine_buy_vip)
        requireView().findViewById<TextView>(R.id.tv_signed_in_left)
            .setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<TextView>(R.id.tv_signed_in_left)
            .setBackgroundResource(R.drawable.mine_btn_normal_buy_vip_bg)

        requireView().findViewById<TextView>(R.id.tv_signed_in_right)
            .setTextColor(resources.getColor(R.color.white))
        requireView().findViewById<TextView>(R.id.tv_signed_in_right)
            .setBackgroundResource(R.drawable.mine_btn_normal_bg)
    }

    /**
     * Has three cases. A current VIP gets the full VIP styling plus a due-date text. An old VIP
     * (oldVIP == 1) or a non-VIP only gets different button and status texts, and colours and
     * backgrounds stay as they were.
     */
    private fun refreshVipStatus() {
        if (UserService.getInstance().isVip) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_sign_in)
                .setBackgroundResource(R.drawable.mine_vip_bg)
            requireView().findViewById<CircleImageView>(R.id.civ_avatar_signed_in)
                .setBorderColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<TextView>(R.id.tv_moniker)
                .setTextColor(resources.getColor(R.color.color_744C00))
            requireView().findViewById<ImageView>(R.id.iv_badge)
                .setImageResource(R.drawable.mine_vip_badge)
            requireView().findViewById<TextView>(R.id.tv_vip_status)
                .setTextColor(resources.getColor(R.color.color_9F7123))
            // lastVipTime is formatted by DateUtil.formatMilli and substituted into the
            // mine_user_vip_due_date pattern with MessageFormat.
            requireView().findViewById<TextView>(R.id.tv_vip_status).text =
                MessageFormat.format(
                    getString(R.string.mine_user_vip_due_date),
                    DateUtil.formatMilli(
                        UserService.getInstance().lastVipTime
                    )
                )

            requireView().findViewById<TextView>(R.id.tv_signed_in_left).text =
                getString(R.string.mine_vip_renew)

            // Colour state lists are used here, so the VIP button text colour changes with the
            // button's focus or press state, unlike the plain colours in initVipStatus.
            requireView().findViewById<TextView>(R.id.tv_signed_in_left)
                .setTextColor(resources.getColorStateList(R.color.mine_vip_btn_tc))
            requireView().findViewById<TextView>(R.id.tv_signed_in_left)
                .setBackgroundResource(R.drawable.mine_btn_vip_normal_bg)

            requireView().findViewById<TextView>(R.id.tv_signed_in_right)
                .setBackgroundResource(R.drawable.mine_btn_vip_normal_bg)
            requireView().findViewById<TextView>(R.id.tv_signed_in_right)
                .setTextColor(resources.getColorStateList(R.color.mine_vip_btn_tc))
        } else if (UserService.getInstance().oldVIP == 1) {
            requireView().findViewById<TextView>(R.id.tv_signed_in_left).text =
                getString(R.string.mine_vip_renew)
            requireView().findViewById<TextView>(R.id.tv_vip_status).text =
                getString(R.string.mine_user_vip_over_due)
        } else {
            requireView().findViewById<TextView>(R.id.tv_signed_in_left).text =
                getString(R.string.mine_buy_vip)
            requireView().findViewById<TextView>(R.id.tv_vip_status).text =
                getString(R.string.mine_user_vip_to_buy)
        }
    }


    /**
     * This only runs when signed in. It passes a SIGN_IN_REFRESH message, and those events are
     * handled below by updateUser(false, false).
     */
    private fun refreshUser() {
        if (UserService.getInstance().isSignedUp) {
            UserService.getInstance().frequentlyUserInfo(
                UserService.getInstance().userToken,
                SignUpMessage(UserService.SIGN_IN_REFRESH, "live_home_mine")
            )

        }
    }

    /**
     * The four tool tiles next to and below the card share a computed width. For example, with a
     * fragment width of 1600 px, a card width of 560 px and spacing of 20 px, each gets (1600 −
     * 560 − 2 × 20) / 2 = 500 px. Integer division drops any odd pixel.
     */
    private fun initViewSize() {
        val width =
            DimenUtil.getHomeFragmentWidth(context!!) - DimenUtil.dp2Px(
                context!!,
                R.dimen.fragment_mine_tool_spacing
            )

        val signInConstraintLayout = requireView().findViewById<ConstraintLayout>(R.id.cl_sign_in)
        // Layout params are changed in place and no setLayoutParams call follows. This runs from
        // onViewCreated, before the view's first layout pass.
        val signInConstraintLayoutParams = signInConstraintLayout.layoutParams
        signInConstraintLayoutParams.width =
            DimenUtil.dp2Px(context!!, R.dimen.fragment_mine_cl_sign_in_width)
        signInConstraintLayoutParams.height =
            DimenUtil.dp2Px(context!!, R.dimen.fragment_mine_cl_sign_in_height)

        // This variable holds cl_projection, which shares the card's height and takes the
        // half-width computed below.
        val historyConstraintLayout =
            requireView().findViewById<ConstraintLayout>(R.id.cl_projection)
        val historyConstraintLayoutParams = historyConstraintLayout.layoutParams
        historyConstraintLayoutParams.width =
            (DimenUtil.getHomeFragmentWidth(context!!) - signInConstraintLayoutParams.width - DimenUtil.dp2Px(
                context!!,
                R.dimen.fragment_mine_tool_spacing
            ) * 2) / 2
        historyConstraintLayoutParams.height = signInConstraintLayoutParams.height

        val deviceInfoConstraintLayout =
            requireView().findViewById<ConstraintLayout>(R.id.cl_consumption_history)
        val deviceInfoConstraintLayoutParams = deviceInfoConstraintLayout.layoutParams
        deviceInfoConstraintLayoutParams.width = historyConstraintLayoutParams.width
        deviceInfoConstraintLayoutParams.height = signInConstraintLayoutParams.height

        // The settings tile takes the card's width and the bottom-tools height. cl_contact_us and
        // cl_device_info below reuse the half-width and this height.
        val settingTextView = requireView().findViewById<ConstraintLayout>(R.id.cl_setting)
        val settingTextViewParams = settingTextView.layoutParams
        settingTextViewParams.width =
            DimenUtil.dp2Px(context!!, R.dimen.fragment_mine_cl_sign_in_width)
        settingTextViewParams.height =
            DimenUtil.dp2Px(context!!, R.dimen.fragment_mine_bottom_tools_height)

        val errorReportTextView =
            requireView().findViewById<ConstraintLayout>(R.id.cl_contact_us)
        val errorReportTextViewParams = errorReportTextView.layoutParams
        errorReportTextViewParams.width = historyConstraintLayoutParams.width
        errorReportTextViewParams.height = settingTextViewParams.height

        val contactUsTextView =
            requireView().findViewById<ConstraintLayout>(R.id.cl_device_info)
        val contactUsTextViewParams = contactUsTextView.layoutParams
        contactUsTextViewParams.width = historyConstraintLayoutParams.width
        contactUsTextViewParams.height = settingTextViewParams.height
    }

    /**
     * A new batch is fetched only when the last shown entry has been deleted. Until then,
     * deletions only shrink the local list.
     */
    private fun afterHistoryRemoved() {
        if (historyData?.isEmpty() == true) {
            LogUtil.v(TAG, "该10条历史已删除完毕，重新获取一批")
            mineViewModel?.fetchHistory(context)
        }
    }

    private fun initListener() {

        requireView().findViewById<TvRecyclerView>(R.id.rv_history)
            .setOnItemKeyListener(object : TvRecyclerView.OnItemKeyListener {
                override fun onKeyEvent(event: KeyEvent) {
                    val currentKeyCode = event.keyCode
                    val action = event.action
                    LogUtil.v(
                        TAG,
                        "rv_history onItemKeyListener clicked : $action - $currentKeyCode"
                    )
                    // Only a key-down of the MENU key acts. Other actions and keys, including the
                    // key-up of MENU, are ignored.
                    when (action) {
                        KeyEvent.ACTION_DOWN -> {
                            when (currentKeyCode) {

                                KeyEvent.KEYCODE_MENU -> {
                                    // The left button of this dialog asks for the deletion and the
                                    // right button does nothing. The result comes back through
                                    // removeResult.
                                    SignInPromoDialogUtil.showSignInLogOutDialog(context!!, resources.getString(R.string.history_item_remove_dialog_title),
                                    resources.getString(R.string.history_item_remove_left_text),
                                    resources.getString(R.string.history_item_remove_right_text),
                                        object : SignInPromoDialogUtil.CallBack {
                                            override fun leftClick() {
                                                // Rejects the request with a toast when there is no
                                                // list, no selection (-1), or an index past the end.
                                                // For example, with 3 entries, position 3 fails
                                                // because 3 <= 3.
                                                if (historyData.isNullOrEmpty() || historyData?.size ?: 0 <= historyPosition || historyPosition <= -1) {
                                                    NormalToastUtil.showToast(context!!, context!!.getString(R.string.history_item_remove_failed))
                                                    return
                                                }
                                                // Sends the item at the focused position; the list
                                                // is changed only after removeResult reports
                                                // success.
                                                mineViewModel?.removeHistory(context, historyData?.get(historyPosition))
                                            }

                                            override fun rightClick() {
                                            }
                                        })

                                }
                                else -> {

                                }
                            }
                        }
                    }
                }
            })

        requireView().findViewById<TvRecyclerView>(R.id.rv_history)
            .setOnItemListener(object : TvRecyclerView.OnItemListener {
                override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {

                    ItemSelectUtil.onHomeCategoryItemPreSelected(itemView)
                }

                override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                    // Recording the selected index makes the MENU-key dialog act on the item that
                    // currently has focus.
                    historyPosition = position
                    ItemSelectUtil.onHomeCategoryItemSelected(itemView)
                }

                override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                    // Set before the new screen opens, so that the resume on return moves focus to
                    // the settings tile.
                    clickedOnFavoriteOrHistory = true
                    OpenUtil.openType(parent?.context!!, 13, "${historyData?.get(position)?.cid}", "", 5, "我的")
                }

                override fun onReviseFocusFollow(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
                ) {

                }

            })

        requireView().findViewById<TvRecyclerView>(R.id.rv_favourites)
            .setOnItemListener(object : TvRecyclerView.OnItemListener {
                override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                    ItemSelectUtil.onHomeCategoryItemPreSelected(itemView)
                }

                override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                    ItemSelectUtil.onHomeCategoryItemSelected(itemView)
                }

                override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                    clickedOnFavoriteOrHistory = true
                    // cid?.toString() gives null for a missing cid, and TextUtils.isEmpty treats
                    // null as empty, so such items open nothing.
                    if (TextUtils.isEmpty(favouritesData?.get(position)?.cid?.toString())) {
                        return
                    }

                    OpenUtil.openType(parent?.context!!, 13, favouritesData?.get(position)?.cid?.toString()!!, "", 6, "我的")
                }

                override fun onReviseFocusFollow(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
                ) {

                }

            })
    }

    /**
     * Runs on the main thread, so the handler can change views directly once the view check has
     * passed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SignUpMessage) {
        LogUtil.v(TAG, "message.type : ${message.type} -- message.source : ${message.source}")
        LogUtil.v(TAG, "onViewDestroyed : $onViewDestroyed")

        if (onViewDestroyed) return
        // refreshExpAndLevel does nothing.
        when (message.type) {
            // The only place where the VIP look is applied after initVipStatus has reset it.
            UserService.VIP_STATUS_REFRESHED -> {
                refreshVipStatus()
            }
            UserService.SIGN_IN_EXP -> {
                refreshExpAndLevel()
            }

            UserService.SIGN_IN_SUCCESS -> {
                // History is refetched, and favourites follow through the history observer.
                mineViewModel?.fetchHistory(context)

                // The first argument is false, so initVipStatus runs and resets the VIP styling.
                // The sources match those posted with SIGN_IN in onClick, so the tile chosen before
                // signing up opens here. Only the "live_home_mine" source moves focus to the
                // signed-in button.
                updateUser(
                    false, when {
                        message.source == "live_home_mine_cross_screen" -> {
                            gotoCrossScreen()
                            false
                        }
                        message.source == "live_home_mine_orders_history" -> {
                            gotoOrdersHistory()
                            false
                        }
                        message.source == "live_home_mine" -> {
                            true
                        }
                        else -> {
                            false
                        }
                    }
                )
            }
            UserService.SIGN_IN_FAILURE -> {
                // Shows the server message after HTML decoding when it is non-empty, otherwise a
                // fixed fallback text.
                val msg = message.msg
                GeneralToastUtil.showToast(
                    context!!, if (!StringUtil.isEmpty(msg)) HtmlUtil.htmlDecode(msg)
                    else "用户信息获取失败，请重新登录", 1
                )
            }
            UserService.SIGN_IN_REFRESH -> {
                // Because onResume is false here, initVipStatus resets the VIP look until a
                // VIP_STATUS_REFRESHED event arrives.
                updateUser(false, false)
            }
            // logout() is given SIGN_IN_EXIT with source "live_home_mine", so signing out from
            // this screen puts focus on the sign-in button.
            UserService.SIGN_IN_EXIT -> {
                updateUser(false, message.source == "live_home_mine")
            }
        }
    }


    private fun refreshExpAndLevel() {

    }


    /**
     * Any HistoryMessage refetches history, even while no view exists. The observers are bound to
     * viewLifecycleOwner, so LiveData delivers the result only while a view is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: HistoryMessage) {
        LogUtil.v(TAG, "message : $message")
        mineViewModel?.fetchHistory(context)
    }

    /**
     * On the three account buttons, gaining focus only logs the scroll position. The settings tile
     * keeps isFocusOnSetting in step with its focus.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            when (v?.id) {

                R.id.tv_sign_in, R.id.tv_signed_in_left, R.id.tv_signed_in_right -> {
                    LogUtil.v(
                        TAG,
                        "onFocusChange -> scrollView.scrollY : ${requireView().findViewById<NestedScrollView>(
                            R.id.scrollView
                        ).scrollY}"
                    )
                }

                R.id.cl_setting -> {
                    isFocusOnSetting = true
                }
            }
        } else {
            when (v?.id) {

                R.id.cl_setting -> {
                    isFocusOnSetting = false
                }

            }
        }
    }

    /**
     * Tiles that need an account open at once when signed in. Otherwise they post a SIGN_IN
     * request whose source tells the SIGN_IN_SUCCESS handler which screen to open afterwards.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_projection -> {
                if (UserService.getInstance().isSignedUp) {
                    gotoCrossScreen()
                } else {
                    EventBus.getDefault()
                        .post(SignUpMessage(UserService.SIGN_IN, "live_home_mine_cross_screen"))
                }
            }

            R.id.cl_consumption_history -> {
                if (UserService.getInstance().isSignedUp) {
                    gotoOrdersHistory()
                } else {
                    EventBus.getDefault()
                        .post(SignUpMessage(UserService.SIGN_IN, "live_home_mine_orders_history"))
                }
            }

            // When already signed in this does nothing; sign-out goes through the
            // tv_signed_in_right dialog.
            R.id.tv_sign_in -> {
                if (!UserService.getInstance().isSignedUp) {
                    EventBus.getDefault().post(SignUpMessage(UserService.SIGN_IN, "live_home_mine"))
                }
            }

            R.id.cl_setting -> {
                ARouter.getInstance().build("/activity/settings_activity").navigation()
            }

            R.id.cl_device_info -> {
                ARouter.getInstance().build("/activity/device_info_activity").navigation()
            }

            R.id.cl_contact_us -> {
                ARouter.getInstance().build("/activity/contact_us_activity").navigation()
            }

            // Opens the payment screen in every VIP state. Only the button text switches between
            // buy and renew.
            R.id.tv_signed_in_left -> {
                ARouter.getInstance().build("/activity/payment_activity")
                    .navigation()
            }

            // Confirming with the dialog's right button logs out; the left button just closes it.
            // The resulting SIGN_IN_EXIT event switches the card back.
            R.id.tv_signed_in_right -> {
                if (UserService.getInstance().isSignedUp) {
                    SignInPromoDialogUtil.showSignInLogOutDialog(context!!,
                        object : SignInPromoDialogUtil.CallBack {

                            override fun rightClick() {
                                UserService.getInstance()
                                    .logout(SignUpMessage(UserService.SIGN_IN_EXIT, "live_home_mine"))
                            }

                            override fun leftClick() {
                            }
                        })
                }
            }

        }
    }

    /**
     * Called both from a direct tile click and after a sign-in that started from that tile.
     */
    private fun gotoCrossScreen() {
        ARouter.getInstance().build("/activity/cross_screen_activity").navigation()
    }


    /**
     * Reached the same two ways as gotoCrossScreen, for the orders-history tile.
     */
    private fun gotoOrdersHistory() {
        ARouter.getInstance().build("/activity/orders_history_activity").navigation()
    }
}
