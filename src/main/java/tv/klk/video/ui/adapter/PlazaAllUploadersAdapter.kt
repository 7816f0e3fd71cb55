/*
 * Lays out a four-column grid of uploader items. Each bind only flushes the binding and resizes
 * the image container and the outer container from the window width, so item sizes depend on the
 * screen, not on the data.
 */
package tv.klk.video.ui.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.DimenUtil

class PlazaAllUploadersAdapter : BaseAdapter<String>() {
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
            view.findViewById<ConstraintLayout>(R.id.cl_outer)
        var constraintLayoutImageLayoutParams = constraintLayoutImage?.layoutParams
        var width = 0
        constraintLayoutImage?.context?.apply {
            // Window width minus both home margins and three gaps, split into four columns below;
            // e.g. with 80 px margins and 20 px spacing, 1920 - 80 - 80 - 60 = 1700.
            width = DimenUtil.getWindowWidth(this) - DimenUtil.dp2Px(this, R.dimen.home_left_margin) -
                    DimenUtil.dp2Px(this, R.dimen.home_right_margin) -
                    3 * DimenUtil.dp2Px(this, R.dimen.home_plaza_all_uploaders_item_spacing)
        }
        var height = 0
        constraintLayoutImageLayoutParams?.let {
            // Each column is a quarter of that, 425 px in the example, and the image height is 1.1
            // times the width, 467 px.
            it.width = (width / 4.0f).toInt()
            height = (it.width * 1.1f).toInt()
            it.height = height
        }
        // The variable is reused for the outer container, which gets the same width and the image
        // height plus the signature offset. That height has to be computed above first, and it
        // stays 0 if the image container is missing.
        constraintLayoutImageLayoutParams = constraintLayoutOnlyForYou?.layoutParams
        constraintLayoutImageLayoutParams?.let {
            it.width = (width / 4.0f).toInt()
            height = (height + DimenUtil.dp2Px(
                constraintLayoutOnlyForYou.context,
                R.dimen.home_plaza_all_uploaders_item_signature_offset
            ))
            it.height = height
        }
    }

    companion object {
        const val TAG = "PlazaAllUploadersAdapter"
    }


    override fun getItemViewType(position: Int): Int {
        return R.layout.plaza_all_uploader_item
    }
}
