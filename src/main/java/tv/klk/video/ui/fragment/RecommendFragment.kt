/*
 * Shows a vertical recommendation list in a RecyclerView, fed by a RecommendViewModel scoped to
 * the host activity. onViewCreated wires things in a fixed order: the loading/error helper, then
 * the list and adapter, then the LiveData observers and the data request. The adapter's playback
 * is driven by visibility, resume and pause, and a VideoPlayRecord received over EventBus is
 * handed back to the adapter on the next resume. Scroll events decide whether the host's tab bar
 * is shown or hidden through homePageListener.
 */
package tv.klk.video.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_recommend.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.huan.userlibrary.util.LoadingErrorUtil
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.MainSpUtil
import tv.klk.video.R
import tv.klk.video.callback.HomePageListener
import tv.klk.video.entity.VideoPlayRecord
import tv.klk.video.ui.BaseFragment
import tv.klk.video.ui.adapter.RecommendAdapter
import tv.klk.video.ui.viewmodel.RecommendViewModel
import java.util.concurrent.TimeUnit

/**
 * With the no-arg constructor, mTabPosition stays -1 and menuCode stays null, so initData falls
 * back to the saved menu code.
 */
class RecommendFragment() : BaseFragment() {

    private var recommendViewModel: RecommendViewModel? = null

    private var recommendAdapter: RecommendAdapter? = null

    private var loadingErrorUtil: LoadingErrorUtil? = null

    private var homePageListener: HomePageListener? = null

    fun setHomePageListener(homePageListener: HomePageListener?) {
        this.homePageListener = homePageListener
    }

    /**
     * scrollToTop only acts when the tab index it receives equals this value.
     */
    private var mTabPosition: Int? = -1

    override fun scrollToTop(tabPosition: Int) {
        super.scrollToTop(tabPosition)
        Log.i(TAG, "scrollToTop -> tabPosition $tabPosition || mTabPosition : $mTabPosition")
        if (mTabPosition != null && tabPosition == mTabPosition) {
            smoothMoveToTop(rv_recommend)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Playback is allowed only when the fragment is both visible and resumed. For example, a
        // true hint while paused still gives false.
        recommendAdapter?.isFragmentShowing = isVisibleToUser && isResumed
    }

    override fun onResume() {
        super.onResume()
        LogUtil.e(TAG, "-------------> onResume")
        // Reapplies the current hint now that isResumed is true, so a fragment that became visible
        // before resuming starts showing. It then restores the player from the record kept by
        // onEvent.
        setUserVisibleHint(userVisibleHint)
        recommendAdapter?.restorePlayer(record)
    }

    override fun onPause() {
        super.onPause()
        LogUtil.e(TAG, "-------------> onPause")
        recommendAdapter?.isFragmentShowing = false
        recommendAdapter?.onPausePlayer()
    }

    private var menuCode: String? = null//用于恢复菜单code

    constructor(tabPosition: Int, menuCode: String) : this() {
        this.mTabPosition = tabPosition
        this.menuCode = menuCode
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i(TAG, "-------------> onCreateView")
        // activity!! throws if the fragment is not attached. The ViewModel belongs to the
        // activity, so its data outlives this fragment's view.
        recommendViewModel = ViewModelProviders.of(activity!!).get(RecommendViewModel::class.java)
        return inflater.inflate(R.layout.fragment_recommend, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "-------------> onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // Order matters: initData calls showLoading on loadingErrorUtil, and the observers feed
        // the adapter created in initView.
        initLoadingErrorUtil()
        initView()
        initData()
    }

    private fun initView() {
        val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rv_recommend.layoutManager = linearLayoutManager
        // context!! throws if the fragment is detached.
        recommendAdapter = RecommendAdapter(context!!)
        rv_recommend.adapter = recommendAdapter
        rv_recommend.setSelectedItemAtCentered(true)

        rv_recommend.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                LogUtil.v(TAG, "dy : $dy")
                super.onScrolled(recyclerView, dx, dy)
                val firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                linearLayoutManager.findLastVisibleItemPosition()

                val scrollDistance = recyclerView.computeVerticalScrollOffset()
                LogUtil.v(TAG, "scrollDistance : $scrollDistance")

                // The sizable flag is true only while item 0 is the first visible row.
                recommendAdapter?.isSizableShowing = firstItemPosition == 0
                // On an upward scroll, the list is nudged further up and the tab bar reappears
                // once item 0 is visible. A downward scroll hides the tab only when dy exceeds
                // 100, so dy = 60 leaves the tab as it is.
                if (dy < 0) {
                    if (dy == -50) {
                        recyclerView.scrollBy(0, -250)
                    }
                    if (scrollDistance < 50) {
                        recyclerView.scrollBy(0, -50)
                    }
                    if (firstItemPosition == 0) {
                        homePageListener?.showTab()
                    }
                } else if (dy > 100) {
                    homePageListener?.hideTab()
                }
                if (dy < 0 && firstItemPosition == 0) {
                    smoothMoveToTop(rv_recommend)
                }

                // mShouldScroll persists across callbacks. Each scroll event re-requests
                // smoothMoveToTop until item 0 is first visible, then focuses the first child and
                // clears the flag.
                if (mShouldScroll) {
                    //第一个可见的位置如果大于0，滚动到首位，否则让第一个子控件获取焦点
                    if (firstItemPosition > 0) {
                        smoothMoveToTop(rv_recommend)
                    } else {
                        focusOnFirstChildView(rv_recommend)
                        mShouldScroll = false
                    }
                }
            }
        })
    }

    private fun initData() {

        // initData runs again on retry clicks. Removing the observers first keeps each LiveData
        // from gaining an extra observer and delivering twice.
        recommendViewModel?.homeArrangeData?.removeObservers(viewLifecycleOwner)
        recommendViewModel?.recommendData?.removeObservers(viewLifecycleOwner)

        recommendViewModel?.homeArrangeData?.observe(viewLifecycleOwner, Observer {

            Log.i(TAG, "homeArrangeData is null or empty : ${it.isNullOrEmpty()}")
            if (!it.isNullOrEmpty()) {
                loadingErrorUtil?.showSuccess()
                recommendAdapter?.refreshData(it)

                //是否有推荐数据
                val judgeEmpty = recommendAdapter?.isEmptyRecommendData()!!

                if (!judgeEmpty) {
                    // The recommendation refresh is deferred through an Rx timer and delivered on
                    // the main thread.
                    Observable
                        .timer(1500, TimeUnit.MICROSECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object :Consumer<Long>{
                            override fun accept(t: Long?) {
                                recommendAdapter?.refreshRecommendData()
                            }
                        })
                } else {
                    LogUtil.e(TAG, "-----------> 没有短视频数据")
                }
            } else {
                // A null or empty list shows the empty state, and clicking it reruns initData.
                loadingErrorUtil?.showEmpty()
            }
        })

        // The value is passed to the adapter even when it is null or empty.
        recommendViewModel?.recommendData?.observe(viewLifecycleOwner, Observer {
            Log.i(TAG, "recommendData is null or empty : ${it.isNullOrEmpty()}")
            recommendAdapter?.setRecommendData(it)
        })

        // Loading stays visible until homeArrangeData emits and replaces it with success or empty.
        loadingErrorUtil?.showLoading()

        // menuCode is null when the fragment was built with the no-arg constructor, so the value
        // saved under "jingxuan_menu_code" is used instead.
        if (menuCode == null) {
            menuCode =  MainSpUtil.getString("jingxuan_menu_code","")
            LogUtil.v(TAG,"restored menuCode : $menuCode")
        }
        recommendViewModel?.getRecommendData(menuCode!!)
    }

    /**
     * Both the empty-state click and the error-state click rerun the whole initData, including the
     * observer reset and a new request.
     */
    private fun initLoadingErrorUtil() {
        val listener: LoadingErrorUtil.OnStatusChildClickListener = object : LoadingErrorUtil.OnStatusChildClickListener {
            override fun onEmptyChildClick() {
                initData()
            }

            override fun onErrorChildClick() {
                initData()
            }
        }
        loadingErrorUtil = LoadingErrorUtil(loading_error, listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.e(TAG, "-------------> onDestroy")
        // Pending adapter messages are cleared before the player is destroyed.
        recommendAdapter?.removeMessages()
        recommendAdapter?.onDestroyPlayer()
    }

    /**
     * Returns false when there is no adapter yet; otherwise it defers to the adapter.
     */
    fun judgeFocusOnVideo(): Boolean {
        if (recommendAdapter == null) {
            return false
        }
        return recommendAdapter?.judgeFocusOnVideo()!!
    }

    fun focusOnSecondChildView() {
        // Focuses the RecyclerView itself and leaves it to pick which child receives focus.
        rv_recommend?.requestFocus()//设置RecyclerView获取焦点，也可以直接获取其子控件的焦点
    }

    fun isFocusOnFirstOrThird(): Boolean {
        if (recommendAdapter == null) {
            return false
        }
        return recommendAdapter?.isFocusOnFirstOrThird()!!
    }

    /**
     * Runs on the main thread. A true flag keeps the record so onResume can restore playback, and
     * a false flag clears it so nothing is restored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: VideoPlayRecord) {
        LogUtil.e(TAG, "---------------> onEvent : 接收到消息")
        if (bean.flag) {
            record = bean
        } else {
            record = null
        }
    }

    /**
     * Stays null until the first VideoPlayRecord event arrives.
     */
    private var record: VideoPlayRecord? = null

    companion object {

        const val TAG = "RecommendFragment"
    }
}
