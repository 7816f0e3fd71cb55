/*
 * Shows VIP trade records in a vertical TvRecyclerView with a loading/empty/error overlay.
 * fetchData asks the activity-scoped OrdersViewModel for a page at an offset, and the vipOrders
 * observer calls refreshView with the view model's vipStart. Offset 0 replaces the list or shows
 * the empty state, while any other offset appends a page or marks the list as having no more
 * items. Sign-in and sign-out events, and taps on the error or empty view, reload from offset 0.
 */
package tv.klk.video.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.owen.tvrecyclerview.widget.TvRecyclerView

import kotlinx.android.synthetic.main.fragment_vip_orders.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import tv.huan.apilibrary.asset.KlkTradeRecord
import tv.huan.userlibrary.UserService
import tv.huan.userlibrary.eventbean.SignUpMessage
import tv.huan.userlibrary.util.LoadingErrorUtil
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.ui.BaseFragment
import tv.klk.video.ui.adapter.VipOrderAdapter
import tv.klk.video.ui.itemdecoration.HafTabsItemDecoration
import tv.klk.video.ui.viewmodel.OrdersViewModel
import tv.klk.video.util.DimenUtil

class VipOrdersFragment : BaseFragment() {

    companion object{
        const val TAG = "VipOrdersFragment"
    }

    private var ordersViewModel: OrdersViewModel? =null

    private var vipOrderAdapter:VipOrderAdapter? = null
    private var loadingErrorUtil : LoadingErrorUtil? = null

    /**
     * Records shown by the adapter; rebuilt by each non-empty first page and extended by later
     * pages.
     */
    private var mData:ArrayList<KlkTradeRecord>? = null


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Scoped to the host activity, so its other fragments share this instance; activity!!
        // throws if the fragment is detached.
        ordersViewModel =
                ViewModelProviders.of(activity!!).get(OrdersViewModel::class.java)
        return inflater.inflate(R.layout.fragment_vip_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay helper must exist before initData, because fetchData(0) calls showLoading on
        // it.
        initLoadingErrorUtil()
        initView()
        initData()
    }

    private fun initView() {
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().rv_orders.layoutManager = linearLayoutManager
        requireView().rv_orders.addItemDecoration(HafTabsItemDecoration(DimenUtil.dp2Px(context!!,R.dimen.orders_rv_content_spacing)))

        requireView().rv_orders.setOnLoadMoreListener (object :TvRecyclerView.OnLoadMoreListener{
            override fun onLoadMore(): Boolean {
                LogUtil.v(TAG,"rv_orders loadmore !")
                return true
            }
        })

        vipOrderAdapter = VipOrderAdapter()
        requireView().rv_orders.adapter = vipOrderAdapter
    }

    private fun initData() {
        LogUtil.v(TAG, "initData")
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        ordersViewModel?.vipOrders?.observe(viewLifecycleOwner, object : Observer<List<KlkTradeRecord>?> {
            override fun onChanged(loadItems: List<KlkTradeRecord>?) {
                LogUtil.v(TAG, "vipOrders changed!")
                requireView().rv_orders.setLoadingMore(false)
                // A null vipStart counts as 0, so the update is handled as a first page.
                refreshView(ordersViewModel?.vipStart?.value ?: 0)
            }
        })
        fetchData(0)
    }

    private fun refreshView(start: Int) {
        LogUtil.v(TAG,"refreshView : $start")
        val newData = ordersViewModel?.vipOrders?.value
        // First page: old records are discarded and the list is rebuilt from a fresh ArrayList
        // copy.
        if(start == 0){
            mData?.clear()
            if (newData.isNullOrEmpty()) {
                LogUtil.v(TAG,"newData.isNullOrEmpty()")
                loadingErrorUtil?.showEmpty()
            } else {
                loadingErrorUtil?.showSuccess()
                mData = ArrayList<KlkTradeRecord>()
                mData?.addAll(newData)
                vipOrderAdapter?.refreshData(mData!!)
            }
        }else{
            // Later page: an empty result tells the view no more items exist; otherwise items are
            // appended and announced from position start, e.g. start 20 with 10 items inserts
            // positions 20–29, matching only when start equals the records already shown.
            if (newData.isNullOrEmpty()) {
                LogUtil.v(TAG,"newData.isNullOrEmpty()")
                requireView().rv_orders.setHasMore(false)
            } else {
                LogUtil.v(TAG,"newData contains stuff !")
                mData?.addAll(newData)
                vipOrderAdapter?.notifyItemRangeInserted(start,newData.size)
            }
        }
    }

    private fun fetchData(start:Int?) {
        LogUtil.v(TAG,"fetchData : $start")
        // Offset 0 shows the overlay's loading state; any other value, including null, shows the
        // load-more indicator, though null is still requested as 0.
        if (start == 0) {
            loadingErrorUtil?.showLoading()
        }else{
            requireView().rv_orders.setLoadingMore(true)
        }
        ordersViewModel?.fetchVipOrders(start?:0,context)
    }

    private fun initLoadingErrorUtil() {
        loadingErrorUtil = LoadingErrorUtil(requireView().loading_error, object : LoadingErrorUtil.OnStatusChildClickListener{
            override fun onErrorChildClick() {
                fetchData(0)
            }

            override fun onEmptyChildClick() {
                fetchData(0)
            }
        }
        )
        loadingErrorUtil?.setEmptyTvContent(getString(R.string.no_vip_orders))
        loadingErrorUtil?.setEmptyImageResource(R.drawable.no_vip_orders)
    }


    /**
     * Delivered on the main thread because fetchData updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SignUpMessage) {
        LogUtil.v(
                TAG,
                "message.type : " + message.type + " -- message.source : " + message.source
        )
        // Only SIGN_IN_SUCCESS and SIGN_IN_EXIT trigger a reload from the first page; other types
        // are ignored.
        when (message.type) {
            UserService.SIGN_IN_SUCCESS -> {
                fetchData(0)
            }
            UserService.SIGN_IN_EXIT->{
                fetchData(0)
            }
        }
    }
}
