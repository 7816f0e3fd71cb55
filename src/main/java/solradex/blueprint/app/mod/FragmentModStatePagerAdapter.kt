/*
 * Base for ViewPager2 FragmentStateAdapter subclasses that also expose a currentFragment field,
 * read through getCurrentFragment and starting as null.
 */
package solradex.blueprint.app.mod

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

abstract class FragmentModStatePagerAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {
    private var currentFragment: Fragment? = null
    fun getCurrentFragment(): Fragment? {
        return currentFragment
    }

}
