/*
 * Shows the referral screen as a pager of one or two pages, with a tab strip only when there are
 * two, and rebuilds it each time the view model emits a non-null state. While the activity is
 * started, four collectors feed view-model flows into the view. Screen state reconfigures the
 * pager, loading toggles the loader, message resource ids appear as short messages, and close
 * events call the injected maintenance callback. Each rebuild releases the previous tab mediator
 * and page callback before creating new ones.
 */
package com.syleto.squirrel.android.referral.presentation.ui

import referral.analytics.ReferralAnalytics
import android.os.Bundle
import android.view.ViewOutlineProvider
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.ReferralBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.referral.ui.ReferrerState
import app.referral.ui.ReferrerState.ReferrerAndReferee
import app.referral.ui.ReferrerState.ReferrerOnly
import app.referral.ui.ReferrerTab
import app.network3.MaintenanceCallbacks
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.showView
import referral.viewmodel.ReferralViewModel

class ReferralActivity : ReferralBaseActivity() {
    private val viewModel: ReferralViewModel by viewModels()
    private val binding: ReferralBinding by lazy { ReferralBinding.inflate(layoutInflater) }
    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks
    @Inject
    lateinit var alerterHandler: MessageDisplay
    @Inject
    lateinit var analyticsTracker: ReferralAnalytics
    /**
     * Holds the mediator and callback for the current adapter so that setupPager can release them.
     * Both are null until the first state arrives.
     */
    private var tabMediator: TabLayoutMediator? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }

        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts on the next
            // start, so a restart can rebuild the pager again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null states are skipped, so the pager has no adapter until the first real state.
                launch { viewModel.uiState.filterNotNull().collect(::onReferralScreenStateChange) }
                launch { viewModel.loading.collect(::onLoadingStateChange) }
                launch { viewModel.messages.collect(::onError) }
                launch { viewModel.closeEvents.collect { commonNavigator.onMaintenanceStart() } }
            }
        }
    }

    private fun onLoadingStateChange(isLoading: Boolean) {
        binding.referralLoader.isVisible = isLoading
    }

    private fun onError(messageResId: Int) {
        alerterHandler.showShortMessage(messageResId)
    }

    /**
     * The return type is Any because the branches end in different types: the binding from
     * setupPager and Unit from setCurrentItem.
     */
    private fun onReferralScreenStateChange(uiState: ReferrerState): Any =
        when (uiState) {
            is ReferrerOnly -> {
                binding.referralTabLayout.hideGone()
                // With no outline provider, the container casts no elevation shadow.
                binding.referralContainer.outlineProvider = null
                setupPager(numberOfPages = 1)
            }
            is ReferrerAndReferee -> {
                binding.referralTabLayout.showView()
                binding.referralContainer.outlineProvider =
                    ViewOutlineProvider.BACKGROUND
                setupPager(numberOfPages = 2)
                // This runs after setupPager so the two-page adapter exists. For example, position
                // 1 selects the second page, and the newly registered callback reports it to the
                // view model.
                binding.referralPager.setCurrentItem(uiState.initialSelectedTab.position)
            }
        }

    private fun setupPager(numberOfPages: Int) = binding.apply {
        // Releasing the old mediator and callback before swapping adapters stops stale listeners
        // from reporting selections for the replaced adapter.
        tabMediator?.detach()
        pageChangeCallback?.let { binding.referralPager.unregisterOnPageChangeCallback(it) }
        binding.referralPager.adapter = ReferralPagerAdapter(
            activity = this@ReferralActivity,
            count = numberOfPages
        )

        tabMediator = TabLayoutMediator(
            binding.referralTabLayout,
            binding.referralPager
        ) { tab, position ->
            configureTab(
                tab = tab,
                position = position
            )
        }.also { it.attach() }

        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewModel.onReferralTypeSelected(position)
            }
        }.also { binding.referralPager.registerOnPageChangeCallback(it) }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // The position indexes ReferrerTab.entries directly, so the enum must have at least as
        // many entries as there are pages.
        tab.text = getString(ReferrerTab.entries[position].textResource)
    }
}
