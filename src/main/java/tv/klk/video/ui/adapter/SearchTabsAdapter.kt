/*
 * Binds each AssetLongVideoType to the search tab layout through the tab binding variable and
 * flushes the binding immediately. Every position uses the same layout id as its view type.
 */
package tv.klk.video.ui.adapter

import tv.huan.apilibrary.asset.AssetLongVideoType
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew

class SearchTabsAdapter : BaseAdapter<AssetLongVideoType>() {
    companion object {
        const val TAG = "SearchTabsAdapter"
    }

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        val dataBinding = holder.dataBinding
        dataBinding.setVariable(BR.tab, data[position])
        dataBinding.executePendingBindings()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.search_tab_item
    }
}
