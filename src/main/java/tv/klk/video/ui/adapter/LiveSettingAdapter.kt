/*
 * Binds setting names and flags the row at index as focused. index starts at -1, which matches no
 * position, so no row is marked until it is set.
 */
package tv.klk.video.ui.adapter

import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew

class LiveSettingAdapter : BaseAdapter<String>() {
    companion object {
        const val TAG = "LiveSettingAdapter"
    }

    var index = -1

    override fun getItemViewType(position: Int) = R.layout.live_settings_item

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        val binding = holder.dataBinding
        binding.setVariable(BR.name, data[position])
        binding.setVariable(BR.focus, index == position)
        binding.executePendingBindings()
    }
}
