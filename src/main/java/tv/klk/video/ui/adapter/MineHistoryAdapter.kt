/*
 * Shows watch history as poster cards. It binds each UserHistory, sizes the card the same way as
 * the favourites grid, and writes a "played to" line whose format depends on assetType.
 * getItemCount limits the list to its first 20 entries. measure reads data again by position, so
 * data must hold a non-null item at every bound position.
 */
package tv.klk.video.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvirel.edu.tvplayer.utils.EPUtils

import tv.huan.apilibrary.asset.UserHistory
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.DimenUtil

class MineHistoryAdapter :
    BaseAdapter<UserHistory>() {

    companion object {
        const val TAG = "MineHistoryAdapter"
    }

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")
        val dataBinding = holder.dataBinding
        // getItemViewType always returns mine_history_item, so this branch is always taken.
        when (getItemViewType(position)) {
            R.layout.mine_history_item -> {
                dataBinding.setVariable(BR.history, data?.get(position))
                dataBinding.setVariable(BR.placeHolder, R.drawable.mp_list_place_holder)
                dataBinding.executePendingBindings()
            }
        }
        val itemView = dataBinding.root
        measure(position, itemView)
    }

    private fun measure(position: Int, itemView: View) {
        val clOuter = itemView.findViewById<ConstraintLayout>(R.id.cl_outer)
        val clPoster = itemView.findViewById<ConstraintLayout>(R.id.cl_poster)
        val clOuterLayoutParams = clOuter.layoutParams
        val clPosterLayoutParams = clPoster.layoutParams

        val context = clOuter.context
        val homeFragmentWidth = DimenUtil.getHomeFragmentWidth(context)
        val spacing = DimenUtil.dp2Px(
            clOuter.context,
            R.dimen.fragment_mine_history_rv_item_spacing
        )
        // This gives six columns across the home fragment width. With a width of 1600 and a
        // spacing of 20, each card is 250 px wide and its poster is 333 px tall.
        clOuterLayoutParams.width = (((homeFragmentWidth - 5 * spacing) / 6.0)).toInt()
        clPosterLayoutParams.height = (clOuterLayoutParams.width * 12 / 9.0).toInt()

        val userHistory = data?.get(position)
        val watchTo = itemView.findViewById<TextView>(R.id.tv_played)
        val varietyPlayedPrefix =
            watchTo.context.getString(R.string.history_item_played_prefix_variety) // 自定义播放至 前缀
        val normalPlayedPrefix =
            watchTo.context.getString(R.string.history_item_played_prefix_normal) // 传统播放至 前缀
        val varietyPlayedSuffix =
            watchTo.context.getString(R.string.history_item_played_suffix_variety) // 自定义播放至 后缀
        val normalPlayedSuffix =
            watchTo.context.getString(R.string.history_item_played_suffix_normal) // 传统播放至 后缀

        // assetType 3 shows the episode name between the variety prefix and suffix. Type 7 shows
        // the variety prefix plus the duration formatted by EPUtils, with no suffix. Any other
        // type shows the episode index between the normal prefix and suffix.
        when (userHistory!!.assetType) {
            3 -> watchTo.text =
                varietyPlayedPrefix + userHistory.episodesName + varietyPlayedSuffix
            7 -> {
                // When duration is negative, tv_played is not written at all in this bind.
                if (userHistory.duration >= 0) {
                    watchTo.text =
                        varietyPlayedPrefix + EPUtils.stringForTime(userHistory.duration)
                }
            }
            else -> watchTo.text =
                normalPlayedPrefix + userHistory.episodesIndex + normalPlayedSuffix
        }
    }

    /**
     * Reports at most 20 rows. For example, 35 entries show 20, while 12 entries show 12. data
     * must be non-null when this is called.
     */
    override fun getItemCount(): Int {
        if (data!!.size > 19) {
            return 20
        }
        return data!!.size
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.mine_history_item
    }

}
