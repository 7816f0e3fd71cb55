/*
 * Binds feature items without setting any variables: onBindViewHolder only flushes pending
 * bindings, so each row shows what plaza_all_uploader_features_item defines by itself.
 */
package tv.klk.video.ui.adapter

import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew

class PlazaAllUploadersFeatureAdapter : BaseAdapter<String>() {
    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        val binding = holder.dataBinding
        binding.executePendingBindings()
    }

    companion object {
        const val TAG = "PlazeAllUploadersFeatureAdapter"
    }


    override fun getItemViewType(position: Int): Int {
        return R.layout.plaza_all_uploader_features_item
    }
}
