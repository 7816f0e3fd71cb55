/*
 * Shows a vertical TV list of home plates for one menu code: CustomViewModel fetches the plates
 * and CustomAdapter renders them. onViewCreated must set up the loading/error helper before
 * initData, because initData calls showLoading on it. Scroll events tell the host HomePageListener
 * to show or hide its tab bar. A scrollToTop request from the host moves the list only when its
 * tab position matches this fragment's. The menu code is saved under "menuCode" in the instance
 * state and read back, so a recreated fragment can fetch again.
 */
package tv.klk.video.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.owen.tvrecyclerview.widget.TvRecyclerView
import tv.huan.apilibrary.asset.HomeArrangePlate
import tv.huan.userlibrary.util.LoadingErrorUtil
import tv.klk.video.R
import tv.klk.video.callback.HomePageListener
import tv.klk.video.ui.BaseFragment
import tv.klk.video.ui.adapter.CustomAdapter
import tv.klk.video.ui.viewmodel.CustomViewModel

class CustomFragment : BaseFragment {
    /**
     * Stays -1 with the no-arg constructor, so scrollToTop then acts only for a tabPosition of -1.
     */
    private var mTabPosition: Int? = -1
    private var menuCode: String? = null
    private var homePageListener: HomePageListener? = null
    private var loadingErrorUtil: LoadingErrorUtil? = null
    private var customAdapter: CustomAdapter? = null
    private var customViewModel: CustomViewModel? = null

    fun setHomePageListener(listener: HomePageListener?) {
        this.homePageListener = listener
    }

    /**
     * Leaves menuCode null, so initData shows loading and fetches nothing unless restored state
     * supplies a code.
     */
    constructor()

    constructor(tabPosition: Int, menuCode: String) {
        mTabPosition = tabPosition
        this.menuCode = menuCode
    }

    override fun scrollToTop(tabPosition: Int) {
        super.scrollToTop(tabPosition)
        Log.i(TAG, "scrollToTop -> tabPosition $tabPosition || mTabPosition : $mTabPosition")
        mTabPosition?.let { position ->
            if (tabPosition == position) {
                smoothMoveToTop(requireView().findViewById(R.id.rv_custom))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Log.i(TAG, "onCreateView")
        // A new view model is made on every view creation, so the observer in initData binds to
        // this instance.
        customViewModel = CustomViewModel()
        return inflater.inflate(R.layout.fragment_custom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLoadingErrorUtil()
        initView()
        initData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null or empty code is not written, so the containsKey check in onRestoreState fails
        // and menuCode keeps its current value.
        if (!TextUtils.isEmpty(menuCode)) {
            outState.putString("menuCode", menuCode)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        if (savedInstanceState != null && savedInstanceState.containsKey("menuCode")) {
            menuCode = savedInstanceState.getString("menuCode")
        }
    }

    private fun initView() {
        val linearLayoutManager = LinearLayoutManager(activity, OrientationHelper.VERTICAL, false)
        requireView().findViewById<TvRecyclerView>(R.id.rv_custom).layoutManager =
            linearLayoutManager
        customAdapter = CustomAdapter(context!!)
        requireView().findViewById<TvRecyclerView>(R.id.rv_custom).adapter = customAdapter
        requireView().findViewById<TvRecyclerView>(R.id.rv_custom)
            .setSelectedItemOffset(200, 0)
        requireView().findViewById<TvRecyclerView>(R.id.rv_custom)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    Log.i(TAG, "dy : $dy")
                    super.onScrolled(recyclerView, dx, dy)
                    val firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    val scrollDistance = recyclerView.computeVerticalScrollOffset()
                    Log.i(TAG, "scrollDistance : $scrollDistance")
                    // A dy of exactly -50 adds a further 250 px upward. An offset under 50 adds 50
                    // px more, e.g. offset 30 with dy -20 calls scrollBy(0, -50) to reach the top.
                    if (dy < 0) { // recyclerview向上滚动
                        if (dy == -50) {
                            recyclerView.scrollBy(0, -250)
                        }
                        if (scrollDistance < 50) {
                            recyclerView.scrollBy(0, -50)
                        }
                        if (firstPosition == 0) {
                            homePageListener?.showTab()
                        }
                    } else if (dy > 100) { // recyclerview向下滚动
                        homePageListener?.hideTab()
                    }

                    // mShouldScroll comes from the base class. It makes smoothMoveToTop run again
                    // on each scroll callback until the first visible position is 0, then the flag
                    // is cleared.
                    if (mShouldScroll) {
                        if (firstPosition > 0) {
                            smoothMoveToTop(requireView().findViewById(R.id.rv_custom))
                        } else {
                            mShouldScroll = false
                        }
                    }
                }
            })
    }

    private fun initData() {
        // initData runs again on retry clicks. Clearing the old observers first keeps each update
        // from calling refreshData once per earlier call.
        customViewModel?.homeArrangeData?.removeObservers(viewLifecycleOwner)
        customViewModel?.homeArrangeData?.observe(viewLifecycleOwner,
            object : Observer<List<HomeArrangePlate<Any>>> {
                override fun onChanged(homeArrangeData: List<HomeArrangePlate<Any>>?) {
                    Log.i(TAG, "homeArrangeData is null or empty : ${homeArrangeData.isNullOrEmpty()}")
                    if (homeArrangeData.isNullOrEmpty()) {
                        loadingErrorUtil?.showEmpty()
                    } else {
                        loadingErrorUtil?.showSuccess()
                        customAdapter?.refreshData(homeArrangeData)
                    }
                }
            })
        // Loading is shown before the code check, so an empty menu code leaves the view in the
        // loading state.
        loadingErrorUtil?.showLoading()
        menuCode.let {
            if (it.isNullOrEmpty()) {
                return
            }
            customViewModel?.fetchCustomData(it)
        }
    }

    private fun initLoadingErrorUtil() {
        // Clicks on both the empty view and the error view rerun initData as a full retry.
        loadingErrorUtil = LoadingErrorUtil(requireView().findViewById(R.id.loading_error), object : LoadingErrorUtil.OnStatusChildClickListener {
            override fun onEmptyChildClick() {
                initData()
            }

            override fun onErrorChildClick() {
                initData()
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // myClear is called only when the fragment is destroyed, not when its view is destroyed.
        customViewModel?.myClear()
    }

    companion object {
        const val TAG = "CustomFragment";
    }
}
