/*
 * Binds AssetLongVideoCollection entries to rows through the secondTierCategory variable. The
 * first position gets its own layout and every later position gets the item layout.
 */
package tv.klk.video.ui.adapter

import tv.huan.apilibrary.asset.AssetLongVideoCollection
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew

/**
 * Function: 精选类型
 */
class AllMpSecondTierAdapter : BaseAdapter<AssetLongVideoCollection>() {

    companion object {
        const val TAG = "AllMpSecondTierAdapter"
    }

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:${position}")
        val dataBinding = holder.dataBinding
        dataBinding.setVariable(BR.secondTierCategory, data[position])
        dataBinding.executePendingBindings()
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with three collections, position 0 uses the sift layout and positions 1 and 2
        // use the item layout. Both layouts receive the same variable, and setVariable ignores a
        // variable that a layout does not declare.
        return if (position == 0) {
            R.layout.all_mps_second_tier_sift
        } else {
            R.layout.all_mps_second_tier_item
        }
    }
}
