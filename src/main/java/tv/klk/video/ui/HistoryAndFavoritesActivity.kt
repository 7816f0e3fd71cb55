/*
 * Pairs a vertical TV tab list with a paging view that holds one fragment per tab, with a header
 * fragment placed above them. The view model is obtained first; initView then attaches the header,
 * wires the tab list and its focus listener, observes the tab list and asks the view model to
 * fetch it. Each non-empty tab list refreshes the tab adapter and rebuilds the pager's fragments.
 * Focus events recolor tab labels through two shared view references, and selecting a tab moves
 * the pager to the page at the same position.
 */
package tv.klk.video.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.owen.tvrecyclerview.widget.TvRecyclerView

import kotlinx.android.synthetic.main.activity_history_favorite.*

import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.ui.adapter.HafTabsAdapter
import tv.klk.video.ui.adapter.HafViewPagerAdapter
import tv.klk.video.ui.fragment.FavoritesFragment
import tv.klk.video.ui.fragment.HistoryFragment
import tv.klk.video.ui.fragment.MpDetailHeaderFragment
import tv.klk.video.ui.itemdecoration.HafTabsItemDecoration
import tv.klk.video.ui.viewmodel.HafViewModel
import tv.klk.video.util.DimenUtil

@Route(path = "/activity/history_and_favorites_activity")
class HistoryAndFavoritesActivity : BaseActivity() {

    private var mpDetailHeaderFragment: MpDetailHeaderFragment? = null
    private var hafViewModel: HafViewModel? = null
    internal var hafTabsAdapter: HafTabsAdapter? = null
    /**
     * The tab whose page is currently shown; set on every selection.
     */
    private var selectItemView: View? = null
    /**
     * The selected tab after focus has moved off it, kept in the highlight color; only assigned
     * when that tab loses focus.
     */
    private var preSelectItemView: View? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_history_favorite
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the view model is already set if the base class runs
        // initView during its own onCreate; otherwise the safe calls on hafViewModel would skip
        // both observing and fetching.
        hafViewModel = ViewModelProviders.of(this).get(HafViewModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        // A recreated activity gets its header back from the fragment manager.
        mpDetailHeaderFragment = supportFragmentManager.findFragmentById(R.id.header) as? MpDetailHeaderFragment
        if (mpDetailHeaderFragment == null) {
            mpDetailHeaderFragment = MpDetailHeaderFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.header, mpDetailHeaderFragment!! as Fragment).commit()
        }

        hafTabsAdapter = HafTabsAdapter()
        val context: Context = this
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv_tabs.layoutManager = layoutManager
        rv_tabs.adapter = hafTabsAdapter
        rv_tabs.addItemDecoration(HafTabsItemDecoration(
                DimenUtil.dp2Px(context, R.dimen.activity_history_tabs_rv_spacing)))

        initListener()

        hafViewModel?.tabs?.observe(this, Observer { it ->
            LogUtil.v(TAG, "tabs changed!")
            // A null or empty list changes nothing, so the pager keeps its previous fragments.
            if (it != null && !it.isEmpty()) {
                // The posted selection runs only after this callback returns, so it sees the
                // adapter already refreshed on the following lines.
                rv_tabs.post {
                    rv_tabs.setSelection(0)
                }
                hafTabsAdapter?.refreshData(it)
                initVVP(it)
            }
        })

        hafViewModel?.fetchTabs()
    }

    internal fun initVVP(tabs: List<String>) {
        // The first tab shows the history, every further tab the favorites
        val fragments = ArrayList<Fragment>()
        val len = tabs.size
        // The range is empty when there are no tabs; for three tabs it yields a history page and
        // then two favorites pages.
        for (index in 0..(len - 1)) {
            if (index == 0) {
                fragments.add(HistoryFragment())
            } else {
                fragments.add(FavoritesFragment())
            }
        }
        vvp_content.adapter = HafViewPagerAdapter(supportFragmentManager,
                1, fragments)

        // Passing false jumps straight to the first page without a scroll animation.
        vvp_content.setCurrentItem(0, false)
    }

    private fun initListener() {
        rv_tabs.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView?, itemView: View, position: Int) {
                setPreSelectItemViewColor(itemView, position)
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View, position: Int) {
                setSelectItemView(itemView, position)
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View, position: Int) {

            }

            override fun onReviseFocusFollow(parent: TvRecyclerView?, itemView: View, position: Int) {

            }
        })
    }

    private fun setPreSelectItemViewColor(itemView: View, position: Int) {
        LogUtil.v(TAG, "setPreSelectItemViewColor:$position")
        // The previously highlighted tab is dimmed first, so at most one tab keeps the highlight
        // color.
        if (preSelectItemView != null) {
            setTvColor(preSelectItemView!!, R.color.white_70)
        }

        // Focus leaving the selected tab keeps it highlighted
        if (itemView == selectItemView) {
            LogUtil.v(TAG, "itemView == selectItemView")
            preSelectItemView = itemView
            setTvColor(itemView, R.color.color_289efe)
        } else {
            LogUtil.v(TAG, "itemView != selectItemView")
            setTvColor(itemView, R.color.white_70)
        }
    }

    private fun setSelectItemView(itemView: View, position: Int) {
        LogUtil.v(TAG, "setSelectItemView:$position")
        selectItemView = itemView
        setTvColor(selectItemView!!, R.color.white)

        // This dims the old highlighted tab; if that tab is the one just selected, the next check
        // turns it back to white, so the two checks must stay in this order.
        if (preSelectItemView != null) {
            setTvColor(preSelectItemView!!, R.color.white_70)
        }
        if (itemView == preSelectItemView) {
            setTvColor(preSelectItemView!!, R.color.white)
        }

        // Tab positions match page indexes because initVVP builds exactly one fragment per tab.
        vvp_content.setCurrentItem(position);
    }

    /**
     * A null view, or one without a tv_name text view, is left unchanged.
     */
    private fun setTvColor(view: View?, colorId: Int) {
        val tv = view?.findViewById<TextView>(R.id.tv_name)
        tv?.setTextColor(ContextCompat.getColor(this@HistoryAndFavoritesActivity, colorId))
    }

    companion object {

        const val TAG = "HistoryAndFavoritesActivity"
    }
}
