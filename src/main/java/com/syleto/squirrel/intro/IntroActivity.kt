/*
 * Hosts the intro pages in a ViewPager fed by IntroPagerAdapter, with one next button whose label
 * is read from the adapter. Page selections are passed to the adapter, which calls back through
 * its listener so the button text is refreshed. The button moves forward one page or, on the last
 * page, hands off to the presenter.
 */
package com.syleto.squirrel.intro

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import com.syleto.squirrel.common.SquirrelActivity
import com.syleto.squirrel.intro.databinding.ActivityIntroBinding

/**
 * Activity showing the intro pages.
 */
class IntroActivity : SquirrelActivity<IntroPresenter>(), IntroView {

    internal lateinit var introPagerAdapter: IntroPagerAdapter

    override fun getLayoutId(): Int = R.layout.activity_intro

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the transparent status bar is set before the base
        // activity's own creation steps.
        setStatusBarTransparent()

        super.onCreate(savedInstanceState)
    }

    override fun getDataBinding() = super.getDataBinding() as ActivityIntroBinding

    override fun getScreenName() = "Intro Pages Parent"

    override fun injectDependencies() {}

    /**
     * Builds the intro component and injects this activity here, so the empty injectDependencies
     * above has nothing left to do.
     */
    override fun onPerformInjection(): Boolean {
        IntroComponent.init(this).inject(this)
        return true
    }

    override fun onViewBound(bundle: Bundle?, bind: ViewDataBinding) {
        super.onViewBound(bundle, bind)

        introPagerAdapter = IntroPagerAdapter(
            supportFragmentManager, object : IntroPagerAdapter.Listener {
                // Runs only after a page change, by which time introPagerAdapter has been
                // assigned, so reading it here is valid.
                override fun onPageChanged(position: Int) {
                    getDataBinding().btnNext.text = introPagerAdapter.buttonText
                }
            }
        )

        getDataBinding().viewPager.setPagingEnabled(true)
        getDataBinding().viewPager.adapter = introPagerAdapter

        getDataBinding().viewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    // Both the reported position and the pager's current item must be 0 to count
                    // as the first page; any other selection uses the other-page path.
                    if (position == 0 && getDataBinding().viewPager.currentItem == 0) {
                        introPagerAdapter.onFirstPageSelected()
                    } else {
                        introPagerAdapter.onOtherPageSelected()
                    }
                }
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
            }
        )

        getDataBinding().btnNext.setOnClickListener {
            val currentPosition = getDataBinding().viewPager.currentItem
            // With a count of 3, a click on page 0 or 1 scrolls forward, and a click on page 2
            // finishes the intro.
            if (currentPosition < introPagerAdapter.count - 1) {
                getDataBinding().viewPager.setCurrentItem(currentPosition + 1, true)
            } else {
                presenter.onIntroFinished()
            }
        }
    }
}
