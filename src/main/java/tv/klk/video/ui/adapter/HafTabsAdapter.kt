/*
 * Shows a list of tab names, binding each string to the tabName variable of one shared item layout
 * and applying it at once.
 */
package tv.klk.video.ui.adapter

import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew

class HafTabsAdapter : BaseAdapter<String>() {
    companion object {
        const val TAG = "HafTabsAdapter"
    }

    override fun getItemViewType(position: Int) = R.layout.haf_tab_item

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        val binding = holder.dataBinding
        binding.setVariable(BR.tabName, data[position])
        binding.executePendingBindings()
    }
}
