/*
 * Builds the rows of a TV home recommend page: each HomeArrangePlate becomes a staggered grid, a
 * horizontal video list, a "sizable" advert block (task tile, large poster, four text rows) or a
 * "fixed" block (left tile, preview player, two banners). getItemViewType picks the layout from
 * the plate's type, its advert count and whether tempList holds preview videos. Binding stores the
 * found views in adapter fields, and the adapter is itself the focus, key and click listener for
 * them, so those callbacks work on whichever sizable or fixed row was bound last. A handler
 * re-posts itself every LOOP_INTERVAL ms to rotate sizableAdvertPosition through 1 to 4, either
 * moving focus or repainting the highlight. Host code feeds preview videos through
 * setRecommendData, then drives the player and stops the rotation through the public methods.
 */
package tv.klk.video.ui.adapter

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirel.edu.tvplayer.bean.MediaBean
import com.owen.tvrecyclerview.widget.TvRecyclerView
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import tv.huan.apilibrary.asset.Advert
import tv.huan.apilibrary.asset.AppPlayer
import tv.huan.apilibrary.asset.HomeArrangePlate
import tv.huan.apilibrary.asset.HomeArrangePlateConfig
import tv.huan.apilibrary.asset.HomeArrangePlateDetail
import tv.huan.apilibrary.asset.LongVideoMetaData
import tv.huan.apilibrary.util.ConvertUtil
import tv.huan.apilibrary.util.HtmlUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.NormalToastUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.entity.RefreshTab
import tv.klk.video.entity.VideoPlayRecord
import tv.klk.video.ui.LooperIntroductionActivity
import tv.klk.video.ui.itemdecoration.MineHistoryItemDecoration
import tv.klk.video.ui.view.PreviewView
import tv.klk.video.ui.view.ScaleAnimationLinearLayout
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.ui.waterfall.HomePageActivity
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.ExposureReportUtil
import tv.klk.video.util.ItemSelectUtil
import tv.klk.video.util.MediaBeanUtil
import tv.klk.video.util.OpenUtil
import tv.klk.video.util.RecommendAdapterUtil
import tv.klk.video.util.StaggerItemHeightUtil
import tv.klk.video.util.ViewAnimateUtil

/**
 * Holds a single set of view fields for each block type, so a second sizable or fixed plate bound
 * later overwrites the references the listeners and the loop handler use.
 */
class RecommendAdapter(context: Context) : BaseAdapter<HomeArrangePlate<Any>>(), View.OnFocusChangeListener, View.OnKeyListener, View.OnClickListener {

    companion object {
        const val TAG: String = "RecommendAdapter"

        /**
         * Message code the loop handler posts and removes; every scheduling call uses it, so
         * removing it cancels any pending rotation tick.
         */
        const val LOOP_WHAT: Int = 100
        /**
         * Delay between rotation ticks in milliseconds, so a tick fires five seconds after it is
         * posted or after a row last took focus.
         */
        const val LOOP_INTERVAL: Long = 5000

        /**
         * Rotates the sizable block one row per tick and schedules the next tick; it keeps only a
         * weak reference to the adapter, so after the adapter is collected a tick does nothing and
         * posts no further message, which ends the loop.
         */
        private class SizableLoopHandler internal constructor(recommendAdapter: RecommendAdapter) :
            Handler() {
            private var mRecommendAdapter: WeakReference<RecommendAdapter>

            init {
                mRecommendAdapter = WeakReference(recommendAdapter)
            }

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val recommendAdapter = mRecommendAdapter.get()
                if (recommendAdapter != null) {
                    // Wraps the position so it cycles 1, 2, 3, 4, 1; from 4 it goes back to 1, and
                    // from the starting value 0 it steps to 1.
                    if (recommendAdapter.sizableAdvertPosition >= 4) {
                        recommendAdapter.sizableAdvertPosition = 1
                    } else {
                        recommendAdapter.sizableAdvertPosition++
                    }
                    // With focus inside the rows, moving focus makes onFocusChange repaint the row
                    // and load the poster; otherwise no view takes focus and setLoopHover paints
                    // the highlight directly.
                    if (recommendAdapter.isFocusInSizable) {
                        when (recommendAdapter.sizableAdvertPosition) {
                            1 -> {
                                recommendAdapter.rl_first?.requestFocus()
                            }
                            2 -> {
                                recommendAdapter.rl_second?.requestFocus()
                            }
                            3 -> {
                                recommendAdapter.rl_third?.requestFocus()
                            }
                            4 -> {
                                recommendAdapter.rl_fourth?.requestFocus()
                            }
                        }
                    } else {
                        when (recommendAdapter.sizableAdvertPosition) {
                            1 -> {
                                recommendAdapter.setLoopHover(
                                    recommendAdapter.tv_array[0],
                                    recommendAdapter.tv_array[1],
                                    recommendAdapter.rl_first
                                )
                                // Records the newly painted row so the next tick or focus change
                                // can restore it to the plain style.
                                recommendAdapter.preFocusedTvArray[0] = recommendAdapter.tv_array[0]
                                recommendAdapter.preFocusedTvArray[1] = recommendAdapter.tv_array[1]
                                recommendAdapter.preFocused_Rl = recommendAdapter.rl_first
                            }
                            2 -> {
                                recommendAdapter.setLoopHover(
                                    recommendAdapter.tv_array[2],
                                    recommendAdapter.tv_array[3],
                                    recommendAdapter.rl_second
                                )
                                recommendAdapter.preFocusedTvArray[0] = recommendAdapter.tv_array[2]
                                recommendAdapter.preFocusedTvArray[1] = recommendAdapter.tv_array[3]
                                recommendAdapter.preFocused_Rl = recommendAdapter.rl_second
                            }
                            3 -> {
                                recommendAdapter.setLoopHover(
                                    recommendAdapter.tv_array[4],
                                    recommendAdapter.tv_array[5],
                                    recommendAdapter.rl_third
                                )
                                recommendAdapter.preFocusedTvArray[0] = recommendAdapter.tv_array[4]
                                recommendAdapter.preFocusedTvArray[1] = recommendAdapter.tv_array[5]
                                recommendAdapter.preFocused_Rl = recommendAdapter.rl_third
                            }
                            4 -> {
                                recommendAdapter.setLoopHover(
                                    recommendAdapter.tv_array[6],
                                    recommendAdapter.tv_array[7],
                                    recommendAdapter.rl_fourth
                                )
                                recommendAdapter.preFocusedTvArray[0] = recommendAdapter.tv_array[6]
                                recommendAdapter.preFocusedTvArray[1] = recommendAdapter.tv_array[7]
                                recommendAdapter.preFocused_Rl = recommendAdapter.rl_fourth
                            }
                        }
                    }
                    // Drops any tick already queued, for example one posted by onFocusChange, so
                    // that only one tick is pending when the next is posted.
                    if (msg.target.hasMessages(LOOP_WHAT)) {
                        msg.target.removeMessages(LOOP_WHAT)
                    }
                    msg.target.sendEmptyMessageDelayed(LOOP_WHAT, LOOP_INTERVAL)
                }
            }
        }
    }

    /**
     * Views below are filled when a sizable or fixed row is bound and stay null until then, so
     * callers reach them through safe calls.
     */
    private var mContext: Context = context
    private var videoView: PreviewView? = null
    private var rl_poster: RelativeLayout? = null
    /**
     * The four text rows of the sizable block; rows 1 to 4 match sizableAdvertPosition and the
     * advert index they show and open.
     */
    private var rl_first: RelativeLayout? = null
    private var rl_second: RelativeLayout? = null
    private var rl_third: RelativeLayout? = null
    private var rl_fourth: RelativeLayout? = null
    private var sizableIvPoster: ImageView? = null
    private var sizablePlaceHolder: ImageView? = null
    /**
     * Index into globalAdverts of the advert in the large poster; index 0 is the task tile, 1 to 4
     * the rows and, in the fixed block, 5 and 6 the banners.
     */
    private var sizableAdvertPosition = 0
    /**
     * Adverts of the plate bound last as sizable or fixed, read by the poster loads, the reports
     * and every click handler.
     */
    private var globalAdverts: List<Advert>? = null

    private var sizableLLRight: LinearLayout? = null
    /**
     * Two text views per row in row order: indexes 0 and 1 are row 1, 2 and 3 row 2, up to 6 and 7
     * for row 4; the first of a pair is recolored and the second shown or hidden.
     */
    private var tv_array = arrayOfNulls<TextView>(8)
    /**
     * Only index 0 is written; it holds the first text view of the row that last gained focus, so
     * setPreItemViewColor can tell whether the row losing focus was that row.
     */
    private var focusedTvArray = arrayOfNulls<TextView>(2)
    /**
     * Text views and layout of the row currently painted as highlighted, unpainted before another
     * row is painted.
     */
    private var preFocusedTvArray = arrayOfNulls<TextView>(2)

    private var preFocused_Rl: RelativeLayout? = null

    /**
     * Preview playlist built by setRecommendData; besides feeding the player, whether it is empty
     * decides in getItemViewType between the fixed and sizable layouts.
     */
    private var tempList: ArrayList<MediaBean>? = null

    private var preViewRL: RelativeLayout? = null

    private var iv_left_poster: ImageView? = null
    private var iv_left_placeholder: ImageView? = null

    private var rl_left: RelativeLayout? = null

    private var banner_first: RelativeLayout? = null
    private var banner_second: RelativeLayout? = null

    private var iv_banner1: ImageView? = null
    private var iv_banner2: ImageView? = null

    private var bannerTV1: TextView? = null
    private var bannerTV2: TextView? = null

    private var errorTV: TextView? = null
    private var bannerLL: LinearLayout? = null

    private var banner1_holder: ImageView? = null
    private var banner2_holder: ImageView? = null
    /**
     * Sizes in pixels, read again on every bind before any row helper runs, because the staggered
     * and vertical helpers use these fields.
     */
    private var windowWidth: Int = 0
    private var fragmentWidth: Int = 0

    private var homeLeftMargin: Int = 0
    private var staggered_rv_padding_top: Int = 0
    private var staggered_item_spacing: Int = 0
    private var staggered_rv_width_offset: Int = 0

    /**
     * Staggered item selected last, scaled back to normal size when another item is selected.
     */
    private var lastSrvItemView: View? = null

    /**
     * Both flags are set by the host; setLoopHover sends a rotation report only while both are
     * true.
     */
    var isSizableShowing = false
    var isFragmentShowing = false
    /**
     * Created with the adapter and shared by every sizable binding; measureSizableSize starts it
     * and removeMessages stops it.
     */
    private var sizableLoopHandler: SizableLoopHandler = SizableLoopHandler(this)
    /**
     * True while one of the rows holds focus. This switches the handler between moving
     * focus and painting the highlight.
     */
    private var isFocusInSizable = false

    /**
     * Reads the plate and its view type, refreshes the size fields, then hands the row's root view
     * to the helper for that type; only the empty layout returns before executePendingBindings.
     */
    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")
        val binding = holder.dataBinding
        val item = data[position]
        val itemViewType = getItemViewType(position)
        // These sizes are refreshed on every bind, before the type dispatch, because the staggered
        // and vertical helpers read the fields rather than taking arguments.
        windowWidth = DimenUtil.getWindowWidth(mContext)
        fragmentWidth = DimenUtil.getHomeFragmentWidth(mContext)
        homeLeftMargin = DimenUtil.dp2Px(mContext, R.dimen.home_left_margin)
        staggered_rv_padding_top =
            DimenUtil.dp2Px(mContext, R.dimen.staggered_rv_padding_top)
        staggered_item_spacing =
            DimenUtil.dp2Px(mContext, R.dimen.staggered_item_spacing)
        staggered_rv_width_offset =
            DimenUtil.dp2Px(mContext, R.dimen.staggered_rv_width_offset)
        LogUtil.v(TAG, "onBindViewHolder -> itemViewType : $itemViewType")
        // The empty layout has nothing to bind, so it also skips executePendingBindings.
        if (itemViewType == R.layout.recommend_empty_layout) {
            return
        }
        when (itemViewType) {
            R.layout.general_staggered_item -> {
                LogUtil.v(TAG, "item view type is staggered rv !")
                // Keeps RecyclerView from handing this holder to another plate, since listeners
                // and stored fields are set up once per bind.
                holder.setIsRecyclable(false)
                binding.setVariable(BR.homeArrangePlate, item)
                val root = binding.root
                setStaggeredRv(item, root, position)
            }
            R.layout.recommend_item_fixed -> {
                LogUtil.v(TAG, "item view type is fixed !")
                // This layout is chosen only when the plate data is a list of seven or more
                // adverts, so the cast and the indexes 0, 5 and 6 used by measureFixed hold.
                globalAdverts = item.data as List<Advert>
                val root = binding.root
                measureFixed(root)
            }
            R.layout.recommend_item_sizable -> {
                LogUtil.v(TAG, "item view type is sizable !")
                holder.setIsRecyclable(false)
                globalAdverts = item.data as List<Advert>
                val root = binding.root
                // measureSizableSize wires the views and paints row 1; the position is set to 1
                // afterwards so the large poster starts on row 1's advert, matching that
                // highlight.
                measureSizableSize(root)
                sizableAdvertPosition = 1
                RecommendAdapterUtil.loadSizablePoster(
                    globalAdverts,
                    sizableAdvertPosition,
                    sizableIvPoster,
                    sizablePlaceHolder
                )
                // Reports the advert now shown in the large poster, which is row 1's advert at
                // this point.
                RecommendAdapterUtil.sizableReport(
                    mContext,
                    globalAdverts,
                    sizableAdvertPosition,
                    0
                )
                // getItemViewType returns this layout only for exactly five or at least seven
                // adverts, so indexes 1 to 4 always exist here.
                binding.setVariable(BR.advert1, globalAdverts?.get(1))
                binding.setVariable(BR.advert2, globalAdverts?.get(2))
                binding.setVariable(BR.advert3, globalAdverts?.get(3))
                binding.setVariable(BR.advert4, globalAdverts?.get(4))
            }
            R.layout.recommend_item_ver -> {
                LogUtil.v(TAG, "item view type is ver rv !")
                holder.setIsRecyclable(false)
                binding.setVariable(BR.homeArrangePlate, item)
                val root = binding.root
                setVerRv(item, root, position)
            }
            else -> {
            }
        }
        // Applies the variables set above to the views now rather than on the next frame.
        binding.executePendingBindings()
    }

    /** 设置纵向推荐RV数据 */
    private fun setVerRv(
        item: HomeArrangePlate<Any>,
        view: View,
        position: Int
    ) {
        // Lays out a horizontal row of long-video cards: title and padding from showPlateName, a
        // horizontal layout manager, listeners, spacing, then a new RecommendVerticalAdapter
        // filled with the plate data.
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val rvVertical: TvRecyclerView = view.findViewById(R.id.rv_vertical)
        // When showPlateName is 1 the title shows; the first plate on the page gets no top
        // padding, so with position 0 the title sits flush, while later plates get the title
        // padding dimension.
        val showPlateName: Int = item.showPlateName
        if (showPlateName == 1) {
            val paddingTop: Int
            if (position == 0) {
                paddingTop = 0
            } else {
                paddingTop = DimenUtil.dp2Px(
                    mContext,
                    R.dimen.fragment_recommend_ver_title_padding_top
                )
            }
            tvTitle.visibility = View.VISIBLE
            tvTitle.setPadding(homeLeftMargin, paddingTop, 0, 0)
            rvVertical.setPadding(
                homeLeftMargin,
                DimenUtil.dp2Px(mContext, R.dimen.fragment_recommend_ver_rv_padding_top),
                DimenUtil.dp2Px(mContext, R.dimen.home_right_margin),
                0
            )
        } else {
            // Without a title the list itself takes the top padding, again zero only at position
            // 0.
            val rvPadding: Int
            if (position == 0) {
                rvPadding = 0
            } else {
                rvPadding = DimenUtil.dp2Px(
                    mContext,
                    R.dimen.fragment_recommend_ver_rv_padding_top
                )
            }
            tvTitle.visibility = View.GONE
            rvVertical.setPadding(
                homeLeftMargin,
                rvPadding,
                DimenUtil.dp2Px(mContext, R.dimen.home_right_margin),
                0
            )
        }
        /** 设置layoutManager */
        val linearLayoutManager = LinearLayoutManager(
            mContext, LinearLayoutManager.HORIZONTAL, false
        )
        // A new horizontal layout manager on every bind keeps the list scrolling sideways whatever
        // was set before.
        rvVertical.layoutManager = linearLayoutManager

        /** 设置数据 */
        val list = item.data as List<LongVideoMetaData>
        // An empty list clears the old adapter and listener and stops here.
        if (list.isEmpty()) {
            rvVertical.adapter = null
            rvVertical.setOnItemListener(null)
            return
        }
        // Name and showMore are captured by the listeners so clicks and the last-item scaling use
        // this plate's values.
        val plateName = item.plateName
        val showMore = item.showMore
        initVerRvListener(
            plateName, showMore,
            rvVertical, list, item.contentType
        )
        /** 设置间距 */
        LogUtil.v(
            TAG,
            "rv_vertical.itemDecorationCount : " + rvVertical.itemDecorationCount
        )
        // The decoration is added only while none exists, so binding the same view again does not
        // stack extra spacing.
        if (rvVertical.itemDecorationCount == 0) {
            val spacing = DimenUtil.dp2Px(mContext, R.dimen.fragment_recommend_ver_rv_item_spacing)
            val spacingDecoration =
                MineHistoryItemDecoration(spacing)
            rvVertical.addItemDecoration(spacingDecoration)
        }
        // A fresh adapter per bind; showMore is passed on so the adapter and the listeners treat
        // the last item the same way.
        val verticalAdapter = RecommendVerticalAdapter(item.showMore)
        rvVertical.adapter = verticalAdapter
        verticalAdapter.refreshData(list)
    }

    /** 初始化纵向RV监听 */
    private fun initVerRvListener(
        plateName: String,
        showMore: Int,
        rv: TvRecyclerView,
        list: List<LongVideoMetaData>,
        contentType: Int
    ) {
        // Sets the selection and click behavior for the horizontal list; selection styling depends
        // on showMore, and clicks report and then open the item.
        rv.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {}
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                // Ordinary items go through the shared category helper; only when showMore is 1
                // does the last position get a plain 1.1 scale instead. With six items and
                // showMore 1, positions 0 to 4 use the helper and position 5 scales; any showMore
                // other than 0 or 1 sends every position to the plain scale.
                if (showMore == 1 && position != list.size - 1 || showMore == 0) {
                    ItemSelectUtil.onHomeCategoryItemPreSelected(itemView)
                } else {
                    itemView?.animate()?.scaleX(1.1f)?.scaleY(1.1f)?.setDuration(50)?.start()
                }
            }

            // Mirrors onItemPreSelected with the same condition, using the helper's selected state
            // or returning the plain scale to 1.0.
            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                if (showMore == 1 && position != list.size - 1 || showMore == 0) {
                    ItemSelectUtil.onHomeCategoryItemSelected(itemView)
                } else {
                    itemView?.animate()?.scaleX(1.0f)?.scaleY(1.0f)?.setDuration(50)?.start()
                }
            }

            // Reports the click codes first, then opens the decoded action if it is not empty,
            // otherwise opens by the plate's content type and the item id.
            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val metaData = list[position]
                val action = HtmlUtil.htmlDecode(metaData.action)
                LogUtil.v(TAG, "action : $action")
                val clickMonitorCodes = metaData.clickMonitorCodes
                ExposureReportUtil.report(clickMonitorCodes, mContext)
                if (!StringUtil.isEmpty(action)) {
                    OpenUtil.openAction(mContext, action, 1, plateName)
                } else {
                    OpenUtil.openType(mContext, contentType, "${metaData.id}", 1, plateName)
                }
            }
        })
    }

    /** 设置交错RV */
    private fun setStaggeredRv(
        item: HomeArrangePlate<Any>,
        view: View,
        position: Int
    ) {
        // Fills the staggered row: full-size layout params, title and padding by showPlateName,
        // spacing, listeners, an explicit height, then a new StaggeredAdapter.
        val layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        val tvStaggered: TvRecyclerView = view.findViewById(R.id.rv_staggered)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        tvStaggered.layoutParams = layoutParams
        val showPlateName: Int = item.showPlateName
        // Same title rule as the horizontal list: the title shows only when showPlateName is 1,
        // and position 0 gets no top padding.
        if (showPlateName == 1) {
            val paddingTop: Int
            if (position == 0) {
                paddingTop = 0
            } else {
                paddingTop =
                    DimenUtil.dp2Px(mContext, R.dimen.staggered_title_padding_top)
            }
            tvTitle.visibility = View.VISIBLE
            tvTitle.setPadding(homeLeftMargin, paddingTop, 0, 0)
            tvStaggered.setPadding(
                homeLeftMargin,
                staggered_rv_padding_top,
                0,
                0
            )
        } else {
            val rvPadding: Int
            if (position == 0) {
                rvPadding = 0
            } else {
                rvPadding = staggered_rv_padding_top
            }
            tvTitle.visibility = View.GONE
            tvStaggered.setPadding(homeLeftMargin, rvPadding, 0, 0)
        }
        // Uses the same spacing dimension for both directions; setStaggeredRvHeight relies on this
        // value to size the list.
        tvStaggered.setSpacingWithMargins(staggered_item_spacing, staggered_item_spacing)
        val list = item.plateDetails
        val plateName = item.plateName
        initStaggerRvListener(plateName, tvStaggered, list)
        // The height has to be set before the adapter is attached so the grid is laid out at its
        // computed size.
        setStaggeredRvHeight(list, tvStaggered)
        val adapter = StaggeredAdapter(mContext, tvStaggered, list)
        tvStaggered.adapter = adapter
    }

    /**
     * 设置高度
     */
    private fun setStaggeredRvHeight(
        layouts: List<HomeArrangePlateDetail>?,
        staggeredRv: TvRecyclerView
    ) {
        // Sets the list height from the plate layout: sums sizeY of the details in column 1 to get
        // the column height in units, then adds the spacing between units and the top padding.
        LogUtil.v(TAG, "setStaggeredRvHeight")
        // With no details the layout params keep the match-parent values set by setStaggeredRv.
        if (layouts == null || layouts.isEmpty()) {
            return
        }
        var totalSizeY = 0
        var maxRow = 0
        // maxRow ends holding the row of the last detail in the list; only details with col 1 add
        // to the height.
        for (detail in layouts) {
            maxRow = detail.row
            if (detail.col == 1) {
                totalSizeY += detail.sizeY
            }
        }
        val itemHeight =
            StaggerItemHeightUtil.getItemHeight(
                layouts,
                fragmentWidth,
                staggered_item_spacing
            )
        LogUtil.v(TAG, "itemHeight : $itemHeight")
        // Units plus the gaps between them; e.g. itemHeight 200, spacing 20 and column-1 sizes 1
        // and 2 give 3 units, so h = 600 + 40 = 640.
        var h: Int = itemHeight * totalSizeY + (totalSizeY - 1) * staggered_item_spacing
        // One more spacing when maxRow is above 1, so the example becomes 660 before the top
        // padding is added.
        if (maxRow > 1) {
            h += staggered_item_spacing
        }
        val rvLp = staggeredRv.layoutParams as LinearLayout.LayoutParams
        rvLp.height = h + staggered_rv_padding_top
        // Wider than the fragment by the left margin and a fixed offset, so the first column can
        // sit at the home margin.
        rvLp.width = fragmentWidth + homeLeftMargin + staggered_rv_width_offset
        LogUtil.v(TAG, "rvLp.height : " + rvLp.height + " --- rvLp.width : " + rvLp.width)
        staggeredRv.layoutParams = rvLp
    }

    /** 初始化交错RV监听*/
    private fun initStaggerRvListener(
        plateName: String,
        staggeredRv: TvRecyclerView,
        list: List<HomeArrangePlateDetail>
    ) {
        // Cleared so a view from an earlier binding is not scaled when this row's first item is
        // selected.
        lastSrvItemView = null
        staggeredRv.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {}
            // Restores the plain item look: default background, no padding, title hidden and
            // normal scale.
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val rlOuter: RelativeLayout? = itemView?.findViewById(R.id.rl_outer)
                rlOuter?.setBackgroundResource(R.drawable.stagger_item_default_bg)
                rlOuter?.setPadding(0, 0, 0, 0)
                var ll: LinearLayout? = itemView?.findViewById(R.id.ll_title)
                ll?.visibility = View.GONE
                ViewAnimateUtil.animate(itemView, 1.0f, 1.0f, 300)
            }

            // Gives the selected item the focused background, shrinks the last selected item,
            // shows the title only when the config has a non-empty poster title, then enlarges
            // this one.
            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val rlOuter: RelativeLayout? = itemView?.findViewById(R.id.rl_outer)
                rlOuter?.setBackgroundResource(R.drawable.stagger_item_bg)
                val detail = list[position]
                if (lastSrvItemView != null) {
                    ViewAnimateUtil.animate(lastSrvItemView, 1.0f, 1.0f, 300)
                }
                detail?.run {
                    val homeArrangePlateConfig: HomeArrangePlateConfig? = getConfig()
                    homeArrangePlateConfig?.run {
                        if (!StringUtil.isEmpty(getPosterTitle())) {
                            var ll: LinearLayout? = itemView?.findViewById(R.id.ll_title)
                            ll?.visibility = View.VISIBLE
                        }
                    }
                }
                LogUtil.v(TAG, "list.size : " + list.size)
                // A plate with a single item scales to 1.05, any other to 1.1.
                if (list.size == 1) {
                    ViewAnimateUtil.animate(itemView, 1.05f, 1.05f)
                } else {
                    ViewAnimateUtil.animate(itemView, 1.1f, 1.1f)
                }
                // Remembered so the next selection can return this view to normal size.
                lastSrvItemView = itemView
            }

            // Opens the config's action if it is not empty, else opens from the config itself;
            // nothing opens or reports when the detail has no config.
            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val detail = list[position]
                detail?.run {
                    val config = getConfig()
                    config?.run {
                        val action = ConvertUtil.NVL(getAction(), "")
                        if (!StringUtil.isEmpty(action)) {
                            OpenUtil.openAction(mContext, action, 1, plateName)
                        } else {
                            OpenUtil.openHomeArrangePlageConfig(
                                mContext,
                                config,
                                1,
                                plateName
                            )
                        }
                        // The click report is sent after the open call and only inside the config
                        // block.
                        val clickMonitorCodes = detail.clickMonitorCodes
                        ExposureReportUtil.report(clickMonitorCodes, mContext)
                    }
                }
            }
        })
    }

    /**
     * Finds and wires the sizable block's views, loads and reports the task tile (advert 0),
     * paints row 1 as highlighted, sizes the three columns from the fragment width and starts the
     * rotation.
     */
    private fun measureSizableSize(view: View) {
        sizableIvPoster = view.findViewById(R.id.iv_poster)
        sizablePlaceHolder = view.findViewById(R.id.iv_placeholder)
        sizableLLRight = view.findViewById(R.id.ll_right)

        // Text views are stored in row order, two per row, matching the index pairs used by the
        // handler and onFocusChange.
        tv_array[0] = view.findViewById(R.id.tv_first_f)
        tv_array[1] = view.findViewById(R.id.tv_first_s)
        tv_array[2] = view.findViewById(R.id.tv_second_f)
        tv_array[3] = view.findViewById(R.id.tv_second_s)
        tv_array[4] = view.findViewById(R.id.tv_third_f)
        tv_array[5] = view.findViewById(R.id.tv_third_s)
        tv_array[6] = view.findViewById(R.id.tv_fourth_f)
        tv_array[7] = view.findViewById(R.id.tv_fourth_s)

        val rl_task: RelativeLayout = view.findViewById(R.id.rl_task)
        val iv_task_poster: ImageView = view.findViewById(R.id.iv_task_poster)
        val iv_task_placeholder: ImageView = view.findViewById(R.id.iv_task_placeholder)
        // Advert 0 always fills the task tile; the large poster is loaded later by
        // onBindViewHolder once the position is set.
        RecommendAdapterUtil.loadSizablePoster(
            globalAdverts, 0, iv_task_poster,
            iv_task_placeholder
        )
        RecommendAdapterUtil.sizableReport(mContext, globalAdverts, 0, 0)

        rl_poster = view.findViewById(R.id.rl_poster)
        rl_first = view.findViewById(R.id.rl_first)
        rl_second = view.findViewById(R.id.rl_second)
        rl_third = view.findViewById(R.id.rl_third)
        rl_fourth = view.findViewById(R.id.rl_fourth)

        // Pressing right on the poster first goes to row 1; onFocusChange later points it at
        // whichever row last had focus.
        rl_poster?.nextFocusRightId = rl_first!!.id

        // The adapter receives focus and click events for all six views but key events only for
        // the four rows, whose up and down moves onKey handles.
        rl_task.onFocusChangeListener = this
        rl_poster?.onFocusChangeListener = this
        rl_first?.onFocusChangeListener = this
        rl_second?.onFocusChangeListener = this
        rl_third?.onFocusChangeListener = this
        rl_fourth?.onFocusChangeListener = this

        rl_task.setOnClickListener(this)
        rl_poster?.setOnClickListener(this)
        rl_first?.setOnClickListener(this)
        rl_second?.setOnClickListener(this)
        rl_third?.setOnClickListener(this)
        rl_fourth?.setOnClickListener(this)

        rl_first?.setOnKeyListener(this)
        rl_second?.setOnKeyListener(this)
        rl_third?.setOnKeyListener(this)
        rl_fourth?.setOnKeyListener(this)
        // Row 1 starts as the recorded highlight so the first repaint has a row to restore.
        preFocusedTvArray[0] = tv_array[0]
        preFocusedTvArray[1] = tv_array[1]
        preFocused_Rl = rl_first
        preFocused_Rl?.setBackgroundResource(R.drawable.sizable_right_f_bg_focused)
        setTextView(tv_array[0], R.color.white)
        preFocusedTvArray[1]?.visibility = View.VISIBLE

        /* 设置宽高 */
        val taskLP = rl_task.layoutParams
        // Task tile is fragment width / 4.5 wide and 1.2 times that high; with a 1800 px fragment
        // it is 400 by 480.
        taskLP.width = ((DimenUtil.getHomeFragmentWidth(mContext) / 4.5).toInt())
        taskLP.height = (taskLP.width * 1.2).toInt()
        val posterLP = rl_poster?.layoutParams
        posterLP?.let {
            // Poster is half the fragment width at the tile's height, 900 by 480 in that example.
            it.width = ((DimenUtil.getHomeFragmentWidth(mContext) / 2.0).toInt())
        }
        posterLP?.height = taskLP.height

        val llRight: ScaleAnimationLinearLayout = view.findViewById(R.id.ll_right)
        val llRightLP = llRight.layoutParams
        // Right column takes what is left after tile, poster and the task margin, so the example
        // leaves 500 px minus that margin.
        llRightLP.width = (((DimenUtil.getHomeFragmentWidth(mContext)
                - taskLP.width - posterLP!!.width
                - DimenUtil.dp2Px(mContext, R.dimen.fragment_recommend_task_mr))))
        llRightLP.height = taskLP.height

        // Starts the five second rotation; later ticks are re-posted by the handler itself.
        sizableLoopHandler.sendEmptyMessageDelayed(LOOP_WHAT, LOOP_INTERVAL)
    }

    /**
     * Finds and wires the fixed block's views, loads adverts 0, 5 and 6, sizes the three columns,
     * sets banner captions and restarts the player when the home page flag asks for it.
     */
    private fun measureFixed(view: View) {
        // Any exception is printed and the rest of the block is skipped, so views found after the
        // failing step stay null.
        try {
            rl_left = view.findViewById(R.id.rl_left)
            iv_left_poster = view.findViewById(R.id.iv_left_poster)
            iv_left_placeholder = view.findViewById(R.id.iv_left_placeholder)
            preViewRL = view.findViewById(R.id.preViewRL)
            videoView = view.findViewById(R.id.videoView)
            bannerLL = view.findViewById(R.id.bannerLL)
            iv_banner1 = view.findViewById(R.id.iv_banner1)
            iv_banner2 = view.findViewById(R.id.iv_banner2)
            bannerTV1 = view.findViewById(R.id.bannerTV1)
            bannerTV2 = view.findViewById(R.id.bannerTV2)
            banner1_holder = view.findViewById(R.id.banner1_holder)
            banner2_holder = view.findViewById(R.id.banner2_holder)
            errorTV = view.findViewById(R.id.errorTV)
            // Advert 0 fills the left tile and adverts 5 and 6 the two banners, matching the
            // indexes opened in onClick.
            RecommendAdapterUtil.loadSizablePoster(
                globalAdverts, 0, iv_left_poster,
                iv_left_placeholder
            )

            RecommendAdapterUtil.loadSizablePoster(
                globalAdverts, 5, iv_banner1,
                banner1_holder
            )
            RecommendAdapterUtil.loadSizablePoster(
                globalAdverts, 6, iv_banner2,
                banner2_holder
            )

            RecommendAdapterUtil.sizableReport(mContext, globalAdverts, 0, 0)
            banner_first = view.findViewById(R.id.banner_first)
            banner_second = view.findViewById(R.id.banner_second)

            // Pressing right on the preview goes to the first banner until a banner gains focus
            // and becomes the target.
            preViewRL?.nextFocusRightId = banner_first!!.id

            rl_left?.onFocusChangeListener = this
            preViewRL?.onFocusChangeListener = this
            banner_first?.onFocusChangeListener = this
            banner_second?.onFocusChangeListener = this

            rl_left?.setOnClickListener(this)
            preViewRL?.setOnClickListener(this)
            banner_first?.setOnClickListener(this)
            banner_second?.setOnClickListener(this)

            rl_left?.setOnKeyListener(this)
            preViewRL?.setOnKeyListener(this)
            banner_first?.setOnKeyListener(this)
            banner_second?.setOnKeyListener(this)

            // Same sizes as the sizable block, except the banner column takes the full remainder
            // with no task margin.
            val leftLP =
                rl_left?.layoutParams!!

            leftLP.width = (DimenUtil.getHomeFragmentWidth(mContext) / 4.5).toInt()
            leftLP.height = (leftLP.width * 1.2).toInt()
            val rightLP = preViewRL!!.layoutParams!!
            rightLP.width = ((DimenUtil.getHomeFragmentWidth(mContext) / 2.0).toInt())
            rightLP.height = leftLP.height
            val llBannerLP = bannerLL!!.layoutParams!!
            llBannerLP.width =
                ((DimenUtil.getHomeFragmentWidth(mContext) - leftLP.width - rightLP.width))
            llBannerLP.height = leftLP.height
            // A caption shows only when its advert exists and has a non-empty name; otherwise the
            // text view is hidden.
            if (globalAdverts!!.size > 5
                && !globalAdverts?.get(5)?.advertName.isNullOrEmpty()
            ) {
                bannerTV1?.text = globalAdverts?.get(5)?.advertName
            } else {
                bannerTV1?.visibility = View.GONE
            }
            if (globalAdverts!!.size > 6
                && !globalAdverts?.get(6)?.advertName.isNullOrEmpty()
            ) {
                bannerTV2?.text = globalAdverts?.get(6)?.advertName
            } else {
                bannerTV2?.visibility = View.GONE
            }
            videoView?.setTitleStyle(15, 24f)

            // The flag lives on HomePageActivity; it is cleared after one restart so later binds
            // do not restart the player again.
            if (HomePageActivity.enterFlag) {
                restorePlayer(null)
                HomePageActivity.enterFlag = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 在轮询切换的时候 应该调用这个 */
    private fun setLoopHover(tv_f: TextView?, tv_s: TextView?, rl: RelativeLayout?) {
        // Paints one row as highlighted during rotation without moving focus: loads the poster for
        // the current position, reports it only while both showing flags are set, restores the
        // recorded row, then paints the given one; the caller records the new row afterwards.
        RecommendAdapterUtil.loadSizablePoster(
            globalAdverts, sizableAdvertPosition, sizableIvPoster,
            sizablePlaceHolder
        )
        if (isFragmentShowing && isSizableShowing) {
            RecommendAdapterUtil.sizableReport(
                mContext, globalAdverts,
                sizableAdvertPosition, 0
            )
        }

        if (preFocusedTvArray[0] != null) {
            setTextView(preFocusedTvArray[0], R.color.color_B0B7C8)
        }
        if (preFocusedTvArray[1] != null) {
            preFocusedTvArray[1]?.visibility = View.GONE
        }
        preFocused_Rl?.setBackgroundResource(R.drawable.sizable_right_f_bg)
        setTextView(tv_f, R.color.white)
        tv_s?.visibility = View.VISIBLE
        rl?.setBackgroundResource(R.drawable.sizable_right_f_bg_focused)
    }

    /** 获取焦点 */
    private fun setFocusedItemViewColor(rl: RelativeLayout?, tv_f: TextView?, tv_s: TextView?) {
        // Handles a row gaining focus: notes the row, restores whatever row was recorded, then
        // paints this one; the recorded row is updated only when focus later leaves.
        focusedTvArray[0] = tv_f
        if (preFocusedTvArray[0] != null) {
            setTextView(preFocusedTvArray[0], R.color.color_B0B7C8)
            preFocusedTvArray[1]?.visibility = View.GONE
            preFocused_Rl?.setBackgroundResource(R.drawable.sizable_right_f_bg)
        }
        rl?.setBackgroundResource(R.drawable.sizable_right_f_bg_focused)
        setTextView(tv_f, R.color.white)
        tv_s?.visibility = View.VISIBLE
    }

    /** 失去焦点 */
    private fun setPreItemViewColor(rl: RelativeLayout?, tv_f: TextView?, tv_s: TextView?) {
        // Handles a row losing focus: restores the recorded row, then, if this row was the one
        // last given focus, records it and keeps it painted, so the highlight stays on it when
        // focus leaves the block.
        if (preFocusedTvArray[0] != null) {
            setTextView(preFocusedTvArray[0], R.color.color_B0B7C8)
            preFocusedTvArray[1]?.visibility = View.GONE
            preFocused_Rl?.setBackgroundResource(R.drawable.sizable_right_f_bg)
        }
        // Otherwise this row is shown in the plain style.
        if (focusedTvArray[0] == tv_f) {
            preFocusedTvArray[0] = tv_f
            preFocusedTvArray[1] = tv_s
            preFocused_Rl = rl
            setTextView(tv_f, R.color.white)
            tv_s?.visibility = View.VISIBLE
            rl?.setBackgroundResource(R.drawable.sizable_right_f_bg_focused)
        } else {
            setTextView(tv_f, R.color.color_B0B7C8)
            tv_s?.visibility = View.GONE
            rl?.setBackgroundResource(R.drawable.sizable_right_f_bg)
        }
    }

    /**
     * Does nothing for a null view, which is the case for rows whose binding has not run.
     */
    private fun setTextView(textView: TextView?, rId: Int) {
        if (textView != null) {
            textView.setTextColor(mContext.resources.getColor(rId))
        }
    }


    /**
     * The first block of each branch handles scale, z-order, padding and the rotation flag; the
     * second repaints the four rows and moves the large poster.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            when (v?.id) {
                R.id.rl_task -> {
                    v!!.setBackgroundResource(R.drawable.recommend_task_bg_focused)
                    ViewAnimateUtil.animate(v, 1.1f, 1.1f)
                    v.bringToFront()
                }
                R.id.rl_poster -> {
                    v!!.bringToFront()
                    ViewAnimateUtil.animate(v, 1.1f, 1.1f)
                }
                // Focus in a row switches the handler to moving focus and restarts the timer, so
                // the next automatic step comes a full interval after the last manual move.
                R.id.rl_first, R.id.rl_second, R.id.rl_third, R.id.rl_fourth -> {
                    isFocusInSizable = true
                    sizableLLRight?.bringToFront()
                    v?.bringToFront()
                    ViewAnimateUtil.animate(v, 1.1f, 1.1f)

                    // Pressing right on the poster returns to the row that last had focus.
                    rl_poster?.nextFocusRightId = v!!.id

                    if (sizableLoopHandler.hasMessages(LOOP_WHAT)) {
                        sizableLoopHandler.removeMessages(LOOP_WHAT)
                    }
                    sizableLoopHandler.sendEmptyMessageDelayed(LOOP_WHAT, LOOP_INTERVAL)
                }
                R.id.rl_left -> {
                    v!!.setBackgroundResource(R.drawable.recommend_task_bg_focused)
                    ViewAnimateUtil.animate(v, 1.1f, 1.1f)
                    v.bringToFront()
                }
                R.id.preViewRL -> {
                    v!!.bringToFront()
                    ViewAnimateUtil.animate(v, 1.1f, 1.1f)

                    // The preview's size is read but not used; the render of the preview player is
                    // reset.
                    val preViewRLLayoutParams = preViewRL!!.layoutParams
                    val preViewRLWidth = preViewRLLayoutParams.width
                    val preViewRLHeight = preViewRLLayoutParams.height
                    videoView?.clearRender()
                    videoView?.playView?.setRender(2)
                }
                // Focus on a banner switches the handler back to painting mode and enlarges both
                // banner captions horizontally.
                R.id.banner_first, R.id.banner_second -> {
                    isFocusInSizable = false
                    bannerLL?.bringToFront()
                    v!!.bringToFront()
                    ViewAnimateUtil.animate(v, 1.1f, 1.1f)

                    // Pressing right on the preview returns to the banner that last had focus.
                    preViewRL?.nextFocusRightId = v.id

                    bannerTV1?.setTextScaleX(1.1f)
                    bannerTV2?.setTextScaleX(1.1f)
                }
                else -> {
                }
            }
            // Focusing a row sets the position to that row's number, so the large poster and its
            // report follow the focused row.
            when (v?.id) {
                R.id.rl_first -> {
                    setFocusedItemViewColor(rl_first, tv_array[0], tv_array[1])
                    sizableAdvertPosition = 1
                    RecommendAdapterUtil.loadSizablePoster(
                        globalAdverts, sizableAdvertPosition, sizableIvPoster,
                        sizablePlaceHolder
                    )
                    RecommendAdapterUtil.sizableReport(mContext, globalAdverts, sizableAdvertPosition, 0)
                }
                R.id.rl_second -> {
                    setFocusedItemViewColor(rl_second, tv_array[2], tv_array[3])
                    sizableAdvertPosition = 2
                    RecommendAdapterUtil.loadSizablePoster(
                        globalAdverts, sizableAdvertPosition, sizableIvPoster,
                        sizablePlaceHolder
                    )
                    RecommendAdapterUtil.sizableReport(mContext, globalAdverts, sizableAdvertPosition, 0)
                }
                R.id.rl_third -> {
                    setFocusedItemViewColor(rl_third, tv_array[4], tv_array[5])
                    sizableAdvertPosition = 3
                    RecommendAdapterUtil.loadSizablePoster(
                        globalAdverts, sizableAdvertPosition, sizableIvPoster,
                        sizablePlaceHolder
                    )
                    RecommendAdapterUtil.sizableReport(mContext, globalAdverts, sizableAdvertPosition, 0)
                }
                R.id.rl_fourth -> {
                    setFocusedItemViewColor(rl_fourth, tv_array[6], tv_array[7])
                    sizableAdvertPosition = 4
                    RecommendAdapterUtil.loadSizablePoster(
                        globalAdverts, sizableAdvertPosition, sizableIvPoster,
                        sizablePlaceHolder
                    )
                    RecommendAdapterUtil.sizableReport(mContext, globalAdverts, sizableAdvertPosition, 0)
                }
                else -> {
                }
            }
        } else {
            // Losing focus resets padding; rows and banners clear the rotation flag so the next
            // tick paints instead of moving focus.
            when (v?.id) {
                R.id.rl_task -> {
                    v!!.setBackgroundResource(R.drawable.recommend_task_bg)
                    v.setPadding(0, 0, 0, 0)
                }
                R.id.rl_poster -> v!!.setPadding(0, 0, 0, 0)
                R.id.rl_first,R.id.rl_second,R.id.rl_third,R.id.rl_fourth -> {
                    isFocusInSizable = false
                    v!!.setPadding(0, 0, 0, 0)
                }
                R.id.rl_left -> {
                    v!!.setBackgroundResource(R.drawable.recommend_task_bg)
                    v.setPadding(0, 0, 0, 0)
                }
                R.id.preViewRL -> {
                    v!!.setPadding(0, 0, 0, 0)
                    preViewRL?.layoutParams
                    videoView?.clearRender()
                    videoView?.playView?.setRender(2)
                }
                R.id.banner_first, R.id.banner_second -> {
                    isFocusInSizable = false
                    v!!.setPadding(0, 0, 0, 0)
                    bannerTV1?.setTextScaleX(1f)
                    bannerTV2?.setTextScaleX(1f)
                }
                else -> {
                }
            }
            // Each row losing focus goes through setPreItemViewColor with its own text view pair.
            when (v?.id) {
                R.id.rl_first -> {
                    setPreItemViewColor(rl_first, tv_array[0], tv_array[1])
                }
                R.id.rl_second -> {
                    setPreItemViewColor(rl_second, tv_array[2], tv_array[3])
                }
                R.id.rl_third -> {
                    setPreItemViewColor(rl_third, tv_array[4], tv_array[5])
                }
                R.id.rl_fourth -> {
                    setPreItemViewColor(rl_fourth, tv_array[6], tv_array[7])
                }
                else -> {
                }
            }
            // Every view losing focus returns to normal scale.
            ViewAnimateUtil.animate(v, 1.0f, 1.0f)
        }
    }


    /**
     * Moves focus up and down between the four rows and between the two banners on key down, and
     * consumes those presses.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only ACTION_DOWN is handled; key up and every other key return false.
        if (event?.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (v?.id == R.id.rl_first) {
                    rl_second?.requestFocus()
                    return true
                } else if (v?.id == R.id.rl_second) {
                    rl_third?.requestFocus()
                    return true
                } else if (v?.id == R.id.rl_third) {
                    rl_fourth?.requestFocus()
                    return true
                } else if (v?.id == R.id.banner_first) {
                    banner_second?.requestFocus()
                    return true
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (v?.id == R.id.rl_second) {
                    rl_first?.requestFocus()
                    return true
                } else if (v?.id == R.id.rl_third) {
                    rl_second?.requestFocus()
                    return true
                } else if (v?.id == R.id.rl_fourth) {
                    rl_third?.requestFocus()
                    return true
                } else if (v?.id == R.id.banner_second) {
                    banner_first?.requestFocus()
                    return true
                }
            }
        }
        // Unhandled presses, such as down on row 4, up on row 1, down on the second banner or up
        // on the first, fall through to the normal focus search.
        return false
    }

    /**
     * Each tile opens the advert at its fixed index; the poster opens the one it currently shows
     * through sizableAdvertPosition.
     */
    override fun onClick(v: View?) {
        try {
            when (v?.id) {
                R.id.rl_task -> {
                    RecommendAdapterUtil.clickSizableItem(mContext, globalAdverts, 0)
                }
                R.id.rl_poster -> {
                    RecommendAdapterUtil.clickSizableItem(mContext, globalAdverts, sizableAdvertPosition)
                }
                R.id.rl_first -> {
                    RecommendAdapterUtil.clickSizableItem(mContext, globalAdverts, 1)
                }
                R.id.rl_second -> {
                    RecommendAdapterUtil.clickSizableItem(mContext, globalAdverts, 2)
                }
                R.id.rl_third -> {
                    RecommendAdapterUtil.clickSizableItem(mContext, globalAdverts, 3)
                }
                R.id.rl_fourth -> {
                    RecommendAdapterUtil.clickSizableItem(mContext, globalAdverts, 4)
                }
                R.id.rl_left -> {
                    RecommendAdapterUtil.clickSizableItem(mContext, globalAdverts, 0)
                }
                R.id.preViewRL -> {
                    // Only a non-null but empty playlist stops here with a toast.
                    if (tempList != null && tempList!!.isEmpty()) {
                        NormalToastUtil.showToast(mContext, "暂无视频资源")
                        return
                    }
                    // Hands the playlist and the player's current index and seek time to the
                    // full-screen player screen.
                    val intent = Intent(mContext, LooperIntroductionActivity::class.java)
                    intent.putParcelableArrayListExtra("playList", tempList)
                    intent.putExtra("position", videoView?.position)
                    intent.putExtra("seekTime", videoView?.seekTime)
                    mContext.startActivity(intent)
                }
                R.id.banner_first -> {
                    RecommendAdapterUtil.clickSizableItem(mContext, globalAdverts, 5)
                }
                R.id.banner_second -> {
                    RecommendAdapterUtil.clickSizableItem(mContext, globalAdverts, 6)
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Type 0 is a staggered grid when plateStyle is 0; type 4 is the horizontal list; type 9 is an
     * advert block; any other type or advert count maps to the empty layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = data[position]
        LogUtil.v(TAG, "type : " + item.type)
        when (item.type) {
            0 -> {
                val plateStyle = item.plateStyle
                return if (plateStyle == 0) {
                    R.layout.general_staggered_item
                } else {
                    R.layout.recommend_empty_layout
                }
            }
            9 -> {
                val data = item.data as List<Advert>
                // Five adverts always give the sizable block.
                if (data.size == 5) {
                    return R.layout.recommend_item_sizable
                } else if (data.size >= 7) {
                    // Seven or more adverts give the fixed block only when preview videos are
                    // loaded; with an empty or null tempList the same plate is shown as sizable,
                    // and six adverts fall through to the empty layout.
                    return if (tempList == null || tempList!!.isEmpty()) {
                        R.layout.recommend_item_sizable
                    } else {
                        R.layout.recommend_item_fixed
                    }
                }
            }
            4 -> {
                return R.layout.recommend_item_ver
            }
        }
        return R.layout.recommend_empty_layout
    }

    /**
     * Cancels every pending message, stopping the rotation until a row gains focus or a sizable
     * row is bound again.
     */
    fun removeMessages() {
        sizableLoopHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Does nothing until a fixed block has been bound and its player found.
     */
    fun onPausePlayer() {
        videoView?.pausePlayer()
    }

    fun onDestroyPlayer() {
        videoView?.destroyPlayer()
    }

    /**
     * 设置 精彩视频list项 数据
     */
    fun setRecommendData(playDatas: List<AppPlayer.AppPlayerItem>?) {

        // Converts the preview items to MediaBeans, gives them to the player and keeps them in
        // tempList; an empty or null input only shows the error text and leaves tempList as it
        // was.
        if (playDatas == null || playDatas.isEmpty()) {
            errorTV?.visibility = View.VISIBLE
            videoView?.visibility = View.GONE
            return
        } else {
            errorTV?.visibility = View.GONE
            videoView?.visibility = View.VISIBLE
        }
        // One MediaBean per item, in input order, using the related content id as the video
        // reference and a fixed video id of "0".
        val playList = ArrayList<MediaBean>()

        for (i in playDatas.indices) {
            var videoUrl : String?="${playDatas[i].relationContentId}"
            val contentId : String?="${playDatas[i].contentId}"

            val poster_url = playDatas[i].cover
            val title = playDatas[i].contentName
            val videoId = "0"
            val clickMonitorCodes = playDatas[i].clickMonitorCodes
            val showRelationContent = playDatas[i].showRelationContent
            val subtitle = playDatas[i].subtitle
            playList.add(
                MediaBeanUtil.createMediaBean(
                    videoUrl,
                    contentId,
                    "",
                    poster_url,
                    title,
                    videoId,
                    0,
                    clickMonitorCodes,
                    showRelationContent,
                    subtitle
                )
            )
        }

        // The player is updated before tempList, so rows bound afterwards see the new list in
        // getItemViewType.
        videoView?.setPlayList(playList)

        this.tempList = playList
    }

    /**
     * True until setRecommendData has stored a non-empty list.
     */
    fun isEmptyRecommendData(): Boolean {
        return tempList == null || tempList!!.isEmpty()
    }

    /**
     * Gives tempList to the player again, posts a RefreshTab event on the default EventBus and
     * moves focus to the preview; with no data it only shows the error text.
     */
    fun refreshRecommendData() {
        if (tempList == null || tempList!!.isEmpty()) {
            errorTV?.visibility = View.VISIBLE
            videoView?.visibility = View.GONE
            return
        } else {
            errorTV?.visibility = View.GONE
            videoView?.visibility = View.VISIBLE
        }

        videoView?.setPlayList(tempList!!)

        EventBus.getDefault().post(RefreshTab())

        preViewRL?.requestFocus()
        preViewRL?.bringToFront()
    }

    /**
     * Both branches pass the record through to the player, and a null record means restart without
     * a saved position; only the log line differs.
     */
    fun restorePlayer(record: VideoPlayRecord?) {
        LogUtil.e(
            "PreviewPlayView",
            "------> videoView = { $videoView })"
        )
        if (record == null) {
            LogUtil.e(TAG, "-------------> 无记录")
            videoView?.reStartPlay(null)
        } else {
            LogUtil.e(TAG, "-------------> 播放记录 ：$record")
            videoView?.reStartPlay(record)
        }
    }

    /**
     * False when no fixed block has been bound.
     */
    fun judgeFocusOnVideo(): Boolean {
        return if (preViewRL == null) false else preViewRL!!.isFocused
    }

    /**
     * True when the fixed block's left tile or first banner has focus; false when either view is
     * unbound.
     */
    fun isFocusOnFirstOrThird(): Boolean {
        return if (rl_left != null && banner_first != null) rl_left!!.isFocused || banner_first!!.isFocused else false
    }
}
