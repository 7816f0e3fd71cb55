/*
 * Binds each UserFavorite into one card layout, with a fixed placeholder drawable. After each bind
 * it resizes the card so five cards fit across the space left after the window's paddings and side
 * tab column.
 */
package tv.klk.video.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import tv.huan.apilibrary.asset.UserFavorite
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.DimenUtil

class FragmentFavoritesAdapter: BaseAdapter<UserFavorite>() {
    companion object {
        const val TAG = "FragmentFavoritesAdapter"
    }
    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:" + position)
        val binding = holder.dataBinding
        binding.setVariable(BR.assetMetaData, data[position])
        binding.setVariable(BR.placeHolder, R.drawable.mp_list_place_holder)
        binding.executePendingBindings()
        val view = binding.root
        measure(view)
    }

    private fun measure(view: View) {
        val img = view.findViewById<ImageView>(R.id.iv_poster)
        val mSizeD: ConstraintLayout = view.findViewById(R.id.cl_outer)
        val mSizeV: ConstraintLayout = view.findViewById(R.id.cl_poster)
        val layoutParams: ViewGroup.LayoutParams = mSizeD.getLayoutParams()
        val imgLayoutParams: ViewGroup.LayoutParams = mSizeV.getLayoutParams()
        val mContext: Context = img.context
        // The four item spacings are the gaps between five cards in a row.
        val width: Int = DimenUtil.getWindowWidth(mContext) - DimenUtil.dp2Px(mContext, R.dimen.mp_detail_padding_left) - DimenUtil.dp2Px(mContext, R.dimen.activity_history_tabs_rv_width)-
                DimenUtil.dp2Px(mContext, R.dimen.activity_history_rv_content_padding_left) -
                DimenUtil.dp2Px(mContext, R.dimen.mp_detail_padding_right)-
                DimenUtil.dp2Px(mContext, R.dimen.activity_history_rv_item_spacing)*4
        // Example: 1500 px left gives cards 300 px wide, and the poster height becomes 300 * 12 /
        // 9 = 400 px.
        layoutParams.width = (width / 5.0).toInt()
        imgLayoutParams.height = (layoutParams.width * 12 / 9.0).toInt()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.fragment_favorites_item
    }
}
