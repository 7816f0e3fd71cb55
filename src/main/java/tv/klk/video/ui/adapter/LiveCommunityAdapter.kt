/*
 * Binds live community entries and marks one row as focused. focus is true only where the position
 * equals index, which starts at 0, so the first row is marked. A new index shows only when rows
 * are bound again.
 */
package tv.klk.video.ui.adapter

import tv.huan.apilibrary.asset.LiveCommunity
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew

class LiveCommunityAdapter : BaseAdapter<LiveCommunity>() {
    companion object {
        const val TAG = "LiveCommunityAdapter"
    }

    var index: Int = 0

    override fun getItemViewType(position: Int) = R.layout.live_community_item

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")
        val binding = holder.dataBinding
        binding.setVariable(BR.community, data[position])
        binding.setVariable(BR.focus, index == position)
        binding.executePendingBindings()
    }
}
