/*
 * Sizes followed-uploader items for a six-column row. On each bind the binding is flushed and
 * resizeView derives the image size from the window width, then copies that width to the outer
 * container. No item data is bound here.
 */
package tv.klk.video.ui.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.DimenUtil

class PlazaFollowedUploaderAdapter : BaseAdapter<String>() {
    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")
        val binding = holder.dataBinding
        binding.executePendingBindings()
        binding.root.run {
            resizeView(this)
        }
    }

    private fun resizeView(view: View) {
        val constraintLayoutImage =
            view.findViewById<ConstraintLayout?>(R.id.cl_main)
        val constraintLayoutOnlyForYou =
            view.findViewById<ConstraintLayout?>(R.id.cl_outer)
        val constraintLayoutImageLayoutParams = constraintLayoutImage?.layoutParams
        var width = 0
        constraintLayoutImage?.context?.apply {
            // Window width minus both margins and five gaps, split six ways below; e.g. with 80 px
            // margins and 20 px distance, 1920 - 80 - 80 - 100 = 1660, giving 276 px per item.
            width =
                (DimenUtil.getWindowWidth(this) - DimenUtil.dp2Px(
                    this,
                    R.dimen.home_left_margin
                ))
                    .minus(
                        DimenUtil.dp2Px(
                            this,
                            R.dimen.home_right_margin
                        )
                    )
                    .minus(
                        5 * DimenUtil.dp2Px(
                            this,
                            R.dimen.home_plaza_followed_uploader_item_distance
                        )
                    )
        }
        var height = 0
        constraintLayoutImageLayoutParams?.let {
            it.width = (width / 6.0f).toInt()
            // Height is 12/9 of the width, so 276 px becomes 368 px.
            height = (((it.width * 12) / 9.0f).toInt())
            it.height = height
        }
        constraintLayoutOnlyForYou?.layoutParams?.run {
            // The outer width mirrors the image width. The !! requires the image container's
            // params to exist whenever the outer container's do, otherwise it throws
            // NullPointerException.
            this.width = constraintLayoutImageLayoutParams?.width!!
        }

    }

    companion object {
        const val TAG = "PlazaFollowedUploaderAdapter"
    }



    override fun getItemViewType(position: Int): Int {
        return R.layout.followed_uploader_item
    }
}
