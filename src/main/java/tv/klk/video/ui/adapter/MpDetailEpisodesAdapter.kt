/*
 * Shows the episodes of a long video as equal-size cells. It binds each AssetLongVideoEpisode and
 * a focus flag, true when the position equals index. measure then sets every cell to the width
 * from DimenUtil.getMpDetailEpisodeItemWidth, which is the same width the group adapter doubles,
 * with a 1.7:1 ratio.
 */
package tv.klk.video.ui.adapter

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import tv.huan.apilibrary.asset.AssetLongVideoEpisode
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.DimenUtil

class MpDetailEpisodesAdapter :
    BaseAdapter<AssetLongVideoEpisode>() {

    companion object {
        const val TAG = "MpDetailEpisodesAdapter"
    }

    var index = 0

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")
        val dataBinding = holder.dataBinding

        dataBinding.setVariable(BR.episode, data?.get(position))
        dataBinding.setVariable(BR.focus, index == position)
        dataBinding.executePendingBindings()
        val itemView = dataBinding.root
        measure(itemView)
    }

    private fun measure(itemView: View) {
        val clEpisode = itemView.findViewById<ConstraintLayout>(R.id.cl_episode)
        val clEpisodeLayoutParams = clEpisode.layoutParams

        // All cells get the same width, so it does not depend on the episode's content.
        clEpisodeLayoutParams.width =
            DimenUtil.getMpDetailEpisodeItemWidth(clEpisode.context)
        // For example, a 200 px width gives 200 / 1.7 = 117.6 px, which truncates to 117.
        clEpisodeLayoutParams.height =
            (clEpisodeLayoutParams.width / 1.7).toInt()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.mp_detail_episodes_item
    }
}
