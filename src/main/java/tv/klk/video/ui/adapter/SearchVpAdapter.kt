/*
 * Serves a list of fragments to a view pager. init stores the constructor list in the fragments
 * property. A null list yields zero pages, and getItem throws NullPointerException while the list
 * is null.
 */
package tv.klk.video.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SearchVpAdapter(
    fm: FragmentManager,
    behavior: Int,
    fragments: List<Fragment>?
) : FragmentPagerAdapter(fm, behavior) {
    var fragments: List<Fragment>? = null

    override fun getItem(position: Int): Fragment {
        return fragments?.get(position) ?: throw NullPointerException()
    }

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }

    init {
        this.fragments = fragments
    }
}
