/*
 * Shows search results as poster cards for LongVideoMetaData items, four per row in the area right
 * of the search panel's left column. Each bind sets the item and the placeholder on the binding.
 * measure then sizes the card from the window width and toggles a corner label and a score text
 * based on the item's fields.
 */
package tv.klk.video.ui.adapter

import android.view.View
import android.graphics.Color
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import tv.huan.apilibrary.asset.LongVideoMetaData
import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.view.LabelTextView
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.SpannableUtil

class SearchResultAdapter : BaseAdapter<LongVideoMetaData>() {
    companion object {
        const val TAG = "SearchResultAdapter"
    }

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")

        val dataBinding = holder.dataBinding
        dataBinding.setVariable(BR.assetMetaData, data[position])
        dataBinding.setVariable(BR.placeHolder, R.drawable.mp_list_place_holder)
        dataBinding.executePendingBindings()

        val root = dataBinding.getRoot()
        measure(position, root)
    }

    private fun measure(position: Int, view: View) {
        val cl = view.findViewById<ConstraintLayout>(R.id.cl_outer)
        val cl_poster = view.findViewById<ConstraintLayout>(R.id.cl_poster)

        val lp = cl.layoutParams
        val lp_poster = cl_poster.layoutParams

        val windowWidth = DimenUtil.getWindowWidth(cl_poster.context)
        // Four cards and three gaps fill the right area. With a 1920 px window, a 400 px left
        // column, 40 px paddings on each side and 20 px spacing, (1920 - 400 - 80 - 60) / 4.0 =
        // 345 px, so the poster below is 345 * 12 / 9.0 = 460 px tall.
        lp.width =
            ((windowWidth -
                    DimenUtil.dp2Px(cl_poster.context, R.dimen.search_cl_left_width) -
                    DimenUtil.dp2Px(cl_poster.context, R.dimen.search_cl_right_padding_left) -
                    DimenUtil.dp2Px(cl_poster.context, R.dimen.search_cl_right_rv_padding_right)
                    - DimenUtil.dp2Px(
                cl_poster.context,
                R.dimen.search_cl_right_rv_item_spacing
            ) * 3) / 4.0).toInt()
        lp_poster.height = (lp.width * 12 / 9.0).toInt()

        val item = data[position]

        val labelColor = item.cornerColor
        val labelContent = item.cornerContent


        var tvLabel: LabelTextView = view.findViewById(R.id.tv_label)
        // Both label fields must be non-empty for the label to show. An unrecognised colour string
        // makes Color.parseColor throw IllegalArgumentException.
        if (StringUtil.isEmpty(labelColor) || StringUtil.isEmpty(labelContent)) {
            tvLabel.visibility = View.GONE
        } else {
            tvLabel.visibility = View.VISIBLE
            tvLabel.setBgColor(Color.parseColor(labelColor))
            tvLabel.text = labelContent

        }

        val tvRating: TextView = view.findViewById(R.id.tv_rating)
        // Each branch sets visibility explicitly because a recycled view keeps whatever the
        // previous item left.
        if (StringUtil.isEmpty(item.score)) {
            tvRating.visibility = View.GONE
        } else {
            // The rating text is the score followed by the unit string. It is passed with offsets
            // 0 and 1, a fixed colour and a text size from resources.
            tvRating.text = SpannableUtil.mpPosterRatingSpan(
                item.score + tvRating.context.resources.getString(
                    R.string.mp_rv_item_rating_unit
                ),
                0, 1, "#FF6C00",
                DimenUtil.dp2Px(tvRating.context, R.dimen.mp_rv_adapter_item_rating_ones_place_ts)
            )
            tvRating.visibility = View.VISIBLE
        }


    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.search_result_item
    }
}
