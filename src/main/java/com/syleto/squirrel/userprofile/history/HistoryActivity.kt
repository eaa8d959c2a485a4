/*
 * Hosts the passenger and driver history in a ViewPager, where page 0 is passenger and every other
 * page is driver, and keeps the pager and the two toggle buttons in step. Swiping updates the
 * buttons through the page-change listener, and toggling the passenger button moves the pager. The
 * commute-status presenter picks the starting tab by calling onPassengerSelected or
 * onDriverSelected. The adapter and listeners are wired in onBindingCreated before the presenter
 * starts observing, so its callbacks find the pager ready.
 */
package com.syleto.squirrel.userprofile.history

import android.os.Bundle
import android.widget.CompoundButton
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import com.syleto.squirrel.common.BaseFragme
import com.syleto.squirrel.userprofile.LayoutResourceIds
import userprofile.databinding.ActivityHistoryBinding2
import app.quickstart.common.ExtraResourceIds

class HistoryActivity : HistoryActivityBase<CommuteStatusPresenter>(), CommuteStatusView {

    private var firstLoad: Boolean = true

    private lateinit var pagerAdapter: TripHistoryPagerAdapter

    override fun getLayoutId(): Int = LayoutResourceIds.activityHistory

    override fun onBindingCreated(savedInstanceState: Bundle?, bind: ViewDataBinding) {
        super.onBindingCreated(savedInstanceState, bind)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setTitle(getString(ExtraResourceIds.historyTitle))
        }
        pagerAdapter = TripHistoryPagerAdapter(supportFragmentManager)
        getBinding().viewPager.setAdapter(pagerAdapter)
        getBinding().viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            // Page 0 checks the passenger button and any other page checks the driver button.
            override fun onPageSelected(position: Int) {
                if (pagerAdapter.getItem(position) is BaseFragme<*>) {
                }
                if (position == 0) {
                    getBinding().passengerButton.isChecked = true
                } else {
                    getBinding().driverButton.isChecked = true
                }
            }
        })
        // Only the passenger button has a listener, and unchecking it sends the pager to page 1.
        getBinding().passengerButton.setOnCheckedChangeListener { button, isChecked ->
            onFilterChecked(button, isChecked)
        }
        presenter2.observeCommuteStatus()
    }

    override fun getBinding(): ActivityHistoryBinding2 {
        return super.getBinding() as ActivityHistoryBinding2
    }

    private fun onFilterChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            getBinding().viewPager.currentItem = 0
        } else {
            getBinding().viewPager.currentItem = 1
        }
    }

    override fun onPassengerSelected() {
        // Passing false switches pages without the scroll animation.
        getBinding().viewPager.setCurrentItem(0, false)
        getBinding().passengerButton.isChecked = true
        if (firstLoad) {
            firstLoad = false
        }
    }

    override fun onDriverSelected() {
        getBinding().viewPager.setCurrentItem(1, false)
        getBinding().driverButton.isChecked = true
    }
}
