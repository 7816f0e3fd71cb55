/*
 * Binds each tab name string into the orders_tab_item layout and runs the pending bindings at
 * once, so the text is set during the bind call itself.
 */
package tv.klk.video.ui.adapter

import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew

class OrdersTabsAdapter : BaseAdapter<String>() {
    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        val binding = holder.dataBinding
        binding.setVariable(BR.tabName, data[position])
        binding.executePendingBindings()
    }

    companion object {
        const val TAG = "OrdersTabsAdapter"
    }


    override fun getItemViewType(position: Int): Int {
        return R.layout.orders_tab_item
    }
}
