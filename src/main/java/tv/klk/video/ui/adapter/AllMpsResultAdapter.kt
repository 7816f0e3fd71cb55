/*
 * Binds LongVideoMetaData to poster cards, then sizes each card and sets its corner label and
 * score by hand after the binding has run. Card width comes from the available content width, so
 * five cards and four gaps fill one row. The poster height is 12/9 of that width. The label is
 * hidden when its colour or text is empty, and the score is hidden when its text is empty.
 */
package tv.klk.video.ui.adapter

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import tv.huan.apilibrary.asset.LongVideoMetaData
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.view.LabelTextView
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.DimenUtil
import tv.klk.video.util.SpannableUtil

/**
 * Function: 全部影片结果页
 */
class AllMpsResultAdapter : BaseAdapter<LongVideoMetaData>() {

    companion object {
        const val TAG = "AllMpsResultAdapter"
    }

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        Log.i(TAG, "onBindViewHolder:${position}")
        val dataBinding = holder.dataBinding
        dataBinding.setVariable(BR.assetMetaData, data[position])
        dataBinding.setVariable(BR.placeHolder, R.drawable.mp_list_place_holder)
        dataBinding.executePendingBindings()
        val root = dataBinding.root
        // measure runs after executePendingBindings, so its sizing, visibility and text settings
        // are applied on top of the values the layout expressions set.
        measure(position, root)
    }

    private fun measure(position: Int, root: View){
        val iv_list = root.findViewById<ImageView>(R.id.iv_poster)
        val cl_root_item = root.findViewById<ConstraintLayout>(R.id.cl_something_4)
        val cl_poster = root.findViewById<ConstraintLayout>(R.id.cl_poster)

        val llRootItem = cl_root_item.layoutParams
        val params = cl_poster.layoutParams

        val allMpsContentWidth = DimenUtil.getAllMpsContentWidth(iv_list.context)
        // Example: with 1000 px of content width and 20 px spacing, (1000 - 4 * 20) / 5 = 184 px
        // per card.
        llRootItem.width =
            ((allMpsContentWidth - DimenUtil.dp2Px(
                iv_list.context,
                R.dimen.all_mps_rv_result_item_spacing
            ) * 4) / 5).toDouble().toInt()
        // The width is multiplied by 12 as an Int and then divided as a double. A 184 px card gets
        // 2208 / 9.0 = 245.33, truncated to a 245 px poster.
        params.height = (llRootItem.width * 12 / 9.0).toInt()

        val element = data[position]

        val cornerColor = element.cornerColor
        val cornerContent = element.cornerContent
        val tv_label = root.findViewById<LabelTextView>(R.id.tv_label)
        // The label needs both values. If either is empty, it is removed from layout. Otherwise
        // the colour string is parsed with Color.parseColor, which throws IllegalArgumentException
        // on an unparseable value.
        if(StringUtil.isEmpty(cornerColor) || StringUtil.isEmpty(cornerContent)){
            tv_label.visibility = View.GONE
        }else{
            tv_label.visibility = View.VISIBLE
            tv_label.setBgColor(Color.parseColor(cornerColor))
            tv_label.text = cornerContent
        }

        val tvScore = root.findViewById<TextView>(R.id.ll_count_score)
        if(StringUtil.isEmpty(element.score)){
            tvScore.visibility = View.GONE
        }else{
            // The span text is the score followed by the rating unit string. The helper also gets
            // the range 0 to 1, the colour #FF6C00 and a text size in pixels.
            tvScore.text = SpannableUtil.mpPosterRatingSpan(
                element.score + tvScore.context.resources.getString(
                    R.string.mp_rv_item_rating_unit
                ), 0, 1, "#FF6C00", DimenUtil.dp2Px(
                    tvScore.context,
                    R.dimen.mp_rv_adapter_item_rating_ones_place_ts
                )
            )
            tvScore.visibility = View.VISIBLE
        }
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.all_mps_result_item
    }
}
