/*
 * Binds category video metadata to poster cells, six per row. onBindViewHolder fills the data
 * binding and flushes it. Then measure resizes the cell and its poster from the home fragment
 * width and sets the corner label and rating views directly from the same item.
 */
package tv.klk.video.ui.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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

class HomeCategoryAdapter : BaseAdapter<LongVideoMetaData>() {
    companion object {
        const val TAG = "HomeCategoryAdapter"
    }

    override fun getItemViewType(position: Int) = R.layout.home_category_item

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")
        val binding = holder.dataBinding
        binding.setVariable(BR.assetMetaData, data[position])
        binding.setVariable(BR.placeHolder, R.drawable.mp_list_place_holder)
        // Applied at once so measure works on views that already hold this item's values.
        binding.executePendingBindings()
        val root = binding.root
        measure(position, root)
    }

    private fun measure(position: Int, view: View) {
        val view_image = view.findViewById<ImageView>(R.id.iv_poster)
        val cl_outer: ConstraintLayout = view.findViewById(R.id.cl_outer)
        val cl_poster: ConstraintLayout = view.findViewById(R.id.cl_poster)
        val outerLp: ViewGroup.LayoutParams = cl_outer.layoutParams
        val posterLp: ViewGroup.LayoutParams = cl_poster.layoutParams
        // Subtracts the five gaps between six cells. Example: an 1800 px fragment with 30 px
        // spacing leaves 1650 px, so each cell is 275 px wide, and 275 * 12 / 9.0 truncates to a
        // 366 px poster.
        val w1 = DimenUtil.getHomeFragmentWidth(view_image.context) -
                DimenUtil.getCategoryItemSpacing(
                    view_image.context
                ) * 5

        // Six items per row; poster height is 12/9 of the item width
        val w = w1.toDouble() / 6.0
        outerLp.width = w.toInt()
        posterLp.height = (outerLp.width * 12 / 9.0).toInt()

        val data = data[position]
        val cornerColor = data.cornerColor
        val cornerContent = data.cornerContent
        val tv_label = view.findViewById<LabelTextView>(R.id.tv_label)
        // The label shows only when both corner colour and content are present. Otherwise it is
        // hidden, so a reused view does not keep the last item's label.
        if (StringUtil.isEmpty(cornerColor) ||
            StringUtil.isEmpty(cornerContent)
        ) {
            tv_label.visibility = View.GONE
        } else {
            tv_label.visibility = View.VISIBLE
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
            // cornerColor must be a colour string such as #RRGGBB.
            tv_label.setBgColor(Color.parseColor(cornerColor))
            tv_label.setText(cornerContent)
        }

        val tv_rating: TextView = view.findViewById(R.id.tv_rating)
        if (StringUtil.isEmpty(data.score)) {
            tv_rating.visibility = View.GONE
        } else {
            // The score plus the rating unit is passed to SpannableUtil.mpPosterRatingSpan with
            // range 0 to 1, colour #FF6C00 and a text size taken from a dimension resource.
            val str = data.score + tv_rating.context.resources.getString(R.string.mp_rv_item_rating_unit)
            tv_rating.text =
                SpannableUtil.mpPosterRatingSpan(
                    str,
                    0,
                    1,
                    "#FF6C00",
                    DimenUtil.dp2Px(
                        tv_rating.context,
                        R.dimen.mp_rv_adapter_item_rating_ones_place_ts
                    )
                )
            tv_rating.visibility = View.VISIBLE
        }
    }
}
