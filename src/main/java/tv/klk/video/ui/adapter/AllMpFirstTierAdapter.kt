/*
 * Binds each AssetLongVideoType entry to the category variable of one row layout, and runs the
 * binding at once so the row shows its data in the same frame.
 */
package tv.klk.video.ui.adapter

import tv.huan.apilibrary.asset.AssetLongVideoType
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew

/**
 * Function: 全部影片榜单
 */
class AllMpFirstTierAdapter : BaseAdapter<AssetLongVideoType>() {

    companion object {
        const val TAG = "AllMpFirstTierAdapter"
    }

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:${position}")
        val dataBinding = holder.dataBinding
        dataBinding.setVariable(BR.category, data[position])
        dataBinding.executePendingBindings()
    }

    /**
     * The layout id serves as the view type, and every position returns the same one, so all rows
     * share one holder pool.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.all_mps_first_tier_item
    }
}
