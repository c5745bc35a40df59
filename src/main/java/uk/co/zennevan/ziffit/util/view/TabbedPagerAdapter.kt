/*
 * Supplies ViewPager2 pages from fragments registered in order, each with a title and an optional
 * icon resource. addFragment appends to three parallel lists, so one position indexes the
 * fragment, its title and its icon alike.
 */
package uk.co.zennevan.ziffit.util.view

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList

@SuppressLint("WrongConstant")
class TabbedPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val fragments = ArrayList<Fragment>()
    private val fragmentTitles = ArrayList<String>()
    private val fragmentIcons = ArrayList<Int?>()

    fun addFragment(fragment: Fragment, title: String, icon: Int?) {
        fragments.add(fragment)
        fragmentTitles.add(title)
        fragmentIcons.add(icon)
    }

    /**
     * The stored fragment is only a template: its class needs a no-argument constructor, and each
     * page is a fresh instance given the stored arguments. A position past the registered count
     * throws.
     */
    override fun createFragment(position: Int): Fragment {
        // A new instance of the stored fragment's class, carrying the stored fragment's arguments.
        return fragments[position].let { stored ->
            stored.javaClass.getDeclaredConstructor().newInstance().apply { arguments = stored.arguments }
        }
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    fun getPageTitle(position: Int): String {
        return fragmentTitles[position]
    }

    fun getPageIcon(position: Int): Int? {
        return fragmentIcons[position]
    }
}
