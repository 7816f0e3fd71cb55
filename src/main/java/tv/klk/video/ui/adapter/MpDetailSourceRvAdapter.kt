/*
 * Binds each AssetMetaDataItem into the source dialog row through data binding, with no focus
 * tracking and no sizing code.
 */
package tv.klk.video.ui.adapter

import tv.huan.apilibrary.asset.AssetMetaDataItem
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew

class MpDetailSourceRvAdapter :
    BaseAdapter<AssetMetaDataItem>() {

    companion object {
        const val TAG = "MpDetailSourceRvAdapter"
    }

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")
        val dataBinding = holder.dataBinding

        dataBinding.setVariable(BR.sourceItem, data?.get(position))
        dataBinding.executePendingBindings()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.mp_detail_source_dialog_rv_item
    }
}
