package tv.klk.video.ui.adapter

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import tv.huan.apilibrary.asset.AssetLongVideoEpisode
import tv.huan.userlibrary.util.GlideUtil
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.DimenUtil

/**
 * Shows variety-show episodes as 16:9 cards. It binds each AssetLongVideoEpisode and a focus flag,
 * true when the position equals index. measure sizes the card from
 * DimenUtil.getMpDetailVarietyEpisodeItemWidth. It then loads the episode's coverH image through
 * GlideUtil into the poster view, with a separate placeholder view.
 */
class MpDetailVarietyEpisodeAdapter :
    BaseAdapter<AssetLongVideoEpisode>() {

    companion object {
        const val TAG = "MpDetailVarietyEpisodeAdapter"
    }

    var index = 0

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")
        val dataBinding = holder.dataBinding

        dataBinding.setVariable(BR.episode, data?.get(position))
        dataBinding.setVariable(BR.focus, index == position)
        dataBinding.executePendingBindings()
        val itemView = dataBinding.root
        measure(position, itemView)
    }

    private fun measure(position: Int, itemView: View) {
        val cl_episode = itemView.findViewById<ConstraintLayout>(R.id.cl_episode)
        val clEpisodeLayoutParams = cl_episode.layoutParams

        clEpisodeLayoutParams.width =
            DimenUtil.getMpDetailVarietyEpisodeItemWidth(cl_episode.context)
        // For example, a 320 px width gives 320 * 9 / 16 = 180 px.
        clEpisodeLayoutParams.height =
            (clEpisodeLayoutParams.width * 9 / 16.0).toInt()

        val item = data?.get(position)
        // coverH is null when data or the item is null, and it is passed on to the loader as it
        // is.
        val coverH = item?.coverH

        val cover = itemView.findViewById<ImageView>(R.id.iv_poster)
        val placeholder = itemView.findViewById<ImageView>(R.id.iv_placeholder)
        // The poster is reset to transparent before the new load, so an image from a row bound
        // earlier to this recycled view is not left showing.
        cover.setImageResource(R.color.transparent)

        GlideUtil.loadImageWithPlaceHolderView(
            coverH,
            cover,
            placeholder,
            R.drawable.general_place_holder_small
        )
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.mp_detail_variety_episode_item
    }
}
