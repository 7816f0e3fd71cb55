/*
 * Recommended-uploader items get no data variables. Each bind logs the position at verbose level
 * and flushes pending bindings, leaving what the recommended_uploader_item layout defines by
 * itself.
 */
package tv.klk.video.ui.adapter

import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew

class PlazaRecommendedUploaderAdapter : BaseAdapter<String>() {
    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")
        val binding = holder.dataBinding
        binding.executePendingBindings()
    }

    companion object {
        const val TAG = "PlazaRecommendedUploaderAdapter"
    }


    override fun getItemViewType(position: Int): Int {
        return R.layout.recommended_uploader_item
    }
}
