/*
 * Shows one asset type's video list in a six-column TV grid and pages results in from
 * HomeCategoryViewModel. onViewCreated sets up the loading/error overlay, the grid and its
 * listeners, then observes the view model's category list and requests the first page. Later pages
 * are requested from the grid's load-more callback, using the current list size as the offset.
 * Each update is applied only when the view model's asset type matches this fragment's, and
 * refreshView then replaces the list (offset 0) or appends to it. Scrolling hides or shows the
 * host's tab bar, and the footer offers back-to-top, all-items and search actions.
 */
package tv.klk.video.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.owen.tvrecyclerview.widget.CenterFocusGridLayoutManager
import com.owen.tvrecyclerview.widget.TvRecyclerView

import kotlinx.android.synthetic.main.fragment_category.*

import tv.huan.apilibrary.asset.LongVideoMetaData
import tv.huan.userlibrary.util.LoadingErrorUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.MainSpUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.R
import tv.klk.video.callback.HomePageListener
import tv.klk.video.ui.BaseFragment
import tv.klk.video.ui.adapter.HomeCategoryAdapter
import tv.klk.video.ui.adapter.MyHeaderFooterAdapter
import tv.klk.video.ui.itemdecoration.EvenItemDecoration
import tv.klk.video.ui.viewmodel.HomeCategoryViewModel
import tv.klk.video.ui.waterfall.HomePageActivity
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.FooterUtil
import tv.klk.video.util.ItemSelectUtil
import tv.klk.video.util.OpenUtil

class CategoryFragment() : BaseFragment() {

    /**
     * Created anew in every onCreateView, so a recreated view always starts with a fresh model and
     * observer.
     */
    private var homeCategoryViewModel: HomeCategoryViewModel? = null

    /**
     * After the first page this is the view model's published list itself (a cast, not a copy);
     * later pages are appended to it.
     */
    private var mData: MutableList<LongVideoMetaData>? = null

    private var homeCategoryAdapter: HomeCategoryAdapter? = null

    private var easyHeaderFooterAdapter: MyHeaderFooterAdapter? = null

    /**
     * Compared in scrollToTop and written to the saved state as 0 when null.
     */
    private var mTabPosition: Int? = 0    // fragment所在的tab列表中的位置

    private var loadingErrorUtil: LoadingErrorUtil? = null

    /**
     * Stays -1 until onCreateView reads the real spacing, which initView then hands to the item
     * decoration.
     */
    private var item_spacing = -1

    private var mMenuName: String? = null

    private var mAssetType: String? = null

    private var homePageListener: HomePageListener? = null

    /**
     * The no-argument constructor leaves mAssetType and mMenuName null and mTabPosition at 0 until
     * onCreate restores them from the saved state.
     */
    constructor(
        assetType: String,
        menuName: String,
        tabPosition: Int
    ) : this() {
        mAssetType = assetType
        mTabPosition = tabPosition
        mMenuName = menuName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a recreated fragment has a bundle; a fresh instance keeps the values from the
        // constructor.
        if (savedInstanceState != null) {
            mAssetType = savedInstanceState.getString(KEY_ASSET_TYPE)
            mMenuName = savedInstanceState.getString(KEY_MENU_NAME)
            mTabPosition = savedInstanceState.getInt(TAB_POSITION)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_ASSET_TYPE, mAssetType)
        outState.putString(KEY_MENU_NAME, mMenuName)
        // Bundle.putInt needs a non-null Int, so a null position is saved as 0.
        outState.putInt(TAB_POSITION, mTabPosition ?: 0)
    }

    fun setHomePageListener(homePageListener: HomePageListener?) {
        this.homePageListener = homePageListener
    }

    override fun scrollToTop(tabPosition: Int) {
        super.scrollToTop(tabPosition)
        Log.i(TAG, "scrollToTop -> tabPosition $tabPosition || mTabPosition : $mTabPosition")
        // Only the fragment whose tab matches moves; a call with tabPosition 2 on the fragment at
        // tab 1 does nothing.
        if (mTabPosition != null && tabPosition == mTabPosition) {
            smoothMoveToTop(rv_mp)
        }
    }

    /**
     *  在onCreatView中先实例化viewModel
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i(TAG, "onCreateView")
        clearFragmentData()
        homeCategoryViewModel = HomeCategoryViewModel()
        // Read before inflation so that initView, which runs later in onViewCreated, has the
        // spacing ready.
        item_spacing = DimenUtil.getCategoryItemSpacing(context)
        return inflater.inflate(R.layout.fragment_category, container, false)
    }

    /**
     *
     *  "这个方法并没有”重新执行“onCreatView()，而是初始化view后，对这个view绑定事件等设置的方法"
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        initLoadingErrorUtil()
        initView()
        initData()
    }

    private fun initView() {
        val mGridLayoutManager = CenterFocusGridLayoutManager(context, 6)
        rv_mp.layoutManager = mGridLayoutManager
        // The decoration gets the same column count, 6, as the layout manager so the gaps line up
        // with the columns.
        rv_mp.addItemDecoration(EvenItemDecoration(item_spacing, 6))
        rv_mp.setSelectedItemAtCentered(true)
        rv_mp.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                Log.i(TAG, "scrollDistance:" + rv_mp.computeVerticalScrollOffset())
                Log.i(TAG, "dy:$dy")
                val layoutManager = rv_mp.layoutManager as GridLayoutManager
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                Log.i(TAG, "firstVisiblePosition:$firstVisiblePosition")

                // A positive dy moves the content further down the list and hides the tab. With dy
                // 0 or negative, the tab comes back only once item 0 is the first visible item.
                if (dy > 0) {  // 下滑
                    homePageListener?.hideTab()
                } else if (dy <= 0 && firstVisiblePosition == 0) {  // 上滑
                    homePageListener?.showTab()
                }

                // While the flag is set, each scroll event calls smoothMoveToTop again until
                // position 0 is first visible. Then the first child gets focus and the flag is
                // cleared, which ends the loop.
                if (mShouldScroll) {
                    if (firstVisiblePosition > 0) {
                        smoothMoveToTop(rv_mp)
                    } else {
                        focusOnFirstChildView(rv_mp)
                        mShouldScroll = false
                    }
                }
            }
        })


        rv_mp.setOnLoadMoreListener(object : TvRecyclerView.OnLoadMoreListener {
            override fun onLoadMore(): Boolean {
                Log.i(TAG, "rv_mp loadmore !")
                // The offset is the number of rows already held: with 30 rows the request starts
                // at 30. A null list passes null, which fetchData treats as a load-more but
                // requests from 0.
                fetchData(mData?.size)
                return true
            }
        })

        homeCategoryAdapter = HomeCategoryAdapter().apply {
            // The grid is given the header/footer wrapper, not the category adapter, so the footer
            // can sit after the data rows.
            easyHeaderFooterAdapter = MyHeaderFooterAdapter(this)
        }
        rv_mp.adapter = easyHeaderFooterAdapter

        initListener()
    }

    private fun initListener() {
        rv_mp.setOnItemListener(object: TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                ItemSelectUtil.onHomeCategoryItemPreSelected(itemView)
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                ItemSelectUtil.onHomeCategoryItemSelected(itemView)
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                // Positions at or beyond the data size have no backing item and are ignored.
                if ((mData?.size ?:0) > position) {
                    OpenUtil.openType(parent?.context ?:throw NullPointerException(), 13, mData?.get(position)?.id?.toString() ?: throw NullPointerException(), "", 2, mMenuName)
                }
            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }
        })
    }

    private fun initData() {
        Log.i(TAG, "initData")
        // Bound to the fragment view's lifecycle, so it is removed with the view.
        homeCategoryViewModel?.categoryMp?.observe(viewLifecycleOwner,
            object : Observer<List<LongVideoMetaData>> {
                override fun onChanged(t: List<LongVideoMetaData>?) {
                    // Updates stamped with a different asset type are dropped, so this grid only
                    // takes its own results.
                    val viewModelAt = homeCategoryViewModel?.mAssetType?.value
                    Log.i(TAG, "mAssetType : ${mAssetType} || viewModelAt : ${viewModelAt}" )
                    val firstName = t?.firstOrNull()?.assetName
                    Log.i(TAG, "firstNmae : ${firstName}" )
                    if (mAssetType == viewModelAt) {
                        rv_mp?.isLoadingMore = false
                        // The model's recorded start decides whether refreshView replaces the list
                        // (0) or appends a page.
                        val start = homeCategoryViewModel?.mStart?.value ?: 0
                        Log.i(TAG, "start : ${start}" )
                        refreshView(start)
                    }
                }

            })

        fetchData(0)
    }

    private fun fetchData(start: Int?) {
        Log.i(TAG, "fetchData : $start")
        // The first page shows the full-screen loading state; later pages only mark the grid as
        // loading more.
        if (start == 0) {
            loadingErrorUtil?.showLoading()
        } else {
            rv_mp.isLoadingMore = true
        }

        val spAssetType = MainSpUtil.getString(ASSET_TYPE_KEY, "")
        LogUtil.v(TAG, "spAssetType : $spAssetType")
        // An empty stored type counts as "1".
        val savedAssetType = if (StringUtil.isEmpty(spAssetType)) "1" else spAssetType
        val firstRoundLoaded = MainSpUtil.getBoolean(FIRST_ROUND_DATA_LOADED_KEY, false)
        LogUtil.v(TAG, "firstRoundLoaded : $firstRoundLoaded")
        // When the stored type is "1" and this fragment's type is "2" and the flag is unset, the
        // flag is saved and the load is put off by 2000 ms. A fragment of type "1" loads at once.
        // Because the flag is persisted, only the first such request is delayed.
        if (mAssetType != savedAssetType && !firstRoundLoaded) { // 首次加载且当前assetType与保存的不一致时，延迟加载数据
            MainSpUtil.putBoolean(FIRST_ROUND_DATA_LOADED_KEY, true)
            myHandler.sendEmptyMessageDelayed(100, 2000)
        } else {
            homeCategoryViewModel?.searchHomeMps(mAssetType, start ?: 0)
        }
    }

    /**
     * The message's code is not checked; any message loads page 0 for this fragment's asset type.
     */
    var myHandler = Handler(Handler.Callback {
        homeCategoryViewModel?.searchHomeMps(mAssetType, 0)
        true
    })

    private fun refreshView(start: Int) {
        Log.i(TAG, "refreshView : $start" )
        val mp = homeCategoryViewModel?.categoryMp?.value
        if (start == 0) {
            mData?.clear()
            // An empty first page switches the overlay to its empty state, whose click handler
            // retries from 0.
            if (mp.isNullOrEmpty()) {
                Log.i(TAG, "newData.isNullOrEmpty()")
                loadingErrorUtil?.showEmpty()
            } else {
                loadingErrorUtil?.showSuccess()
                mData = mp as MutableList<LongVideoMetaData>

                // Re-enables load-more after a fresh first page, since an earlier empty page may
                // have turned it off.
                rv_mp?.setHasMore(true)
                homeCategoryAdapter?.refreshData(mData!!)
                easyHeaderFooterAdapter?.apply {
                    setFooter(FooterUtil.getHomeCategoryFooter(context ?: throw NullPointerException()))
                }
                FooterUtil.showHomeCategoryFooter(easyHeaderFooterAdapter)
                setFooter()
            }
        } else  {
            // An empty later page means the end of the data: the footer is shown and
            // setHasMore(false) stops further load-more calls.
            if (mp.isNullOrEmpty()) {
                Log.i(TAG, "newData.isNullOrEmpty()" )

                easyHeaderFooterAdapter?.apply {
                    setFooter(FooterUtil.getHomeCategoryFooter(context ?: throw NullPointerException()))
                }
                FooterUtil.showHomeCategoryFooter(easyHeaderFooterAdapter)

                rv_mp?.setHasMore(false)
                setFooter()
            } else {
                Log.i(TAG, "newData contains stuff !" )
                mData?.addAll(mp)
                // start equals the old row count, so with 30 rows and a page of 30 the new rows go
                // in at positions 30 through 59 without redrawing the rest.
                homeCategoryAdapter?.notifyItemRangeInserted(start, mp.size)
            }
        }
    }

    private fun initLoadingErrorUtil() {
        // Both the empty and error retry actions reload from offset 0, which takes the full-screen
        // loading path again.
        var errorLayout : View? = loading_error
        val onStatusChildClickListener : LoadingErrorUtil.OnStatusChildClickListener? =
            object : LoadingErrorUtil.OnStatusChildClickListener {
                override fun onEmptyChildClick() {
                    fetchData(0)
                }

                override fun onErrorChildClick() {
                    fetchData(0)
                }
            }
        loadingErrorUtil = LoadingErrorUtil(errorLayout!!, onStatusChildClickListener!!)
    }
    
    private fun setFooter() {
        Log.i(TAG, "setFooter -> mMenuName : $mMenuName")
        // The "all" label uses the menu name and is left unchanged when the name is empty.
        if (!StringUtil.isEmpty(mMenuName)) {
            FooterUtil.setToAllText(easyHeaderFooterAdapter, "全部$mMenuName")
        }
        FooterUtil.setHomeCategoryFooterListener(easyHeaderFooterAdapter, object : FooterUtil.FooterClickListner{
            override fun onBackToTopClicked() {
                // Passes this fragment's own tab position, so the match check in scrollToTop
                // always passes.
                scrollToTop(mTabPosition ?: throw NullPointerException())
            }

            override fun onToAllMpsClicked() {
                ARouter.getInstance()
                    .build("/activity/all_mps_activity")
                    .withInt("assetType", mAssetType?.toInt() ?: 0)
                    .navigation()
            }

            override fun onToSearchClicked() {
                ARouter.getInstance()
                    .build("/activity/search_activity")
                    .navigation()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy rather than when the view is destroyed, so it runs once per
        // fragment instance.
        homeCategoryViewModel?.myClear()
    }

    private fun clearFragmentData() {

    }

    companion object {
        const val TAG = "CategoryFragment"
        const val TAB_POSITION = "tab_position"
        private const val KEY_ASSET_TYPE = "assetType"
        private const val KEY_MENU_NAME = "menuName"
        /**
         * This key and FIRST_ROUND_DATA_LOADED_KEY are read from MainSpUtil storage in fetchData
         * to decide whether the first load is delayed.
         */
        const val ASSET_TYPE_KEY = "asset_type_key"       // 保存assetType的key
        const val FIRST_ROUND_DATA_LOADED_KEY = "first_round_data_loaded_key"
    }
}
