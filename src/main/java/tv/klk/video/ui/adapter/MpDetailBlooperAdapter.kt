/*
 * Shows blooper clips for a detail page. Each VideoAsset and a focus flag, true when the position
 * equals index, are bound to the row through data binding. Then the row's cover is loaded into its
 * poster ImageView through GlideUtil, with a separate placeholder view and a small placeholder
 * drawable.
 */
package tv.klk.video.ui.adapter

import android.view.View
import android.widget.ImageView

import tv.huan.apilibrary.asset.VideoAsset
import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew

class MpDetailBlooperAdapter :
    BaseAdapter<VideoAsset>() {

    companion object {
        const val TAG = "MpDetailBlooperAdapter"
    }

    /**
     * Positions start at 0, so -1 means no row is focused until a caller sets index.
     */
    var index = -1

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")
        val dataBinding = holder.dataBinding
        dataBinding.setVariable(BR.videoAsset, data?.get(position))
        dataBinding.setVariable(BR.focus, index == position)
        dataBinding.executePendingBindings()
        val itemView = dataBinding.root
        setPoster(position, itemView)
    }

    private fun setPoster(position: Int, itemView: View) {
        // cover is null when data or the item is null, and it is passed on to the loader as it is.
        val cover = data?.get(position)?.cover
        val poster = itemView.findViewById<ImageView>(R.id.iv_poster)
        val placeholder = itemView.findViewById<ImageView>(R.id.iv_placeholder)
        GlideUtil.loadImageWithPlaceHolderView(
            cover,
            poster,
            placeholder,
            R.drawable.general_place_holder_small
        )
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.mp_detail_blooper_item
    }
}
