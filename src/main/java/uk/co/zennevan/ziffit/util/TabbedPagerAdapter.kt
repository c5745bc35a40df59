package uk.co.zennevan.ziffit.util

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Able to populate [ViewPager2] with fragments in a [FragmentStateAdapter],
 * providing [TabLayout] with the correct page titles and icons using a [TabLayoutMediator].
 *
 * A simple sample of its usage is as follows, with at least:
 *
 *                TabbedPagerAdapter pagerAdapter = new TabbedPagerAdapter(this);
 *                pagerAdapter.addFragment(new ThirdFragment(), "Name", R.drawable.my_icon);
 *
 *                viewPager.setAdapter(pagerAdapter);
 *
 *                TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager,
 *                        (tab, position) -> {
 *                            tab.setText(pagerAdapter.getPageTitle(position));
 *                            tab.setIcon(pagerAdapter.getPageIcon(position));
 *                        });
 *                tabLayoutMediator.attach();
 *
 * where the page titles and icons will be set to the given [TabLayout].
 *
 */
@SuppressLint("WrongConstant")
class TabbedPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * The three lists are index-aligned: position n in each refers to the same page, so they must
     * only grow together through addFragment.
     */
    private val fragments = ArrayList<Fragment>()
    private val fragmentTitles = ArrayList<String>()
    /**
     * Null entries mean the tab has no icon.
     */
    private val fragmentIcons = ArrayList<Int?>()

    /**
     * This must be called before [ViewPager2.setAdapter] in order for the [TabLayout]
     * to be populated with their [fragmentTitles] and [fragmentIcons].
     *
     * @param fragment [Fragment] to add to [ViewPager2]
     * @param title [fragment]'s page title
     * @param icon [fragment]'s icon
     */
    fun addFragment(
        fragment: Fragment,
        title: String,
        @DrawableRes icon: Int?
    ) {
        // Adding after the adapter is attached does not call any notify method, so ViewPager2 will
        // not see the new page until refreshed.
        fragments.add(fragment)
        fragmentTitles.add(title)
        fragmentIcons.add(icon)
    }

    /**
     * Returns a new instance of the stored fragment's class, carrying the stored fragment's arguments.
     */
    override fun createFragment(position: Int): Fragment = fragments[position].let { stored ->
        stored.javaClass.getDeclaredConstructor().newInstance().apply { arguments = stored.arguments }
    }

    override fun getItemCount() = fragments.size

    @DrawableRes
    fun getPageIcon(position: Int) = fragmentIcons[position]

    fun getPageTitle(position: Int) = fragmentTitles[position]

}
