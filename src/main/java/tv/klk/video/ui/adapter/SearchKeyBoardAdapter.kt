/*
 * Binds single-key strings to the search keyboard layout. Every key is a square whose side is one
 * sixth of the left search column's inner width, recomputed on each bind.
 */
package tv.klk.video.ui.adapter

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.DimenUtil

class SearchKeyBoardAdapter : BaseAdapter<String>() {
    companion object {
        const val TAG = "SearchKeyBoardAdapter"
    }

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")

        val dataBinding = holder.dataBinding
        dataBinding.setVariable(BR.key, data[position])
        dataBinding.executePendingBindings()

        val root = dataBinding.getRoot()
        measure(root)
    }

    private fun measure(view: View) {
        val cl = view.findViewById<ConstraintLayout>(R.id.cl_key)
        val lp = cl.layoutParams
        // Despite its name, windowWidth holds the left column width taken from a dimension
        // resource, not the window width.
        val windowWidth = DimenUtil.dp2Px(cl.context, R.dimen.search_cl_left_width)
        val awv =
            ((windowWidth - DimenUtil.dp2Px(cl.context, R.dimen.search_cl_left_padding_left) - DimenUtil.dp2Px(
                cl.context,
                R.dimen.search_cl_left_padding_right
            )) / 6.0).toInt()
        // Width and height share one value so the keys stay square. A 400 px column with 20 px
        // padding on each side gives (400 - 40) / 6.0 = 60 px.
        lp.width = awv
        lp.height = awv
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.search_rv_keyboard_item
    }
}
