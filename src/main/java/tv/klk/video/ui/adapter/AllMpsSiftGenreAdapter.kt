/*
 * Binds one row of genre filter options. mPosition names the outer filter row this adapter belongs
 * to, and the shared mStayPositionIntMap holds the clicked option index for each outer row. The
 * option at that index is bound with focus set to true.
 */
package tv.klk.video.ui.adapter

import tv.huan.apilibrary.asset.AssetLongVideoFilter
import tv.huan.userlibrary.util.LogUtil
import tv.klk.video.BR
import tv.klk.video.R
import tv.klk.video.ui.viewholder.BindingViewHolderNew

/**
 * description:影片类型
 */
class AllMpsSiftGenreAdapter(
    private val mPosition: Int,
    private val mStayPositionIntMap: HashMap<Int, Int>
) : BaseAdapter<AssetLongVideoFilter>() {

    companion object {
        const val TAG = "AllMpsSiftGenreAdapter"
    }

    override fun onBindViewHolder(holder: BindingViewHolderNew, position: Int) {
        LogUtil.v(TAG, "onBindViewHolder -> outerposition : ${mPosition}")
        LogUtil.v(TAG, "onBindViewHolder -> name : ${data[position].name}")
        // A missing entry falls back to index 0. The map is read at bind time, so the index in the
        // map when an item binds decides its focus value.
        val stayPosition = if (mStayPositionIntMap.containsKey(mPosition)) {
            mStayPositionIntMap[mPosition]
        } else {
            0
        }
        LogUtil.v(TAG, "onBindViewHolder -> stayPosition : ${stayPosition}")
        val dataBinding = holder.dataBinding
        dataBinding.setVariable(BR.genre, data[position])
        dataBinding.setVariable(BR.focus, stayPosition != null && stayPosition == position)
        dataBinding.executePendingBindings()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.all_mps_sift_genre_item
    }
}
