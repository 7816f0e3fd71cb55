/*
 * Binds the home page's plate list into one of three row layouts picked by getItemViewType: a
 * horizontal poster row, a staggered grid or an empty spacer. Each bind first reloads the
 * dimension fields, and then the row-specific helper uses them. That helper sets the title and
 * paddings, builds a nested TvRecyclerView with a fresh adapter, and installs a focus and click
 * listener. The staggered path sizes its grid from the plate details before attaching
 * StaggeredAdapter. lastSrvItemView is one field shared by every staggered row and is cleared
 * whenever a staggered listener is installed.
 */
package tv.klk.video.ui.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.owen.tvrecyclerview.widget.TvRecyclerView

import tv.huan.apilibrary.asset.HomeArrangePlate
import tv.huan.apilibrary.asset.HomeArrangePlateDetail
import tv.huan.apilibrary.asset.LongVideoMetaData
import tv.huan.apilibrary.util.ConvertUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.itemdecoration.MineHistoryItemDecoration
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.ExposureReportUtil
import tv.klk.video.util.ItemSelectUtil
import tv.klk.video.util.OpenUtil
import tv.klk.video.util.StaggerItemHeightUtil
import tv.klk.video.util.ViewAnimateUtil

class CustomAdapter(context: Context) : BaseAdapter<HomeArrangePlate<Any>>() {

    /**
     * Home fragment width from DimenUtil, refreshed on every bind; setStaggeredRvHeight uses it
     * both for the item height and for the grid width.
     */
    private var fragmentWidth = 0

    private var staggered_item_spacing = 0

    private var mContext: Context = context

    /**
     * Staggered item most recently scaled up on selection, so the next selection can shrink it
     * back to normal size.
     */
    private var lastSrvItemView: View? = null

    private var staggered_rv_padding_top = 0

    private var staggered_rv_width_offset = 0

    private var homeLeftMargin = 0

    companion object {
        const val TAG = "CustomAdapter"
    }


    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:" + position)
        val binding = holder.dataBinding
        val item = data[position]
        var itemViewType = getItemViewType(position)
        // These fields are recomputed before the per-type setup because setVerRv, setStaggeredRv
        // and setStaggeredRvHeight read the fields rather than looking the dimensions up
        // themselves.
        fragmentWidth = DimenUtil.getHomeFragmentWidth(mContext)
        homeLeftMargin = DimenUtil.dp2Px(mContext, R.dimen.home_left_margin)
        staggered_rv_padding_top = DimenUtil.dp2Px(mContext, R.dimen.staggered_rv_padding_top)
        staggered_item_spacing = DimenUtil.dp2Px(mContext, R.dimen.staggered_item_spacing)
        staggered_rv_width_offset = DimenUtil.dp2Px(mContext, R.dimen.staggered_rv_width_offset)

        LogUtil.v(TAG, "onBindViewHolder -> itemViewType : $itemViewType")

        // The view type is the layout resource id itself, so each branch matches a value returned
        // by getItemViewType.
        when(itemViewType){
            /**
             * 处理垂直推荐位
             * */
            R.layout.recommend_item_ver -> {
                LogUtil.v(TAG, "item view type is ver rv !")
                binding.setVariable(BR.homeArrangePlate, item)
                val rootView = binding.root
                setVerRv(item, rootView)
            }

            /**
             * 处理瀑布流推荐位
             * */
            R.layout.general_staggered_item -> {
                LogUtil.v(TAG, "item view type is staggered rv !")
                // 不做缓存
                holder.setIsRecyclable(false)
                binding.setVariable(BR.homeArrangePlate, item)
                val rootView = binding.root
                setStaggeredRv(item, rootView)
            }

            /**
             * 空白分割线
             * */
            R.layout.recommend_empty_layout -> {
                // Spacer rows return before executePendingBindings, so no binding variables are
                // set for them.
                return
            }
        }

        binding.executePendingBindings()
    }

    /**
     * The recycler padding is identical in both branches; showPlateName == 1 only decides whether
     * the title is shown and padded.
     */
    private fun setVerRv(item: HomeArrangePlate<Any>, rootView: View) {
        val title: TextView = rootView.findViewById(R.id.tv_title)
        val rv: TvRecyclerView = rootView.findViewById(R.id.rv_vertical)
        if (item.showPlateName == 1) {
            title.visibility = View.VISIBLE
            title.setPadding(
                homeLeftMargin,
                DimenUtil.dp2Px(mContext, R.dimen.fragment_recommend_ver_title_padding_top),
                0,
                0
            )
            rv.setPadding(
                homeLeftMargin,
                DimenUtil.dp2Px(mContext, R.dimen.fragment_recommend_ver_rv_padding_top),
                DimenUtil.dp2Px(mContext, R.dimen.home_right_margin),
                0
            )
        } else {
            title.visibility = View.GONE
            rv.setPadding(
                homeLeftMargin,
                DimenUtil.dp2Px(mContext, R.dimen.fragment_recommend_ver_rv_padding_top),
                DimenUtil.dp2Px(mContext, R.dimen.home_right_margin),
                0
            )
        }
        // A new horizontal manager and a new RecommendVerticalAdapter are created on every bind,
        // so a recycled row never keeps the previous plate's adapter.
        val manager = LinearLayoutManager(
            mContext, LinearLayoutManager.HORIZONTAL, false
        )
        rv.layoutManager = manager

        // Unchecked cast: the plate data of this row type is treated as a list of
        // LongVideoMetaData.
        val list = item.data as List<LongVideoMetaData>
        val title1 = item.plateName

        if (list.isNotEmpty()) {
            val showMore = item.showMore
            val contentType = item.contentType
            initVerRvListener(title1, showMore, rv, list, contentType)
            LogUtil.v(TAG, "rv_vertical.itemDecorationCount : ${rv.itemDecorationCount}")
            // The row's recycler keeps its decorations when the row is rebound, so the spacing
            // decoration is added only the first time; adding it on every bind would stack the
            // spacing.
            if (rv.itemDecorationCount == 0) {
                val itemSpacing = DimenUtil.dp2Px(mContext, R.dimen.fragment_recommend_ver_rv_item_spacing)
                rv.addItemDecoration(MineHistoryItemDecoration(itemSpacing))
            }
            val adapter = RecommendVerticalAdapter(showMore)
            rv.adapter = adapter
            adapter.refreshData(list)
        } else {
            // With no items, the adapter and listener are cleared so the row shows and reacts to
            // nothing left from an earlier plate.
            rv.adapter = null
            rv.setOnItemListener(null)
        }
    }

    private fun initVerRvListener(
        title1: String,
        showMore: Int,
        rv: TvRecyclerView,
        list: List<LongVideoMetaData>,
        contentType: Int
    ) {
        rv.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                // With showMore 0 every position uses ItemSelectUtil; with showMore 1 every
                // position but the last does. For example, with 10 items, positions 0 to 8 use
                // ItemSelectUtil and position 9 gets a direct 50 ms scale. Any other showMore
                // value sends all positions to the direct scale.
                if (showMore == 1 && position != list.size - 1 || showMore == 0) {
                    ItemSelectUtil.onHomeCategoryItemPreSelected(itemView)
                } else {
                    itemView?.animate()?.scaleX(1.1f)?.scaleY(1.1f)?.setDuration(50)?.start()
                }
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                if (showMore == 1 && position != list.size - 1 || showMore == 0) {
                    ItemSelectUtil.onHomeCategoryItemSelected(itemView)
                } else {
                    itemView?.animate()?.scaleX(1.0f)?.scaleY(1.0f)?.setDuration(50)?.start()
                }
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                // A click that reports a null parent throws instead of opening anything.
                val context = parent?.context ?: throw NullPointerException()
                // Opens the item's id with the fixed arguments shown, passing the plate name as
                // the last argument.
                OpenUtil.openType(
                    context,
                    13,
                    list[position].id.toString(),
                    "",
                    2,
                    title1
                )
            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }
        })
    }

    /**
     * Fresh MATCH_PARENT LinearLayout params are set first; setStaggeredRvHeight then casts the
     * recycler's params to LinearLayout.LayoutParams and overwrites their height and width.
     */
    private fun setStaggeredRv(item: HomeArrangePlate<Any>, rootView: View) {
        val rvLp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        val staggeredRv: TvRecyclerView = rootView.findViewById(R.id.rv_staggered)
        val title: TextView = rootView.findViewById(R.id.tv_title)
        staggeredRv.layoutParams = rvLp
        if (item.showPlateName == 1) {
            title.visibility = View.VISIBLE
            title.setPadding(
                homeLeftMargin,
                DimenUtil.dp2Px(mContext, R.dimen.staggered_title_padding_top),
                0,
                0
            )
            staggeredRv.setPadding(homeLeftMargin, staggered_rv_padding_top, 0, 0)
        } else {
            title.visibility = View.GONE
            staggeredRv.setPadding(homeLeftMargin, staggered_rv_padding_top, 0, 0)
        }
        // One spacing value is used for both the horizontal and the vertical gaps, matching the
        // spacing term in the height calculation.
        staggeredRv.setSpacingWithMargins(staggered_item_spacing, staggered_item_spacing)
        val list = item.plateDetails
        initStaggerRvListener(staggeredRv, list)
        setStaggeredRvHeight(list, staggeredRv)

        val srvAdapter = StaggeredAdapter(mContext, staggeredRv, list)
        staggeredRv.adapter = srvAdapter
    }

    /**
     * Height comes from the details in the first column: their sizeY values are summed into
     * allSizeY. Example: itemHeight 200, spacing 20, first-column sizeY values 1 and 2 give 3*200
     * + 2*20 = 640. A last row of 2 adds 20, making 660, and a top padding of 30 gives 690. Width
     * is fragmentWidth + homeLeftMargin + the width offset.
     */
    private fun setStaggeredRvHeight(
        list: List<HomeArrangePlateDetail>,
        staggeredRv: TvRecyclerView
    ) {
        LogUtil.v(TAG, "setStaggeredRvHeight")
        // An empty list keeps the MATCH_PARENT params set in setStaggeredRv.
        if (list.isEmpty()) {
            return
        }
        var allSizeY = 0
        var lastRow = 0
        for (detailBean in list) {
            // lastRow ends as the row of the list's last element in list order, not the largest
            // row.
            lastRow = detailBean.row
            if (detailBean.col == 1) {
                allSizeY += detailBean.sizeY
            }
        }
        // 计算显示内容布局的总高度
        val itemHeight = StaggerItemHeightUtil.getItemHeight(list, fragmentWidth, staggered_item_spacing)
        LogUtil.v(TAG, "itemHeight : $itemHeight")
        var tvTitleHeight = itemHeight * allSizeY + staggered_item_spacing * (allSizeY - 1)
        if (lastRow > 1) {
            tvTitleHeight += staggered_item_spacing
        }
        val rvLp = staggeredRv.layoutParams as LinearLayout.LayoutParams
        rvLp.height = tvTitleHeight + staggered_rv_padding_top
        rvLp.width = fragmentWidth + homeLeftMargin + staggered_rv_width_offset
        LogUtil.v(TAG, "rvLp.height : ${rvLp.height} --- rvLp.width : ${rvLp.width}")
        staggeredRv.layoutParams = rvLp
    }

    private fun initStaggerRvListener(
        staggeredRv: TvRecyclerView,
        list: List<HomeArrangePlateDetail>
    ) {
        // Cleared so a selection in this freshly bound grid does not rescale a view from an
        // earlier one.
        lastSrvItemView = null
        staggeredRv.setOnItemListener(object : TvRecyclerView.OnItemListener {
            // Losing selection restores the default background and zero padding, hides the title
            // bar and returns the item to scale 1.
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val rl_outer = itemView?.findViewById<RelativeLayout>(R.id.rl_outer)
                rl_outer?.setBackgroundResource(R.drawable.stagger_item_default_bg)
                rl_outer?.setPadding(0, 0, 0, 0)
                val ll_title = itemView?.findViewById<LinearLayout>(R.id.ll_title)
                ll_title?.visibility = View.GONE
                ViewAnimateUtil.animate(itemView, 1f, 1f, 100)
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val rl_outer = itemView?.findViewById<RelativeLayout>(R.id.rl_outer)
                rl_outer?.setBackgroundResource(R.drawable.stagger_item_bg)
                val bean = list[position]
                // The previous selection is shrunk back over 50 ms before the current item is
                // enlarged to 1.1 and remembered.
                if (lastSrvItemView != null) {
                    ViewAnimateUtil.animate(lastSrvItemView, 1f, 1f, 50)
                }
                val plateDetail = bean?.config
                if (plateDetail != null) {
                    // The title bar appears only when the item's config has a non-empty poster
                    // title.
                    if (!StringUtil.isEmpty(plateDetail.posterTitle)) {
                        val ll_title = itemView?.findViewById<LinearLayout>(R.id.ll_title)
                        ll_title?.visibility = View.VISIBLE
                    }
                }
                LogUtil.v(TAG, "list.size : ${list.size}")
                ViewAnimateUtil.animate(itemView, 1.1f, 1.1f)
                lastSrvItemView = itemView

            }

            // A non-empty action string is opened directly; otherwise the whole config is opened.
            // The click monitor codes are reported after either choice, and only when config is
            // present.
            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                val bean = list[position]
                if (bean != null) {
                    val config = bean.config
                    if (config != null) {
                        val action = ConvertUtil.NVL(config.action, "")
                        if (!StringUtil.isEmpty(action)) {
                            OpenUtil.openAction(mContext, action)
                        } else {
                            OpenUtil.openHomeArrangePlageConfig(mContext, config)
                        }

                        ExposureReportUtil.report(
                            bean.clickMonitorCodes,
                            mContext
                        )
                    }
                }
            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {
            }
        })
    }

    /**
     * Type 0 with plateStyle 0 gives the staggered layout, and type 4 gives the vertical row.
     * Every other case, including type 0 with plateStyle 1, falls through to the empty spacer
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        val plateBean = data[position]
        val type = plateBean.type
        LogUtil.v(TAG, "type : $type")
        when(type) {
            0 -> {
                val plateStyle = (data[position] as HomeArrangePlate<*>).plateStyle
                if (plateStyle == 0) {
                    return R.layout.general_staggered_item
                }
            }

            4 -> return R.layout.recommend_item_ver
        }
        return R.layout.recommend_empty_layout
    }

}
