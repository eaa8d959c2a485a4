/*
 * Renders the company affiliation benefits screen from the state emitted by the injected view
 * model. onCreate inflates the binding, passes the tracker's viewed callback to observeScreenView
 * and wires the toolbar to back navigation. It then collects the non-null state and sends each one
 * to onCompanyBenefitStateChanged, which updates the loader and texts, shows a message or calls
 * the maintenance callback.
 */
package com.syleto.squirrel.android.benefits.presentation.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syleto.squirrel.android.benefits.presentation.model.AffiliationBenefitsUiState
import dagger.hilt.android.AndroidEntryPoint
import databinding.AffiliationBenefitsBinding
import kotlinx.coroutines.flow.filterNotNull
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import benefits2.BenefitsCompanyAffiliationAnalytics
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.observeScreenView
import androidx.core.os.showView
import benefits.viewmodel.AffiliationBenefitsViewModel
import unnamed.BaseActivity

@AndroidEntryPoint
class AffiliationBenefitsActivity : BaseActivity() {

    private val viewModel: AffiliationBenefitsViewModel by viewModels()

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var tracker: BenefitsCompanyAffiliationAnalytics

    /**
     * Inflated lazily, so the first access in onCreate comes after super.onCreate.
     */
    private val binding: AffiliationBenefitsBinding by lazy {
        AffiliationBenefitsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        observeScreenView(tracker::trackCompanyAffiliationViewed)

        binding.apply {
            toolbar.setNavigationOnClickListener {
                @Suppress("DEPRECATION")
                onBackPressed()
            }
        }

        lifecycleScope.launch {
            // CREATED keeps collecting while the activity is stopped, so states that arrive in the
            // background are still applied.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Null states are dropped, so nothing is rendered until the view model emits a
                // real state.
                viewModel.state.filterNotNull().collect {
                    onCompanyBenefitStateChanged(it)
                }
            }
        }
    }

    private fun onCompanyBenefitStateChanged(state: AffiliationBenefitsUiState) {
        // Loading only shows the loader and leaves any earlier title, content or footer text in
        // place.
        when (state) {
            is AffiliationBenefitsUiState.Loading -> binding.affiliationBenefitLoader.showView()
            is AffiliationBenefitsUiState.Success -> {
                binding.affiliationBenefitLoader.hideGone()
                binding.affiliationBenefitTitle.setText(state.title)
                binding.affiliationBenefitContent.setText(state.content)
                binding.affiliationBenefitFooter.setText(state.footer)
                // The footer text is set even when the footer is hidden.
                binding.affiliationBenefitFooter.isVisible = state.isFooterVisible
            }
            is AffiliationBenefitsUiState.Error -> {
                // The loader is hidden and any earlier content stays visible; only a short message
                // reports the error.
                binding.affiliationBenefitLoader.hideGone()
                alerterHandler.showShortMessage(state.errorMessageResId)
            }

            is AffiliationBenefitsUiState.InvalidAuthToken -> commonNavigator.onMaintenanceStart()
        }
    }
}
