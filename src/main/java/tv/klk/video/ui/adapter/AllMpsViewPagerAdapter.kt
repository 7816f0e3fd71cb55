/*
 * Feeds a ViewPager from a list of fragments, where position 0 must be an AllMpsSiftFragment and
 * later positions AllMpsContentFragment. Item ids are hashed from the fragments' tier codes, and
 * FragmentPagerAdapter uses them to tag and find fragments, so a page keeps its identity by code
 * rather than by slot. setData removes the old fragments from the manager before swapping the
 * list, and POSITION_NONE then makes the pager rebuild every page.
 */
package tv.klk.video.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import tv.huan.userlibrary.util.LogUtil
import tv.huan.userlibrary.util.StringUtil
import tv.klk.video.ui.fragment.AllMpsContentFragment
import tv.klk.video.ui.fragment.AllMpsSiftFragment

class AllMpsViewPagerAdapter(
    private var fm: FragmentManager,
    behavior: Int,
    var fragments: ArrayList<Fragment>?
) :
    FragmentPagerAdapter(fm, behavior) {

    companion object {
        const val TAG = "AllMpsViewPagerAdapter"
    }

    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        if (position == 0) {
            // The cast throws if position 0 holds any other fragment type.
            val fragment = fragments?.get(position) as AllMpsSiftFragment
            if (!StringUtil.isEmpty(fragment.mFirstTierCode)) {
                val itemId = fragment.mFirstTierCode?.hashCode()?.toLong() ?: 0
                LogUtil.v(TAG, "itemId : $itemId")
                return itemId
            }
        } else {
            val fragment = fragments?.get(position) as AllMpsContentFragment
            if (!StringUtil.isEmpty(fragment.mFirstTierCode) && !StringUtil.isEmpty(fragment.mSecondTierCode)) {
                val itemId = (fragment.mFirstTierCode.toString() + fragment.mSecondTierCode).hashCode().toLong()
                LogUtil.v(TAG, "itemId : $itemId")
                return itemId
            }
        }
        // Blank codes fall back to the default id, which is the position.
        return super.getItemId(position)
    }

    /**
     * 数据重置
     */
    fun setData(fragments: ArrayList<Fragment>?) {
        if (!this.fragments.isNullOrEmpty()) {
            val ft = fm.beginTransaction()
            this.fragments!!.forEach { f ->
                ft.detach(f)
                ft.remove(f)
            }
            ft.commitAllowingStateLoss()
            // Runs the removal now, so fragments tagged with the old ids are gone before
            // notifyDataSetChanged asks for pages again.
            fm.executePendingTransactions()
            this.fragments?.clear()
        }
        this.fragments = fragments
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        // Marks every page as gone, so each data change recreates all pages through getItem.
        return POSITION_NONE
    }
}
