/*
 * Shows a list of KlkTradeRecord orders, kept in an OrdersViewModel shared with the host activity,
 * with loading, empty and error states. After the view is created, the fragment sets up the status
 * view and the list, observes the view model's singleMpOrders, and asks for the first page. Each
 * time that data changes, refreshView reads singleMpStart to decide whether the page replaces the
 * list or is appended to it. Tapping a row opens the detail route with that record's assetId, and
 * sign-in or sign-out events reload from the first page.
 */
package tv.klk.video.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.owen.tvrecyclerview.widget.TvRecyclerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.huan.apilibrary.asset.KlkTradeRecord
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.eventbean.SignUpMessage
import tv.huan.userlibrary.util.LoadingErrorUtil
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.ui.BaseFragment
import tv.klk.video.ui.adapter.SingleMpOrderAdapter
import tv.klk.video.ui.itemdecoration.HafTabsItemDecoration
import tv.klk.video.ui.viewmodel.OrdersViewModel
import tv.klk.video.util.DimenUtil

class SingleMpOrdersFragment : BaseFragment() {
    private var ordersViewModel: OrdersViewModel? = null
    private var loadingErrorUtil: LoadingErrorUtil? = null
    private var mData: ArrayList<KlkTradeRecord>? = null
    private var singleMpOrderAdapter: SingleMpOrderAdapter? = null

    companion object {
        const val TAG = "SingleMpPurchaseFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        activity?.let {
            // The ViewModel is scoped to the activity, so every fragment in the same activity gets
            // the same instance and the same LiveData; if the fragment has no activity, a
            // NullPointerException is thrown.
            ordersViewModel = ViewModelProviders.of(it).get(OrdersViewModel::class.java)
            return inflater.inflate(R.layout.fragment_single_mp_orders, container, false)
        } ?: throw NullPointerException()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: loadingErrorUtil must exist before initData calls fetchData(0), which
        // calls showLoading on it; otherwise that safe call would do nothing and no loading state
        // would appear.
        initLoadingErrorUtil()
        initView()
        initData()
    }

    private fun initView() {
        val linearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<TvRecyclerView>(R.id.rv_orders)
            .layoutManager = linearLayoutManager

        requireView().findViewById<TvRecyclerView>(R.id.rv_orders)
            .addItemDecoration(
                HafTabsItemDecoration(
                    DimenUtil.dp2Px(
                        context ?: throw NullPointerException(),
                        R.dimen.orders_rv_content_spacing
                    )
                )
            )

        requireView().findViewById<TvRecyclerView>(R.id.rv_orders)
            .setOnLoadMoreListener {
                LogUtil.v(TAG, "rv_orders loadmore !")
                return@setOnLoadMoreListener true
            }

        singleMpOrderAdapter = SingleMpOrderAdapter()
        requireView().findViewById<TvRecyclerView>(R.id.rv_orders)
            .adapter = singleMpOrderAdapter

        initListener()
    }

    private fun initListener() {
        requireView().findViewById<TvRecyclerView>(R.id.rv_orders)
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
                }

                override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                    // position indexes mData, which holds the same records in the same order as
                    // the adapter, so the tapped row and the routed contentId match.
                    ARouter.getInstance().build("/activity/normal_mp_detail_activity").withString(
                        "contentId",
                        mData?.get(position)?.assetId.toString()
                    ).navigation()
                }

                override fun onReviseFocusFollow(
                    parent: TvRecyclerView?,
                    itemView: View?,
                    position: Int
                ) {
                }
            })
    }


    private fun initData() {
        LogUtil.v(TAG, "initData")
        ordersViewModel?.let { i ->
            i.singleMpOrders?.let { ii ->
                ii.observe(
                    viewLifecycleOwner,
                    Observer {
                    LogUtil.v(TAG, "singleMpOrders changed!")
                    // Every emission first turns off the list's load-more indicator that fetchData
                    // may have turned on.
                    requireView().findViewById<TvRecyclerView>(R.id.rv_orders)
                        .setLoadingMore(false)
                    // The start used for the request is read from the view model, not passed in;
                    // if it is unset, 0 is used and the list is replaced.
                    refreshView(ordersViewModel?.singleMpStart?.value ?: 0)
                })
            }
        }
        fetchData(0)
    }

    // A start of 0 replaces the list; any other start appends the new page.
    private fun refreshView(start: Int) {
        LogUtil.v(TAG, "refreshView : $start")
        val newData = ordersViewModel?.singleMpOrders?.value
        when (start) {
            0 -> {
                // The old records are dropped first, so an empty first page leaves the list
                // cleared and only the empty view is shown.
                mData?.clear()
                if (newData.isNullOrEmpty()) {
                    LogUtil.v(TAG, "newData.isNullOrEmpty()")
                    loadingErrorUtil?.showEmpty()
                } else {
                    loadingErrorUtil?.showSuccess()
                    // A new list is built and handed to the adapter's refreshData, so mData and
                    // the adapter start out with the same contents.
                    mData = ArrayList()
                    mData?.addAll(newData)
                    mData?.let { singleMpOrderAdapter?.refreshData(it) }
                }
            }
            else -> {
                if (newData.isNullOrEmpty()) {
                    LogUtil.v(TAG, "newData.isNullOrEmpty()")
                    // An empty later page means there is nothing more to load, so the list stops
                    // asking for more.
                    requireView().findViewById<TvRecyclerView>(R.id.rv_orders)
                        .setHasMore(false)
                } else {
                    LogUtil.v(TAG, "newData contains stuff !")
                    mData?.addAll(newData)
                    // Rows are inserted at position start, so start must equal the number of
                    // records already shown; for example, start 20 with 10 new records fills
                    // positions 20 to 29.
                    singleMpOrderAdapter?.notifyItemRangeInserted(
                        start,
                        newData.size
                    )
                }
            }
        }
    }

    private fun fetchData(start: Int?) {
        LogUtil.v(TAG, "fetchData : $start")
        // A start of 0 shows the full-screen loading state. Any other value, including null, shows
        // the list's load-more indicator instead; a null start then still requests from 0.
        when (start) {
            0 -> {
                loadingErrorUtil?.showLoading()
            }
            else -> {
                requireView().findViewById<TvRecyclerView>(R.id.rv_orders)
                    .setLoadingMore(true)
            }
        }
        ordersViewModel?.fetchSingleMpOrders(
            start ?: 0,
            context
        )
    }

    private fun initLoadingErrorUtil() {
        // Tapping retry on either the error view or the empty view reloads from the first page.
        loadingErrorUtil = LoadingErrorUtil(
            requireView().findViewById(R.id.loading_error),
            object : LoadingErrorUtil.OnStatusChildClickListener {
                override fun onErrorChildClick() {
                    fetchData(0)
                }

                override fun onEmptyChildClick() {
                    fetchData(0)
                }
            }
        )
        // The empty state gets this screen's own text and image, which are shown when the first
        // page comes back empty.
        loadingErrorUtil?.setEmptyTvContent(getString(R.string.no_single_mp_orders))
        loadingErrorUtil?.setEmptyImageResource(R.drawable.no_single_mp_orders)
    }

    /**
     * Events are delivered on the main thread, so fetchData can safely touch views here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SignUpMessage) {
        LogUtil.v(
            TAG,
            "message.type : ${message.type} -- message.source : ${message.source}"
        )

        // Only SIGN_IN_SUCCESS and SIGN_IN_EXIT reload the list from the first page. Other types
        // are just logged.
        when (message.type) {
            UserService.SIGN_IN_SUCCESS -> {
                fetchData(0)
            }
            UserService.SIGN_IN_EXIT -> {
                fetchData(0)
            }
        }
    }
}
