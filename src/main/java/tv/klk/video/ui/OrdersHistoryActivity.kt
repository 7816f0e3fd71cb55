/*
 * Shows order history as a vertical tab list next to a ViewPager, under a header fragment.
 * initView attaches the header, sets up rv_tabs and its focus listener, then observes
 * ordersViewModel.tabs before calling fetchTabs. Each non-empty tab list refreshes the adapter,
 * rebuilds the pager with one fragment per tab, and moves selection back to the first tab. Tab
 * focus callbacks share preSelectItemView and selectItemView to decide each tab name's colour, and
 * selecting a tab switches the pager to the same index.
 */
package tv.klk.video.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.owen.tvrecyclerview.widget.TvRecyclerView

import kotlinx.android.synthetic.main.activity_orders_history.*

import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.ui.adapter.HafViewPagerAdapter
import tv.klk.video.ui.adapter.OrdersTabsAdapter
import tv.klk.video.ui.fragment.MpDetailHeaderFragment
import tv.klk.video.ui.fragment.SingleMpOrdersFragment
import tv.klk.video.ui.fragment.VipOrdersFragment
import tv.klk.video.ui.itemdecoration.HafTabsItemDecoration
import tv.klk.video.ui.viewmodel.OrdersViewModel
import tv.klk.video.util.DimenUtil

@Route(path = "/activity/orders_history_activity")
class OrdersHistoryActivity : BaseActivity() {
    /**
     * Last item passed to onItemPreSelected that was also the selected item at that moment; it is
     * never cleared, only overwritten.
     */
    private var preSelectItemView: View? = null
    private var selectItemView: View? = null
    internal var ordersTabsAdapter: OrdersTabsAdapter? = null
    private var ordersViewModel: OrdersViewModel? = null
    private var mpDetailHeaderFragment: MpDetailHeaderFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so it is already set for anything the base class runs
        // from there.
        ordersViewModel = ViewModelProviders.of(this).get(OrdersViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.activity_orders_history

    override fun initView() {
        super.initView()
        // Reuses a header already attached to R.id.header, such as one the fragment manager
        // restored, so a second header is not added on top.
        mpDetailHeaderFragment =
            supportFragmentManager.findFragmentById(R.id.header) as? MpDetailHeaderFragment
        if (mpDetailHeaderFragment == null) {
            mpDetailHeaderFragment = MpDetailHeaderFragment()
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.header,
                    mpDetailHeaderFragment!!
                )
                .commit()
        }

        ordersTabsAdapter = OrdersTabsAdapter()

        val linearLayoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )

        this.rv_tabs.layoutManager = linearLayoutManager
        this.rv_tabs.adapter = ordersTabsAdapter
        this.rv_tabs.addItemDecoration(
            HafTabsItemDecoration(
                DimenUtil.dp2Px(this, R.dimen.orders_tabs_rv_tabs_spacing)
            )
        )

        initListener()

        this.ordersViewModel?.tabs?.observe(this, object : Observer<List<String>> {
            override fun onChanged(t: List<String>?) {
                LogUtil.v(
                    TAG,
                    "tabs changed!"
                )

                t?.let { tList ->
                    if (!tList.isNullOrEmpty()) {
                        // Posted, so setSelection(0) runs after refreshData in this callback has
                        // updated the adapter.
                        rv_tabs.post { rv_tabs.setSelection(0) }
                        ordersTabsAdapter?.refreshData(tList)
                        initVVP(tList)
                    }
                }
            }
        })

        this.ordersViewModel?.fetchTabs()
    }


    /**
     * Builds one page per tab: index 0 gets SingleMpOrdersFragment and every later index gets
     * VipOrdersFragment, so three tabs give [Single, Vip, Vip]. With an empty list the range 0..-1
     * is empty, but the observer only calls this for non-empty lists.
     */
    internal fun initVVP(tabs: List<String>) {
        val fragmentList = ArrayList<androidx.fragment.app.Fragment>()
        val size = tabs.size
        for (i in 0..size.minus(1)) {
            if (i == 0) {
                fragmentList.add(
                    SingleMpOrdersFragment()
                )
            } else {
                fragmentList.add(
                    VipOrdersFragment()
                )
            }

        }

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED, and
        // the others stop at STARTED.
        vvp_content.adapter =
            HafViewPagerAdapter(
                supportFragmentManager,
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                fragmentList
            )

        // Jumps to the first page without animation to match the tab reset posted in the observer.
        vvp_content.setCurrentItem(0, false)
    }


    private fun initListener() {
        this.rv_tabs.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(
                parent: TvRecyclerView?,
                itemView: View,
                position: Int
            ) {
                setPreSelectItemViewColor(itemView, position)
            }

            override fun onItemSelected(
                parent: TvRecyclerView?,
                itemView: View,
                position: Int
            ) {
                setSelectItemView(itemView, position)
            }

            override fun onItemClick(
                parent: TvRecyclerView?,
                itemView: View,
                position: Int
            ) {
            }

            override fun onReviseFocusFollow(
                parent: TvRecyclerView?,
                itemView: View,
                position: Int
            ) {
            }
        })
    }

    /**
     * First resets the previous pre-selected tab to white_70. If itemView is also the selected
     * tab, it is remembered and highlighted in color_289efe; otherwise it is dimmed to white_70.
     * For example, with tab 1 selected, a pre-select on tab 1 turns it blue, while a pre-select on
     * tab 2 leaves tab 2 at white_70.
     */
    private fun setPreSelectItemViewColor(itemView: View, position: Int) {
        LogUtil.v(
            TAG,
            "setPreSelectItemViewColor:$position"
        )
        preSelectItemView?.let { setTvColor(it, R.color.white_70) }

        if (itemView == selectItemView) {
            LogUtil.v(
                TAG,
                "itemView == selectItemView"
            )
            preSelectItemView = itemView
            setTvColor(itemView, R.color.color_289efe)
        } else {
            LogUtil.v(
                TAG,
                "itemView != selectItemView"
            )
            setTvColor(itemView, R.color.white_70)
        }
    }

    /**
     * Colours the new selection white and dims the last pre-selected tab. If that tab is the one
     * being selected, its colour is set back to white, so a tab that was blue returns to white
     * when it is selected again.
     */
    private fun setSelectItemView(
        itemView: View,
        position: Int
    ) {
        LogUtil.v(
            TAG,
            "setSelectItemView:$position"
        )
        selectItemView = itemView
        setTvColor(itemView, R.color.white)
        preSelectItemView?.let { setTvColor(it, R.color.white_70) }

        if (itemView == preSelectItemView) {
            setTvColor(preSelectItemView, R.color.white)
        }

        // Keeps the pager in step with the tab index, which holds because initVVP builds exactly
        // one page per tab.
        vvp_content.setCurrentItem(position)
    }

    /**
     * Does nothing when the view is null or has no tv_name TextView.
     */
    private fun setTvColor(
        view: View?,
        colorId: Int
    ) {
        view?.findViewById<TextView>(R.id.tv_name)?.setTextColor(
            ContextCompat.getColor(
                this,
                colorId
            )
        )
    }

    companion object {
        const val TAG = "OrdersHistoryActivity"
    }
}
