/*
 * Builds a TV home "plaza" screen: a vertical scroll view holding a horizontal list of shared
 * videos, two horizontal uploader lists, a horizontal row of features and a four-column grid of
 * uploaders. onViewCreated gets a view model shared with the activity, initView gives every list
 * its layout manager, spacing decoration and empty adapter, and initData then adds the focus and
 * key listeners and observes the view model's LiveData before asking it to fetch. Each observer
 * pushes non-empty results into its adapter. Scrolling and focus also drive shared state: the
 * host's tab bar is shown or hidden, and selection flags decide when to jump back to the top.
 */
package tv.klk.video.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.owen.tvrecyclerview.widget.TvRecyclerView
import tv.huan.apilibrary.asset.LongVideoMetaData
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.callback.HomePageListener
import tv.klk.video.ui.BaseFragment
import tv.klk.video.ui.adapter.PlazaAllUploadersAdapter
import tv.klk.video.ui.adapter.PlazaAllUploadersFeatureAdapter
import tv.klk.video.ui.adapter.PlazaFollowedUploaderAdapter
import tv.klk.video.ui.adapter.PlazaRecommendedUploaderAdapter
import tv.klk.video.ui.adapter.PlazaSharedContentAdapter
import tv.klk.video.ui.itemdecoration.CustomDividerItemDecoration
import tv.klk.video.ui.itemdecoration.MineHistoryItemDecoration
import tv.klk.video.ui.itemdecoration.PlazaAllUploaderDecoration
import tv.klk.video.ui.view.PlazaScrollView
import tv.klk.video.ui.viewmodel.HomePlazaViewModel
import tv.klk.video.util.DimenUtil

class HomePlazaFragment() : BaseFragment(), View.OnFocusChangeListener {

    private var homePlazaViewModel: HomePlazaViewModel? = null
    /**
     * Index of this fragment's tab, compared with the argument of scrollToTop(Int) so only the
     * matching fragment scrolls. It starts at -1, and onCreateView replaces it with the value from
     * arguments, which is null when no arguments bundle exists.
     */
    private var mTabPosition: Int? = -1

    //上传者分享内容
    private var plazaSharedContentAdapter: PlazaSharedContentAdapter? = null

    /**
     * Last list taken from the shared-content map for the current uploader position; it holds only
     * what was last handed to the adapter.
     */
    private var sharedContentList: List<LongVideoMetaData>? = null

    ////推荐上传者
    private var plazaRecommendedUploaderAdapter: PlazaRecommendedUploaderAdapter? = null

    //关注的上传者
    private var plazaFollowedUploaderAdapter: PlazaFollowedUploaderAdapter? = null

    //所有的上传者特征
    private var plazaAllUploadersFeatureAdapter: PlazaAllUploadersFeatureAdapter? = null

    //所有的上传者数据
    private var plazaAllUploadersAdapter: PlazaAllUploadersAdapter? = null

    /**
     * Last list taken from the all-uploaders map for the current feature position, kept the same
     * way as sharedContentList.
     */
    private var allUploaderList: List<String>? = null

    /**
     * Set by the owner; while it is null, the scroll callbacks that show or hide the tab do
     * nothing.
     */
    var homePageListener: HomePageListener? = null

    /**
     * Item view of the feature most recently selected. onItemSelected resets its background when
     * another feature is chosen, and the key listener paints it with the "stay" background on a
     * vertical D-pad press.
     */
    private var featureStayView: View? = null

    /**
     * True while either top button has focus; in this class only onFocusChange writes it.
     */
    var focusOnTwoButtons: Boolean = false

    /**
     * Cleared in the shared-content list's onItemPreSelected and set in its onItemSelected;
     * scrollToTop runs only for a selection that finds it false.
     */
    private var focusInRecyclerView: Boolean = false//true 分享内容列表聚焦

    /**
     * This value is replaced in onCreateView from arguments, so newInstance is the path whose
     * position is kept.
     */
    constructor(tabPosition: Int) : this() {
        mTabPosition = tabPosition
    }

    /**
     * Called with a tab index; only the fragment whose mTabPosition equals it scrolls fully up.
     * For example, tabPosition 2 scrolls the fragment holding 2, and a null mTabPosition never
     * matches. requireView throws if the view does not exist yet.
     */
    override fun scrollToTop(tabPosition: Int) {
        super.scrollToTop(tabPosition)
        LogUtil.v(TAG, "scrollToTop -> tabPosition $tabPosition || mTabPosition : $mTabPosition")
        if (mTabPosition != null && tabPosition == mTabPosition) {
            requireView().findViewById<PlazaScrollView>(R.id.scrollView)
                .fullScroll(View.FOCUS_UP)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // getInt returns 0 when the bundle lacks the key; when arguments itself is null, the safe
        // call makes this null.
        mTabPosition = arguments?.getInt(POSITION)
        return inflater.inflate(R.layout.fragment_home_plaza, container, false)
    }

    /**
     * The view model must be set before initView and initData, because the observers and fetches
     * go through it with safe calls and would do nothing on null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        //初始化模型绑定
        homePlazaViewModel = ViewModelProviders.of(activity!!).get(HomePlazaViewModel::class.java)
        //初始化视图
        initView()

        initData()
    }

    /**
     * Must run before initData: the observers call refreshData through nullable adapter fields,
     * and data arriving before the adapters exist would be dropped silently.
     */
    private fun initView() {
        //监听顶部小按钮的状态
        requireView().findViewById<TextView>(R.id.tv_uploader_follow)
            .onFocusChangeListener = this
        //监听顶部小按钮的状态
        requireView().findViewById<TextView>(R.id.tv_uploader_main_page)
            .onFocusChangeListener = this

        //滑动监听
        val scrollView = requireView().findViewById<PlazaScrollView>(R.id.scrollView)
        scrollView.setOnScrollChangeListener(object : PlazaScrollView.OnScrollChangeListener {
            override fun onScrollChange(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                LogUtil.v(TAG, "onScrollChange -> scrollX : $scrollX || scrollY : $scrollY")
                LogUtil.v(TAG, "onScrollChange -> oldScrollX : $oldScrollX || oldScrollY : $oldScrollY")
                // The two thresholds leave a band where nothing is called. From 0 to 50 the tab is
                // shown, above 150 it is hidden, and between 51 and 150 it keeps its last state.
                // Scrolling from 200 back to 120 therefore leaves the tab hidden until scrollY
                // reaches 50.
                if (scrollY <= 50) {
                    homePageListener?.showTab()
                } else if (scrollY > 150) {
                    homePageListener?.hideTab()
                }
            }
        })

        //设置分享内容适配器
        val uploaderContentLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<TvRecyclerView>(R.id.rv_shared_content)
            .layoutManager = uploaderContentLayoutManager
        // Spacing between items, in pixels, converted from a dimension resource by DimenUtil.
        requireView().findViewById<TvRecyclerView>(R.id.rv_shared_content)
            .addItemDecoration(
                MineHistoryItemDecoration(
                    DimenUtil.dp2Px(
                        requireContext(),
                        R.dimen.home_plaza_uploader_content_share_item_distance
                    )
                )
            )
        // Created empty; the shared-content observer in initUploaderShare fills it later.
        plazaSharedContentAdapter = PlazaSharedContentAdapter()
        requireView().findViewById<TvRecyclerView>(R.id.rv_shared_content)
            .adapter = plazaSharedContentAdapter

        //设置推荐上传者适配器
        val recommendedUploaderLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<TvRecyclerView>(R.id.rv_uploader_recommended)
            .layoutManager = recommendedUploaderLayoutManager
        requireView().findViewById<TvRecyclerView>(R.id.rv_uploader_recommended)
            .addItemDecoration(
                MineHistoryItemDecoration(
                    DimenUtil.dp2Px(
                        requireContext(),
                        R.dimen.home_plaza_uploader_recommended_rv_item_spacing
                    )
                )
            )
        // Filled later by the observer in initRecommendedUploader.
        plazaRecommendedUploaderAdapter = PlazaRecommendedUploaderAdapter()
        requireView().findViewById<TvRecyclerView>(R.id.rv_uploader_recommended)
            .adapter = plazaRecommendedUploaderAdapter

        //设置关注的上传者适配器
        val followedUploaderLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<TvRecyclerView>(R.id.rv_followed_uploaders)
            .layoutManager = followedUploaderLayoutManager
        requireView().findViewById<TvRecyclerView>(R.id.rv_followed_uploaders).addItemDecoration(
            MineHistoryItemDecoration(
                DimenUtil.dp2Px(
                    requireContext(),
                    R.dimen.home_plaza_followed_uploader_item_distance
                )
            )
        )
        // Filled by the followed-uploader observer, which also shows or hides the whole section.
        plazaFollowedUploaderAdapter = PlazaFollowedUploaderAdapter()
        requireView().findViewById<TvRecyclerView>(R.id.rv_followed_uploaders)
            .adapter = plazaFollowedUploaderAdapter

        //设置所有的上传者特征适配器
        val allUploaderFeatureLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<TvRecyclerView>(R.id.rv_all_uploader_features)
            .layoutManager = allUploaderFeatureLayoutManager

        //分割线
        val allUploadersFeatureDecoration = CustomDividerItemDecoration(
            context,
            allUploaderFeatureLayoutManager.orientation,
            DimenUtil.dp2Px(requireContext(), R.dimen.home_plaza_all_uploader_feature_decoration_pv)
        ).apply {
            // Drawable painted by the divider between feature items; the divider follows the
            // layout manager's horizontal orientation.
            setDrawable(requireContext().resources.getDrawable(R.drawable.plaza_all_uploader_feature_item_dec))
        }
        requireView().findViewById<TvRecyclerView>(R.id.rv_all_uploader_features)
            .addItemDecoration(allUploadersFeatureDecoration)

        plazaAllUploadersFeatureAdapter = PlazaAllUploadersFeatureAdapter()
        requireView().findViewById<TvRecyclerView>(R.id.rv_all_uploader_features)
            .adapter = plazaAllUploadersFeatureAdapter

        //设置所有上传者数据适配器
        val allUploadersLayoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<TvRecyclerView>(R.id.rv_all_uploaders)
            .layoutManager = allUploadersLayoutManager
        // The decoration receives the same column count of 4 as the GridLayoutManager above, so
        // both numbers must change together.
        requireView().findViewById<TvRecyclerView>(R.id.rv_all_uploaders)
            .addItemDecoration(
                PlazaAllUploaderDecoration(
                    DimenUtil.dp2Px(
                        requireContext(),
                        R.dimen.home_plaza_all_uploaders_item_spacing
                    ), 4
                )
            )

        // Filled by the allUploadersHM observer once features have loaded.
        plazaAllUploadersAdapter = PlazaAllUploadersAdapter()
        requireView().findViewById<TvRecyclerView>(R.id.rv_all_uploaders)
            .adapter = plazaAllUploadersAdapter
    }

    /**
     * Listeners are attached first, then each init method registers its observer before starting
     * its fetch. Observers are bound to viewLifecycleOwner, so they are removed with the view and
     * registered again when the view is recreated.
     */
    private fun initData() {
        Log.i(TAG, "initData")
        //初始化监听
        initListener()
        //上传者分享内容
        initUploaderShare()
        //初始化推荐上传者
        initRecommendedUploader()
        //初始化关注的上传者
        initFollowedUploader()
        //初始化所有的上传者相关数据
        initAllUploaders()
    }

    private fun initListener() {
        //关注的主播列表
        requireView().findViewById<TvRecyclerView>(R.id.rv_followed_uploaders)
            .setOnItemListener(object : TvRecyclerView.OnItemListener {
                override fun onItemPreSelected(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
                ) {
                    // Scales an item back to normal size over 100 ms when it loses selection;
                    // onItemSelected enlarges the new item by 10%.
                    itemView?.animate()?.scaleX(1.0f)?.scaleY(1.0f)?.setDuration(100)?.start()
                }

                override fun onItemSelected(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
                ) {
                    itemView?.animate()?.scaleX(1.1f)?.scaleY(1.1f)?.setDuration(100)?.start()
                }

                override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {

                }

                override fun onReviseFocusFollow(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
                ) {
                }

            })
        //主播分享的内容
        requireView().findViewById<TvRecyclerView>(R.id.rv_shared_content)
            .setOnItemListener(object : TvRecyclerView.OnItemListener {
                override fun onItemPreSelected(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
                ) {
                    itemView?.animate()?.scaleX(1.0f)?.scaleY(1.0f)?.setDuration(100)?.start()
                    // Leaving an item resets the flag, so the next selection is treated as
                    // entering the list.
                    focusInRecyclerView = false
                }

                override fun onItemSelected(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
                ) {
                    itemView?.animate()?.scaleX(1.1f)?.scaleY(1.1f)?.setDuration(100)?.start()
                    // Scrolls the page to the top only on a selection that finds the flag false,
                    // not on every move between items.
                    if (!focusInRecyclerView) {
                        scrollToTop()
                    }
                    focusInRecyclerView = true
                }

                override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {

                }

                override fun onReviseFocusFollow(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
                ) {

                }

            })
        //主播分类列表,主要是按键点击监听，特征状态的切换
        requireView().findViewById<TvRecyclerView>(R.id.rv_all_uploader_features)
            .setOnItemKeyListener(object : TvRecyclerView.OnItemKeyListener {
                override fun onKeyEvent(event: KeyEvent) {
                    // Reacts only to ACTION_DOWN of D-pad up or down, and only after some feature
                    // has been selected. The last selected feature then gets the "stay"
                    // background, so it stays marked after focus leaves the row vertically.
                    if (event.action == KeyEvent.ACTION_DOWN && (event.keyCode == KeyEvent.KEYCODE_DPAD_UP || event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && featureStayView != null) {
                        featureStayView?.findViewById<ConstraintLayout>(R.id.cl_item_content)
                            ?.setBackgroundResource(R.drawable.plaza_all_uploader_feature_stay_bg)
                    }
                }
            })

        requireView().findViewById<TvRecyclerView>(R.id.rv_all_uploader_features)
            .setOnItemListener(object : TvRecyclerView.OnItemListener {
                override fun onItemPreSelected(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
                ) {

                }

                override fun onItemSelected(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
                ) {
                    // Example: select A, press down (A gets the stay background), then select B. A
                    // is reset here, B gets the normal background and featureStayView becomes B.
                    // Re-selecting A itself skips this branch, and the line below resets A.
                    if (featureStayView != null && featureStayView != itemView) {
                        featureStayView?.findViewById<ConstraintLayout>(R.id.cl_item_content)
                            ?.setBackgroundResource(R.drawable.plaza_all_uploader_feature_bg)
                    }
                    itemView?.findViewById<ConstraintLayout>(R.id.cl_item_content)
                        ?.setBackgroundResource(R.drawable.plaza_all_uploader_feature_bg)
                    featureStayView = itemView
                }

                override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {

                }

                override fun onReviseFocusFollow(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
                ) {

                }

            })

        requireView().findViewById<TvRecyclerView>(R.id.rv_all_uploaders)
            .setOnItemListener(object : TvRecyclerView.OnItemListener {
                override fun onItemPreSelected(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
                ) {
                    // The signature part of a grid item is hidden when the item loses selection
                    // and shown again in onItemSelected, so only the selected uploader shows it.
                    itemView?.findViewById<ConstraintLayout>(R.id.cl_signature)
                        ?.visibility = View.GONE
                }

                override fun onItemSelected(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
                ) {
                    itemView?.findViewById<ConstraintLayout>(R.id.cl_signature)
                        ?.visibility = View.VISIBLE
                }

                override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {

                }

                override fun onReviseFocusFollow(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
                ) {

                }
            })
    }

    //初始化上传者内容分享
    private fun initUploaderShare() {
        //上传者内容分享
        homePlazaViewModel?.uploaderShareContentHM?.observe(
            viewLifecycleOwner,
            Observer<HashMap<Int, List<LongVideoMetaData>>?> {
                LogUtil.v(TAG, "uploaderShareContentHM changed!")
                // A null or empty map is ignored, so the adapter keeps whatever it showed before.
                if (!it.isNullOrEmpty()) {
                    LogUtil.v(TAG, "uploaderShareContentHM is not null or empty!")
                    // The key is uploaderPosition, or 0 when it has no value. With the map {0: [a,
                    // b], 1: [c]} and position 1, the list [c] is shown. A missing key gives null,
                    // and the adapter is left unchanged.
                    sharedContentList = it[homePlazaViewModel?.uploaderPosition?.value ?: 0]
                    if (!sharedContentList.isNullOrEmpty()) {
                        LogUtil.v(TAG, "sharedContentList is not null or empty!")
                        plazaSharedContentAdapter?.refreshData(sharedContentList!!)
                    }
                }
            })

        // Index 0 matches the default key 0 used by the observer when uploaderPosition has no
        // value.
        homePlazaViewModel?.fetchUploaderContent(0)
    }

    //初始化推荐主播
    private fun initRecommendedUploader() {
        //先初始化推荐的主播
        homePlazaViewModel?.recommendedUploader?.observe(
            viewLifecycleOwner,
            Observer<ArrayList<String>> { recommendedUploader ->
                LogUtil.v(TAG, "recommendedUploader changed!")
                // An empty result does not clear the list; the previous items stay.
                if (!recommendedUploader.isNullOrEmpty()) {
                    LogUtil.v(TAG, "recommendedUploader is not null or empty!")
                    plazaRecommendedUploaderAdapter?.refreshData(recommendedUploader)
                }
            })
        homePlazaViewModel?.fetchRecommendedUploaders()
    }

    //初始化关注的上传者
    private fun initFollowedUploader() {
        //观察关注的上传者
        homePlazaViewModel?.followedUploader?.observe(
            viewLifecycleOwner,
            Observer<ArrayList<String>> {
                LogUtil.v(TAG, "followedUploader changed!")
                // Unlike the other lists, an empty or null result hides the whole followed
                // section; a non-empty one shows it again and refreshes the adapter.
                if (!it.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.ll_followed_uploaders).visibility =
                        View.VISIBLE
                    plazaFollowedUploaderAdapter?.refreshData(it)
                } else {
                    //关注的用户列表为空则隐藏
                    requireView().findViewById<LinearLayout>(R.id.ll_followed_uploaders).visibility =
                        View.GONE
                }
            })

        homePlazaViewModel?.fetchFollowedUploaders()
    }

    // 初始化所有的上传者数据
    private fun initAllUploaders() {
        //初始化所有的上传者的特征
        homePlazaViewModel?.allUploaderFeatures?.observe(
            viewLifecycleOwner,
            Observer<ArrayList<String>> {
                LogUtil.v(TAG, "allUploaderFeatures changed!")
                // Every non-empty change of the features starts fetchAllUploaders(0), so the grid
                // is requested only after features exist and is requested again each time they
                // change.
                if (!it.isNullOrEmpty()) {
                    plazaAllUploadersFeatureAdapter?.refreshData(it)
                    //刷新数据后填充上传者数据
                    homePlazaViewModel?.fetchAllUploaders(0)
                }
            })
        //初始化所有的上传者
        homePlazaViewModel?.allUploadersHM?.observe(
            viewLifecycleOwner,
            Observer<HashMap<Int, List<String>>?> {
                LogUtil.v(TAG, "allUploadersHM changed!")
                if (!it.isNullOrEmpty()) {
                    LogUtil.v(TAG, "allUploadersHM is not null or empty!")
                    // Looked up like sharedContentList: allUploaderFeaturePosition, or key 0 when
                    // it has no value, and a missing key leaves the grid unchanged.
                    allUploaderList = it[homePlazaViewModel?.allUploaderFeaturePosition?.value ?: 0]
                    if (!allUploaderList.isNullOrEmpty()) {
                        LogUtil.v(TAG, "allUploaderList is not null or empty!")
                        plazaAllUploadersAdapter?.refreshData(allUploaderList!!)
                    }
                }
            })

        // Only the features are fetched here; the uploader grid follows through the features
        // observer above.
        homePlazaViewModel?.fetchAllUploaderFeature()
    }

    //监听焦点
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        LogUtil.v(TAG, "onFocusChange changed!")
        when {
            hasFocus -> {
                val viewId = v?.id
                // && binds tighter than ||, so this reads (id not null and follow button) or (id
                // not null and main-page button). initView sets this listener only on those two
                // buttons, so the check matches just them. Either one gaining focus sets the flag
                // and brings the page to the top.
                if (viewId != null && viewId == R.id.tv_uploader_follow || (viewId != null && viewId == R.id.tv_uploader_main_page)) {
                    //顶部两个按钮之一获得焦点
                    focusOnTwoButtons = true
                    scrollToTop()
                }
            }
            !hasFocus -> {
                val viewId = v?.id
                if (viewId != null && viewId == R.id.tv_uploader_follow || (viewId != null && viewId == R.id.tv_uploader_main_page)) {
                    // Losing focus on either button clears the flag.
                    focusOnTwoButtons = false
                }
            }
        }
    }

    /**
     * A separate method from the overriding scrollToTop(Int): it takes no tab index, and it
     * scrolls only when the scroll view is not already at 0.
     */
    private fun scrollToTop() {
        Log.i(TAG, "scrollToTop -> ${requireView().findViewById<PlazaScrollView>(R.id.scrollView).scrollY}")
        if (requireView().findViewById<PlazaScrollView>(R.id.scrollView).scrollY != 0) {
            requireView().findViewById<PlazaScrollView>(R.id.scrollView)
                .fullScroll(View.FOCUS_UP)
        }
    }

    companion object {
        const val TAG = "HomePlazaFragment"
        /**
         * Bundle key shared by newInstance and onCreateView; both must use the same key.
         */
        private const val POSITION = "position"

        /**
         * Stores the position in the fragment's arguments, the value onCreateView reads into
         * mTabPosition; the framework keeps fragment arguments when it recreates the fragment.
         */
        fun newInstance(position: Int) = HomePlazaFragment().apply {
            arguments = Bundle().apply {
                putInt(POSITION, position)
            }
        }
    }
}
