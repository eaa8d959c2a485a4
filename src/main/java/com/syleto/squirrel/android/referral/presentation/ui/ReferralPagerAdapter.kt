/*
 * Supplies a ViewPager2 with two referral fragments: position 0 is the referrer page and position
 * 1 is the referee page.
 */
package com.syleto.squirrel.android.referral.presentation.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import referee.RefereeFragment

class ReferralPagerAdapter(activity: FragmentActivity, private val count: Int) : FragmentStateAdapter(activity) {

    /**
     * The count comes from the caller, and any page past index 1 throws, so the count must not
     * exceed 2.
     */
    override fun getItemCount(): Int = count

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> ReferrerFragment()
        1 -> RefereeFragment()
        else -> {
            throw IllegalArgumentException("Invalid position: $position")
        }
    }
}
