/*
 * Binds each episode-group label string into its item layout and marks the item at position index
 * as focused. It then sizes the group container to span two episode items plus one spacing, with a
 * height derived from that width.
 */
package tv.klk.video.ui.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.DimenUtil

class MpDetailVarietyEpisodeGroupAdapter : BaseAdapter<String>() {
    /**
     * Position of the highlighted group, compared against each position at bind time, so a change
     * only shows on items bound afterwards.
     */
    var index: Int = 0

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        val binding = holder.dataBinding
        binding.setVariable(BR.episodeGroup, data[position])
        binding.setVariable(BR.focus, index == position)
        binding.executePendingBindings()
        binding.root.run {
            measure(this)
        }
    }

    private fun measure(view: View) {
        val constraintLayoutEpisodeGroup = view.findViewById<ConstraintLayout>(R.id.cl_episode_group)
        val constraintLayoutEpisodeGroupLayoutParams = constraintLayoutEpisodeGroup?.layoutParams
        val width =
            (DimenUtil.getMpDetailEpisodeItemWidth(constraintLayoutEpisodeGroup.context) * 2) + DimenUtil.dp2Px(
                constraintLayoutEpisodeGroup.context, R.dimen.mp_detail_episode_item_spacing
            )
        val height: Int
        constraintLayoutEpisodeGroupLayoutParams?.let {
            it.width = width
            // Height is the width divided by 4.52, truncated; e.g. a width of 452 px gives 100 px.
            height = (it.width / 4.52).toInt()
            it.height = height
        }
    }

    companion object {
        const val TAG = "MpDetailVarietyEpisodeGroupAdapter"
    }


    override fun getItemViewType(position: Int): Int {
        return R.layout.mp_detail_variety_episode_group_item
    }
}
