/*
 * Shows LongVideoMetaData items as poster cards sized so six fit across the home fragment width.
 * getItemViewType picks a layout id per position, and onBindViewHolder branches on that same value
 * to size either a plain poster or a trailing "more" tile. Poster cards also get a corner label
 * and a score text from the item's fields, and each is hidden when its fields are empty.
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

/**
 * When showMore is 1, the last position becomes the "more" tile; any other value keeps every
 * position as a poster.
 */
class RecommendVerticalAdapter(private var showMore: Int) : BaseAdapter<LongVideoMetaData>() {
    companion object {
        const val TAG = "RecommendVerticalAdapter"
    }

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")
        val dataBinding = holder.dataBinding
        when (getItemViewType(position)) {
            R.layout.recommend_item_more -> {
                // The more tile still binds data[position], so with showMore 1 the last list
                // element appears through the more layout instead of as a poster.
                dataBinding.setVariable(BR.assetMetaData, data[position])
                dataBinding.setVariable(BR.placeHolder, R.drawable.mp_list_place_holder)
                val root = dataBinding.getRoot()
                measureMore(root)
            }
            R.layout.recommend_vertical_item -> {
                dataBinding.setVariable(BR.assetMetaData, data[position])
                dataBinding.setVariable(BR.placeHolder, R.drawable.mp_list_place_holder)
                val root = dataBinding.getRoot()
                measure(position, root)
            }
        }
        dataBinding.executePendingBindings()
    }

    private fun measureMore(view: View) {
        val cl = view.findViewById<ConstraintLayout>(R.id.cl_outer)
        val lp = cl.layoutParams
        val windowWidth = DimenUtil.getHomeFragmentWidth(cl.context)
        val fragmentPaddingHorizontal = DimenUtil.dp2Px(cl.context, R.dimen.fragment_recommend_ver_rv_item_spacing)
        // Six tiles and five gaps share the fragment width. With a width of 1600 px and spacing of
        // 20 px, (1600 - 100) / 6 gives 250 px wide, and the 12:9 ratio below gives 250 * 12 / 9.0
        // = 333 px tall.
        lp.width = ((windowWidth - fragmentPaddingHorizontal * 5) / 6.0).toInt()
        lp.height = (lp.width * 12 / 9.0).toInt()

    }

    private fun measure(position: Int, view: View) {
        val cl = view.findViewById<ConstraintLayout>(R.id.cl_outer)
        val cl_poster = view.findViewById<ConstraintLayout>(R.id.cl_poster)

        val lp = cl.layoutParams
        val lp_poster = cl_poster.layoutParams

        val windowWidth = DimenUtil.getHomeFragmentWidth(cl_poster.context)
        val fragmentPaddingHorizontal = DimenUtil.dp2Px(cl_poster.context, R.dimen.fragment_recommend_ver_rv_item_spacing)
        lp.width = ((windowWidth - fragmentPaddingHorizontal * 5) / 6.0).toInt()
        // Only the poster box gets the 12:9 height; the outer container's height is left to its
        // layout.
        lp_poster.height = (lp.width * 12 / 9.0).toInt()

        val item = data[position]

        val labelColor = item.cornerColor
        val labelContent = item.cornerContent


        var tvLabel: LabelTextView = view.findViewById(R.id.tv_label)
        // The label shows only when both colour and text are present. Color.parseColor throws
        // IllegalArgumentException if cornerColor is not a colour string it recognises.
        if (StringUtil.isEmpty(labelColor) || StringUtil.isEmpty(labelContent)) {
            tvLabel.visibility = View.GONE
        } else {
            tvLabel.visibility = View.VISIBLE
            tvLabel.setBgColor(Color.parseColor(labelColor))
            tvLabel.text = labelContent

        }

        val tvRating: TextView = view.findViewById(R.id.tv_rating)
        // Visibility is set in both branches because a recycled view keeps whatever state the
        // previous item left.
        if (StringUtil.isEmpty(item.score)) {
            tvRating.visibility = View.GONE
        } else {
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
        if (showMore == 1 && position == itemCount - 1) {
            return R.layout.recommend_item_more
        }
        return R.layout.recommend_vertical_item
    }
}
