/*
 * Shows the user's favourites as fixed-size poster cards. Each row gets its UserFavorite and a
 * placeholder drawable through data binding. Then measure sets the card width so six cards and
 * five spacing gaps fill the home fragment width. The poster height is set to 12/9 of that width.
 */
package tv.klk.video.ui.adapter

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import tv.huan.apilibrary.asset.UserFavorite
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew
import tv.klk.video.util.DimenUtil

class MineFavouritesAdapter :
    BaseAdapter<UserFavorite>() {

    companion object {
        const val TAG = "MineFavouritesAdapter"
    }

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder:$position")
        val dataBinding = holder.dataBinding

        dataBinding.setVariable(BR.assetMetaData, data?.get(position))
        // A drawable resource id, not a drawable, is passed as the placeholder binding variable.
        dataBinding.setVariable(BR.placeHolder, R.drawable.mp_list_place_holder)
        dataBinding.executePendingBindings()
        val itemView = dataBinding.root
        measure(itemView)
    }

    private fun measure(itemView: View) {
        val clOuter = itemView.findViewById<ConstraintLayout>(R.id.cl_outer)
        val clPoster = itemView.findViewById<ConstraintLayout>(R.id.cl_poster)
        val clOuterLayoutParams = clOuter.layoutParams
        val clPosterLayoutParams = clPoster.layoutParams

        val context = clOuter.context
        val homeFragmentWidth = DimenUtil.getHomeFragmentWidth(context)
        val spacing = DimenUtil.dp2Px(
            clOuter.context,
            R.dimen.fragment_mine_favourites_rv_item_spacing
        )
        // There are six columns and five gaps between them. For example, a width of 1600 px with a
        // 20 px spacing gives (1600 - 100) / 6 = 250 px.
        clOuterLayoutParams.width = (((homeFragmentWidth - 5 * spacing) / 6.0)).toInt()
        // This keeps a 9:12 portrait ratio. For example, a 250 px width gives 333.3 px, which
        // truncates to 333.
        clPosterLayoutParams.height = (clOuterLayoutParams.width * 12 / 9.0).toInt()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.mine_favourites_item
    }
}
