/*
 * Shows a vertical list of second-tier categories next to a vertical pager with one page per
 * category, both filled from data that an activity-scoped AllMpsViewModel publishes. fetchByCode
 * hides the main area, shows loading and asks the view model for a first-tier code. The
 * secondTierListMap observer then fills the list and rebuilds the pager pages, or shows the empty
 * state. Choosing a list item posts a delayed TAB_FLINGING message that moves the pager, and a
 * newer choice cancels the older message. When an item is only pre-selected, ColorHandler dims the
 * visible items after 200 ms unless onItemSelected has set isFocusOnSecondTier again.
 */
package tv.klk.video.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.owen.tvrecyclerview.widget.TvRecyclerView
import com.owen.tvrecyclerview.widget.VerticalViewPager
import java.lang.ref.WeakReference
import tv.huan.apilibrary.asset.AssetLongVideoCollection
import tv.huan.userlibrary.util.AllMpsLoadingErrorUtil
import tv.klk.video.R
import tv.klk.video.ui.BaseFragment
import tv.klk.video.ui.adapter.AllMpSecondTierAdapter
import tv.klk.video.ui.adapter.AllMpsViewPagerAdapter
import tv.klk.video.ui.itemdecoration.AllMpsSecondItemDecoration
import tv.klk.video.ui.viewmodel.AllMpsViewModel
import tv.klk.video.util.DimenUtil

class AllMpsMainFragment : BaseFragment() {

    /**
     * Index into the view model's firstTierList, read once in initView to choose the first fetch;
     * if the list has no entry at this index, nothing is fetched.
     */
    var firstTierTabPosition: Int = 0
    /**
     * Set true by onItemSelected and false by onItemPreSelected; ColorHandler reads it so a
     * pending dimming pass is skipped if focus came back to the list.
     */
    var isFocusOnSecondTier = false
    private var allMpsViewModel: AllMpsViewModel? = null
    /**
     * Set by fetchByCode and handed to every page built in initVVP; the observer looks up its list
     * with the view model's own firstTierCode, not with this field.
     */
    private var firstTierCode: String? = ""
    /**
     * Starts at -1, so the first onItemSelected always schedules a pager switch; afterwards only
     * onItemPreSelected updates it.
     */
    private var lastFocusPosition = -1
    /**
     * Nulled in onDestroyView so that a recreated view gets a new adapter for its new pager.
     */
    private var vpAdapter: AllMpsViewPagerAdapter? = null
    private var allMpSecondTierAdapter: AllMpSecondTierAdapter? = null
    private var delayFocusHandler = DelayFocusHandler(this)// 延时点击更新vp内容
    /**
     * Created in onViewCreated before initView, because fetchByCode and the observer change its
     * state.
     */
    private var loadingErrorUtil: AllMpsLoadingErrorUtil? = null

    companion object {
        const val TAG = "AllMpsMainFragment"
        const val TAB_FLINGING = 100 //滑动过程中选中状态
        /**
         * A newer TAB_FLINGING message sent within this window replaces the pending one.
         */
        const val DELAY_MILLISECOND: Long = 200 //选中延时

        /**
         * Holds the fragment through a WeakReference so queued messages do not keep it alive;
         * onDestroyView clears this queue.
         */
        private class ColorHandler(allMpsMainFragment: AllMpsMainFragment) : Handler() {
            private var mAllMpsMainFragment: WeakReference<AllMpsMainFragment> =
                WeakReference(allMpsMainFragment)

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val allMpsMainFragment = mAllMpsMainFragment.get()
                if (allMpsMainFragment != null) {
                    if (!allMpsMainFragment.isFocusOnSecondTier) { //不在二级tab未获取焦点
                        // Restores the dim colour on every laid-out item except lastFocusPosition,
                        // which keeps the highlight colour and the funnel_stay icon.
                        allMpsMainFragment.refreshSecondTierRvTc(
                            R.color.white_70,
                            allMpsMainFragment.lastFocusPosition
                        )
                    }
                }
            }
        }

        /**
         * Also weakly referenced, and its queue is cleared in onDestroyView; only TAB_FLINGING
         * messages are acted on.
         */
        private class DelayFocusHandler(allMpsMainFragment: AllMpsMainFragment) : Handler() {
            private var mAllMpsMainFragment: WeakReference<AllMpsMainFragment> =
                WeakReference(allMpsMainFragment)

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == TAB_FLINGING) {
                    val allMpsMainFragment = mAllMpsMainFragment.get()
                    if (allMpsMainFragment != null) {
                        allMpsMainFragment.requireView().findViewById<VerticalViewPager>(R.id.vvp_content)
                            ?.let {
                                // arg1 is the list position from onItemSelected; it matches the
                                // page index because initVVP builds pages in list order. false
                                // turns off smooth scrolling.
                                allMpsMainFragment.requireView().findViewById<VerticalViewPager>(R.id.vvp_content).setCurrentItem(
                                    msg.arg1,
                                    false
                                )
                            }
                    }
                }
            }
        }
    }

    /**
     * Passed only to the first AllMpsSiftFragment that initVVP builds; cleared after that first
     * build.
     */
    private var isFirstTime = true
    /**
     * Computed by getTitle in fetchByCode and given to every page as its "name" argument.
     */
    private var portTitleName: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_all_mps_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initView, whose fetch calls showLoading on this util.
        initLoadingErrorUtil()
        initView()
    }

    private fun initView() {
        allMpSecondTierAdapter = AllMpSecondTierAdapter()
        requireView().findViewById<TvRecyclerView>(R.id.rv_second_tier).run {
            layoutManager = LinearLayoutManager(this@AllMpsMainFragment.context, LinearLayoutManager.VERTICAL, false)
            adapter = allMpSecondTierAdapter
            addItemDecoration(
                AllMpsSecondItemDecoration(
                    DimenUtil.dp2Px(
                        this@AllMpsMainFragment.context!!,
                        R.dimen.all_mps_rv_second_tier_item_spacing
                    )
                )
            )
        }
        initListener()
        allMpsViewModel = ViewModelProviders.of(activity!!).get(AllMpsViewModel::class.java)
        // The view model is scoped to the activity, so every fragment sharing that activity
        // sees the same map; this observer follows this fragment's view lifecycle.
        allMpsViewModel?.secondTierListMap?.observe(viewLifecycleOwner, object : Observer<HashMap<String, ArrayList<AssetLongVideoCollection>>> {
            override fun onChanged(t: HashMap<String, ArrayList<AssetLongVideoCollection>>) {
                Log.i(TAG, "secondTierListMap.size : " + t.size)
                // An empty map changes nothing, so the loading state from fetchByCode stays on
                // screen.
                if (t.isNullOrEmpty()) {

                } else {
                    // If the map holds no entry for that key, get returns null and the empty state
                    // is shown.
                    val list = t.get(allMpsViewModel?.firstTierCode?.value)
                    if (list.isNullOrEmpty()) {
                        loadingErrorUtil?.showEmpty()
                    } else {
                        showMain()
                        Log.i(TAG, "list is not null or empty !")
                        allMpSecondTierAdapter?.refreshData(list)
                        // Pre-selecting 0 and recolouring only after a post lets the new rows be
                        // laid out first; only attached children are recoloured.
                        requireView().findViewById<TvRecyclerView>(R.id.rv_second_tier)
                            .setPreSelectedPosition(0)
                        requireView().findViewById<TvRecyclerView>(R.id.rv_second_tier)
                            .post { //防止列表上存在 几个 已选中状态的 item
                                refreshSecondTierRvTc(R.color.white_70, 0)
                            }
                        initVVP(list)
                    }
                }
            }
        })
        allMpsViewModel?.firstTierList?.value.run {
            // Elvis binds tighter than <=, so this reads (size ?: 0) <= position. With 3 entries
            // and position 2 it fetches; with position 3, or a null list, it does not.
            if (!(this?.size ?: 0 <= firstTierTabPosition)) {
                // The entry's assetType serves as the code for the second-tier request.
                fetchByCode(
                    this?.get(firstTierTabPosition)?.assetType, this?.get(firstTierTabPosition)?.typeName
                )
            }
        }
    }

    private fun initVVP(collection: List<AssetLongVideoCollection>) {
        val fragmentList = arrayListOf<Fragment>()
        for (i in 0 until collection.size) {
            Log.i(TAG, "initVVP " + firstTierCode + " -> " + i + " ->id : " + collection[i].id)
            // Page 0 is always the sift page, whatever collection[0].id holds; every other page
            // gets its collection id as a string.
            if (i == 0) {
                fragmentList.add(
                    AllMpsSiftFragment(firstTierCode, isFirstTime).apply {
                        arguments = bundleOf("name" to portTitleName)
                    }
                )
            } else {
                fragmentList.add(
                    AllMpsContentFragment(firstTierCode, "${collection[i].id}").apply {
                        arguments = bundleOf("name" to portTitleName)
                    }
                )
            }
        }
        // Keeps one neighbouring page alive on each side; with
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed.
        requireView().findViewById<VerticalViewPager>(R.id.vvp_content).offscreenPageLimit = 1
        // The adapter is created once per view; later loads only replace its fragment list.
        if (vpAdapter == null) {
            vpAdapter = AllMpsViewPagerAdapter(
                childFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList
            )

            requireView().findViewById<VerticalViewPager>(R.id.vvp_content).adapter = vpAdapter
        } else {
            vpAdapter?.setData(fragmentList)
        }
        // Each load returns to the first page, which matches the list's pre-selected position 0.
        requireView().findViewById<VerticalViewPager>(R.id.vvp_content).setCurrentItem(
            0,
            false
        )
        if (isFirstTime) isFirstTime = false
        loadingErrorUtil?.showSuccess()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying both queues keeps queued messages from calling requireView after the view is
        // gone, where it would throw.
        colorHandler.removeCallbacksAndMessages(null)
        delayFocusHandler.removeCallbacksAndMessages(null)
        vpAdapter = null
    }

    private fun initListener() {
        requireView().findViewById<TvRecyclerView>(R.id.rv_second_tier).setOnItemListener(object :
            TvRecyclerView.OnItemListener {
            // Records the position and schedules a dimming pass in 200 ms; if onItemSelected runs
            // first, ColorHandler sees the flag and skips it.
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                isFocusOnSecondTier = false
                lastFocusPosition = position
                // ColorHandler ignores the what value, and earlier messages are not removed, so
                // quick moves can queue several passes.
                colorHandler.sendEmptyMessageDelayed(1, 200)
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                isFocusOnSecondTier = true
                // -1 matches no child index, so every visible item turns white and none is
                // highlighted.
                refreshSecondTierRvTc(R.color.white, -1)
                requireView().findViewById<TvRecyclerView>(R.id.rv_second_tier)
                    .setPreSelectedPosition(position)
                requireView().findViewById<TvRecyclerView>(R.id.rv_second_tier)
                    .setFirstFocusItem(position)
                // For example, moving quickly from 0 to 1 to 2 within 200 ms leaves only the
                // message for 2, so the pager jumps straight to page 2.
                if (lastFocusPosition != position) {
                    if (delayFocusHandler.hasMessages(TAB_FLINGING)) { //移除延时切换vp 信息确保最后一次选中 更新上屏
                        delayFocusHandler.removeMessages(TAB_FLINGING)
                    }
                    val message = delayFocusHandler.obtainMessage(TAB_FLINGING) //选中过程中
                    message.arg1 = position
                    delayFocusHandler.sendMessageDelayed(message, DELAY_MILLISECOND)
                }
            }

            override fun onReviseFocusFollow(
                parent: TvRecyclerView?,
                itemView: View?,
                position: Int
            ) {
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {

            }
        })
    }

    /**
     * i is a child-view index among the laid-out rows. The row at position gets color_279CFE and
     * the funnel_stay icon; every other row gets colorId and the plain funnel.
     */
    private fun refreshSecondTierRvTc(colorId: Int, position: Int) {
        if (requireView().findViewById<TvRecyclerView>(R.id.rv_second_tier) != null) {
            for (i in 0 until requireView().findViewById<TvRecyclerView>(R.id.rv_second_tier).childCount) {
                Log.i(TAG, "refreshSecondTierRvTc : " + i)
                val itemView = requireView().findViewById<TvRecyclerView>(R.id.rv_second_tier).getChildAt(i)
                val tv: TextView? = itemView?.findViewById(R.id.tv_second_tier_item)
                val ll: ImageView? = itemView?.findViewById(R.id.iv_funnel)
                if (position == i) { //选中
                    tv?.setTextColor(resources.getColor(R.color.color_279CFE))
                    ll?.setImageResource(R.drawable.all_mps_funnel_stay)
                } else {
                    tv?.setTextColor(resources.getColor(colorId))
                    ll?.setImageResource(R.drawable.all_mps_funnel)
                }
            }
        }
    }

    /**
     * Initialised during construction in declaration order, before any view callback can send to
     * it.
     */
    private var colorHandler = ColorHandler(this)

    /**
     * Needs a created view and a view model; the result arrives later through the
     * secondTierListMap observer, not as a return value.
     */
    fun fetchByCode(code: String?, typeName: String?) {
        hideMain()
        loadingErrorUtil?.showLoading()
        firstTierCode = code//局部刷新一级上方标题
        requireView().findViewById<TextView>(R.id.tv_first_tier).text = typeName
        portTitleName = getTitle(typeName)
        allMpsViewModel?.fetchSecondTierList(code)
    }

    /**
     * The checks run in order and the first match wins; a null, empty or unmatched typeName gives
     * null.
     */
    fun getTitle(typeName: String?): String? {
        return if (typeName.isNullOrEmpty()) {
            return null
        } else if (typeName.contains("电视剧")) {
            "电视剧片库"
        } else if (typeName.contains("电影")) {
            "电影片库"
        } else if (typeName.contains("综艺")) {
            "综艺片库"
        } else {
            null
        }
    }

    /**
     * Drops the views of both containers while the adapters keep their data; the next successful
     * load rebuilds them.
     */
    fun hideMain() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_second_tier).visibility = View.GONE
        requireView().findViewById<TvRecyclerView>(R.id.rv_second_tier).removeAllViews()
        requireView().findViewById<TvRecyclerView>(R.id.rv_second_tier).removeAllViewsInLayout()
        requireView().findViewById<VerticalViewPager>(R.id.vvp_content).removeAllViews()
        requireView().findViewById<VerticalViewPager>(R.id.vvp_content).removeAllViewsInLayout()
        requireView().findViewById<VerticalViewPager>(R.id.vvp_content).visibility = View.GONE
    }

    /**
     * Called from the observer only when the list for the current code is non-empty.
     */
    fun showMain() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_second_tier).visibility = View.VISIBLE
        requireView().findViewById<VerticalViewPager>(R.id.vvp_content).visibility = View.VISIBLE
    }

    /**
     * Wraps the loading/error container; its state changes later through showLoading, showEmpty
     * and showSuccess.
     */
    private fun initLoadingErrorUtil() {
        loadingErrorUtil = AllMpsLoadingErrorUtil(requireView().findViewById(R.id.fragment_main_loading_error),
            object : AllMpsLoadingErrorUtil.OnStatusChildClickListener{
                override fun onEmptyChildClick() {

                } override fun onErrorChildClick() {

                }
            })
    }
}
