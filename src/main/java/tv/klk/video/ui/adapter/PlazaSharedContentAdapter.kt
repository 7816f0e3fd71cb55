/*
 * Binds each LongVideoMetaData item to a single shared-content card layout. It sets the item and a
 * fixed placeholder drawable as binding variables, then flushes the binding at once so the row
 * shows current data.
 */
package tv.klk.video.ui.adapter

import tv.huan.apilibrary.asset.LongVideoMetaData
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew

class PlazaSharedContentAdapter : BaseAdapter<LongVideoMetaData>() {
    companion object {
        const val TAG = "PlazaSharedContentAdapter"
    }

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")
        val dataBinding = holder.dataBinding
        dataBinding.setVariable(BR.assetMetaData, data[position])

        dataBinding.setVariable(BR.placeHolder, R.drawable.mp_list_place_holder)
        dataBinding.executePendingBindings()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.plaze_shared_content_item
    }
}
