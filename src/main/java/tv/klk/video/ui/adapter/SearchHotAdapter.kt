/*
 * Binds HotWord entries to a search hot-word layout and sizes each item so two fit side by side in
 * the space right of the search panel's left column. Each item's height is fixed by a dimension
 * resource.
 */
package tv.klk.video.ui.adapter

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import tv.huan.apilibrary.asset.HotWord
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.DimenUtil

class SearchHotAdapter : BaseAdapter<HotWord>() {
    companion object {
        const val TAG = "SearchHotAdapter"
    }

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")

        val dataBinding = holder.dataBinding
        dataBinding.setVariable(BR.hotword, data[position])
        dataBinding.executePendingBindings()

        val root = dataBinding.getRoot()
        measure(root)
    }

    private fun measure(view: View) {
        val cl = view.findViewById<ConstraintLayout>(R.id.cl_outer)
        val lp = cl.layoutParams
        val windowWidth = DimenUtil.getWindowWidth(cl.context)
        // The width is the window width minus the left column and the right-side paddings, halved.
        // For 1920 - 400 - 40 - 40 px that is 1440 / 2.0 = 720 px per item.
        lp.width = ((windowWidth -
                DimenUtil.dp2Px(cl.context, R.dimen.search_cl_left_width) -
                DimenUtil.dp2Px(cl.context, R.dimen.search_cl_right_padding_left) -
                DimenUtil.dp2Px(cl.context, R.dimen.search_cl_right_rv_padding_right))
                / 2.0).toInt()
        lp.height = DimenUtil.dp2Px(cl.context, R.dimen.search_hot_item_height)
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.search_hot_item
    }
}
