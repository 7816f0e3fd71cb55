/*
 * Shows episode-group labels (plain strings) for a detail page. The row at position index is
 * marked as focused. measure sizes each group cell to span two episode cells plus the spacing
 * between them. This keeps group cells lined up with the cells that MpDetailEpisodesAdapter sizes
 * from the same DimenUtil width.
 */
package tv.klk.video.ui.adapter

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.DimenUtil

class MpDetailEpisodeGroupAdapter :
    BaseAdapter<String>() {

    companion object {
        const val TAG = "MpDetailEpisodeGroupAdapter"
    }

    var index = 0

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")
        val dataBinding = holder.dataBinding

        dataBinding.setVariable(BR.episodeGroup, data?.get(position))
        dataBinding.setVariable(BR.focus, index == position)
        dataBinding.executePendingBindings()
        val itemView = dataBinding.root
        measure(itemView)
    }

    private fun measure(itemView: View) {
        val clEpisodeGroup = itemView.findViewById<ConstraintLayout>(R.id.cl_episode_group)
        val clEpisodeGroupLayoutParams = clEpisodeGroup.layoutParams

        // For example, a 200 px episode width and a 10 px spacing give 200 * 2 + 10 = 410 px.
        clEpisodeGroupLayoutParams.width =
            DimenUtil.getMpDetailEpisodeItemWidth(clEpisodeGroup.context) * 2 + DimenUtil.dp2Px(
                clEpisodeGroup.context,
                R.dimen.mp_detail_episode_item_spacing
            )
        // This gives a fixed 4.52:1 ratio. A 410 px width gives 90.7 px, which truncates to 90.
        clEpisodeGroupLayoutParams.height =
            (clEpisodeGroupLayoutParams.width / 4.52).toInt()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.mp_detail_episode_group_item
    }
}
