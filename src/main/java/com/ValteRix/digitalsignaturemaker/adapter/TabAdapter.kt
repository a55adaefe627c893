package com.ValteRix.digitalsignaturemaker.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of a ViewPager: each fragment with its tab title, shown in the order they were added.
 * fragments and titles are fields so the Java screens can fill them directly.
 */
class TabAdapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
    @JvmField
    var fragments: ArrayList<Fragment> = ArrayList()
    @JvmField
    var titles: ArrayList<String> = ArrayList()

    fun addFrag(fragment: Fragment, title: String) {
        // fragments and titles must stay the same length. addFrag keeps them paired, and code that
        // fills the fields directly has to do the same, or getPageTitle indexes past the end.
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
