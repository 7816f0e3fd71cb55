/*
 * Shows recommended long videos as poster items. Each bind pushes the metadata and a placeholder
 * drawable into the data binding. measure then sizes the item so six posters and five gaps fill
 * the detail page's main width, and sets the corner label and score text from the same metadata.
 */
package tv.klk.video.ui.adapter

import android.graphics.Color
import android.view.View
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

class MpRecommendAdapter : BaseAdapter<LongVideoMetaData>() {
    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")
        val binding = holder.dataBinding
        binding.setVariable(BR.assetMetaData, data[position])
        binding.setVariable(BR.placeHolder, R.drawable.mp_list_place_holder)
        binding.executePendingBindings()
        binding.root.run {
            measure(position, this)
        }
    }

    override fun getItemCount(): Int {
        // Caps the list at six to match the six-column split in measure; e.g. 10 entries show 6,
        // and 4 entries show 4.
        return if (data.size <= 6) {
            data.size
        } else {
            6
        }
    }

    private fun measure(position: Int, view: View) {
        val constraintLayoutOuter = view.findViewById<ConstraintLayout?>(R.id.cl_outer)
        val constraintLayoutPoster = view.findViewById<ConstraintLayout?>(R.id.cl_poster)
        val constraintLayoutOuterLayoutParams = constraintLayoutOuter?.layoutParams
        val constraintLayoutPosterlayoutParams = constraintLayoutPoster?.layoutParams
        var width = 0
        // If the poster container is missing, width stays 0 and the outer container is given width
        // 0.
        constraintLayoutPoster?.context?.let {
            // Subtracts five gaps from the main width and splits the rest six ways; e.g. a main
            // width of 1200 with 20 px spacing gives (1200 - 100) / 6 = 183 after truncation.
            width =
                ((DimenUtil.getMpDetailMainWidth(it) - (DimenUtil.dp2Px(
                    it, R.dimen.mp_detail_recommend_item_spacing
                ) * 5)) / 6.0).toInt()
        }
        var height = 0
        constraintLayoutOuterLayoutParams?.let {
            it.width = width
        }
        constraintLayoutPosterlayoutParams?.let {
            // poster height follows the outer item width
            height = ((width * 12) / 9.0).toInt()
            // With the width of 183 from the example, this gives 183 * 12 / 9 = 244 px.
            it.height = height
            val longVideoMetaData = data[position]
            val cornerColor = longVideoMetaData.cornerColor
            val cornerContent = longVideoMetaData.cornerContent
            val textViewLabel = view.findViewById<LabelTextView>(R.id.tv_label)
            // The label needs both a colour and a text, and is hidden if either is empty. Both
            // branches set visibility, so a recycled label is reset either way. Color.parseColor
            // throws IllegalArgumentException on a colour string it cannot parse.
            if (StringUtil.isEmpty(cornerColor) || StringUtil.isEmpty(cornerContent)) {
                textViewLabel.visibility = View.GONE
            } else {
                textViewLabel.visibility = View.VISIBLE
                textViewLabel.setBgColor(Color.parseColor(cornerColor))
                textViewLabel.text = cornerContent
            }

            val textViewRating = view.findViewById<TextView>(R.id.tv_rating)
            if (StringUtil.isEmpty(longVideoMetaData.score)) {
                // 评分
                textViewRating.visibility = View.GONE
            } else {
                // The score is followed by the unit string. SpannableUtil.mpPosterRatingSpan
                // receives the span range 0 to 1, an orange colour and a size taken from the
                // ones-place dimension.
                val rating = StringBuilder()
                    .append(longVideoMetaData.score)
                    .append(textViewRating.context.resources.getString(R.string.mp_rv_item_rating_unit))
                    .toString()
                textViewRating.text = SpannableUtil.mpPosterRatingSpan(
                    rating, 0, 1, "#FF6C00", DimenUtil.dp2Px(
                        textViewRating.context, R.dimen.mp_rv_adapter_item_rating_ones_place_ts
                    )
                )
                textViewRating.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        const val TAG = "MpRecommendAdapter"
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.mp_recommend_item
    }
}
