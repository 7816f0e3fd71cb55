/*
 * Binds watch-history entries to grid cells and sizes each cell as it is bound. onBindViewHolder
 * pushes the UserHistory item and a placeholder drawable into the data binding and flushes it. It
 * then passes the root view to measure, which sets the cell width from the window width minus
 * fixed paddings and gaps, derives the poster height, and writes the played-progress caption.
 */
package tv.klk.video.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorvirel.edu.tvplayer.utils.EPUtils

import tv.huan.apilibrary.asset.UserHistory
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.DimenUtil

class FragmentHistoryAdapter : BaseAdapter<UserHistory>() {
    companion object {
        const val TAG = "FragmentHistoryAdapter"
    }

    /**
     * Every row uses the same layout, so its resource id is the only view type.
     */
    override fun getItemViewType(position: Int) = R.layout.fragment_history_item

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")
        val binding = holder.dataBinding
        binding.setVariable(BR.history, data[position])
        binding.setVariable(BR.placeHolder, R.drawable.mp_list_place_holder)
        // Applies the bound values at once, so the views are filled before measure resizes them
        // and overwrites the caption.
        binding.executePendingBindings()
        val view = binding.root
        measure(position, view)
    }

    private fun measure(position: Int, view: View) {
        val view_image = view.findViewById<ImageView>(R.id.iv_poster)
        val cl_outer: ConstraintLayout = view.findViewById(R.id.cl_outer)
        val cl_poster: ConstraintLayout = view.findViewById(R.id.cl_poster)
        val outerLp: ViewGroup.LayoutParams = cl_outer.layoutParams
        val posterLp: ViewGroup.LayoutParams = cl_poster.layoutParams
        val w1: Int = DimenUtil.getWindowWidth(view_image.context)
        val w2: Int = DimenUtil.dp2Px(view_image.context, R.dimen.mp_detail_padding_left)
        val w3: Int = DimenUtil.dp2Px(view_image.context, R.dimen.activity_history_tabs_rv_width)
        val w4: Int = DimenUtil.dp2Px(
            view_image.context,
            R.dimen.activity_history_rv_content_padding_left
        )
        val w5: Int = DimenUtil.dp2Px(view_image.context, R.dimen.mp_detail_padding_right)
        val w6: Int = DimenUtil.dp2Px(view_image.context, R.dimen.activity_history_rv_item_spacing)
        // Five items per row in the remaining content width; poster height is 12/9 of the item width
        val initialised: Double = (w1 - w2 - w3 - w4 - w5 - w6 * 4).toDouble()
        // Example: with a 1920 px window and 420 px of paddings, tabs width and four gaps, 1500 /
        // 5 gives 300 px per cell, and 300 * 12 / 9.0 gives a 400 px poster.
        val w: Double = initialised / 5.0
        outerLp.width = w.toInt()
        posterLp.height = (outerLp.width * 12 / 9.0).toInt()
        val history: UserHistory = data[position]
        val tv_played = view.findViewById<TextView>(R.id.tv_played)
        val prefix: String = tv_played.context.getString(R.string.history_item_played_prefix_variety)
        val prefixNormal: String =
            tv_played.context.getString(R.string.history_item_played_prefix_normal)
        val suffix: String = tv_played.context.getString(R.string.history_item_played_suffix_variety)
        val suffixNormal: String =
            tv_played.context.getString(R.string.history_item_played_suffix_normal)
        // The caption depends on assetType. For 3 it shows episodesName between the variety prefix
        // and suffix. For 7 it shows the variety prefix and the duration formatted as time. Any
        // other value shows episodesIndex between the normal prefix and suffix.
        if (history.assetType == 3) {
            tv_played.text = prefix + history.episodesName + suffix
        } else if (history.assetType == 7) {
            if (history.duration >= 0) {
                tv_played.text = prefix + EPUtils.stringForTime(history.duration)
            }
        } else {
            tv_played.text = prefixNormal + history.episodesIndex + suffixNormal
        }
    }
}
