/*
 * Supplies a pager with fragments from a list. The count is zero while the list is null, and
 * reassigning the list does not refresh the pager by itself.
 */
package tv.klk.video.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HafViewPagerAdapter(fm: FragmentManager, behavior: Int, fragments: List<Fragment>?) :
    FragmentPagerAdapter(fm, behavior) {

    var fragments: List<Fragment>? = fragments
    override fun getItem(position: Int): Fragment = fragments!![position]

    override fun getCount(): Int = fragments?.size ?: 0
}
