package com.syleto.squirrel.userprofile.history

import android.os.Bundle
import android.widget.CompoundButton
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import com.syleto.squirrel.common.BaseFragment
import com.syleto.squirrel.userprofile.LayoutResourceIds
import com.syleto.squirrel.userprofile.databinding.ActivityHistoryBinding
import app.quickstart.common.ExtraResourceIds

class HistoryActivity : HistoryActivityBase<CommuteStatusPresenter>(), CommuteStatusView {

    private var firstLoad: Boolean = true

    private lateinit var pagerAdapter: TripHistoryPagerAdapter

    override val layoutId: Int get() = LayoutResourceIds.activityHistory

    override fun initViews(savedInstanceState: Bundle?, bind: ViewDataBinding?) {
        super.initViews(savedInstanceState, bind)
        supportActionBar?.apply {
            u(true)
            x(true)
            A(getString(ExtraResourceIds.historyTitle))
        }
        pagerAdapter = TripHistoryPagerAdapter(supportFragmentManager)
        binding.viewPager.setAdapter(pagerAdapter)
        binding.viewPager.c(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            // Keeps the toggle in step with swipes: page 0 is passenger, any other page is driver.
            override fun onPageSelected(position: Int) {
                if (pagerAdapter.getItem(position) is BaseFragment<*>) {
                }
                if (position == 0) {
                    binding.passengerButton.isChecked = true
                } else {
                    binding.driverButton.isChecked = true
                }
            }
        })
        // Page choice follows the passenger button alone: checked shows page 0, unchecked shows
        // page 1.
        binding.passengerButton.setOnCheckedChangeListener { button, isChecked ->
            onFilterChecked(button, isChecked)
        }
        // Runs after the pager and toggle are wired, since the selection callbacks below use both.
        presenter.observeCommuteStatus()
    }

    override val binding: ActivityHistoryBinding
        get() = super.binding as ActivityHistoryBinding

    private fun onFilterChecked(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            binding.viewPager.currentItem = 0
        } else {
            binding.viewPager.currentItem = 1
        }
    }

    override fun onPassengerSelected() {
        // Jumps without animation, then syncs the toggle; the passenger listener then targets the
        // page already shown.
        binding.viewPager.setCurrentItem(0, false)
        binding.passengerButton.isChecked = true
        if (firstLoad) {
            firstLoad = false
        }
    }

    override fun onDriverSelected() {
        // Jumps without animation, then syncs the toggle to the driver side.
        binding.viewPager.setCurrentItem(1, false)
        binding.driverButton.isChecked = true
    }
}
