/*
 * Shows a list of benefits driven by BenefitsViewModel. onCreate inflates the layout and sets up
 * the RecyclerView with its adapter and dividers. It then collects the view model's state and
 * events flows while the activity is at least STARTED. State updates toggle the loader, fill the
 * adapter or show a message, and events open other screens through three activity-result
 * launchers. The launchers are created as fields so they are registered before the activity
 * starts, as the result API requires.
 */
package com.syleto.squirrel.android.benefits.presentation.ui

import android.os.Bundle
import android.view.View
import androidx.activity.result.launch
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import carpooling.flow.EnergySavingCertificatesContract
import com.syleto.squirrel.android.benefits.presentation.model.BenefitsNavigationState
import ui.content.BenefitsUiState
import com.google.android.material.divider.MaterialDivider
import contracts.FinishContract
import databinding.ActivityBenefitsBinding
import decoration.DividerItemDecoration
import design.R
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import androidx.core.os.MessageDisplay
import ui2.hideGone
import ui2.showErrorText
import ui2.showView
import benefits.viewmodel.BenefitsViewModel

class BenefitsActivity : EditTripScheduleView() {

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    private val viewModel: BenefitsViewModel by viewModels()

    /**
     * Lazy, so inflation happens on first access in onCreate, when layoutInflater is available.
     */
    private val binding by lazy { ActivityBenefitsBinding.inflate(layoutInflater) }

    private val benefitsAdapter = BenefitsAdapter()

    private val finishLauncher = registerForActivityResult(FinishContract(), ::onFinishResult)
    private val pickerLauncher =
        registerForActivityResult(EnergySavingCertificatesContract(), ::onPickResult)
    private val retryLauncher = registerForActivityResult(AffiliationBenefitsContract(), ::onRetryResult)

    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupList(binding.benefitsList)

        binding.toolbar.setNavigationOnClickListener(this::navigateBack)

        // repeatOnLifecycle cancels both collectors when the activity stops and restarts them on
        // the next start, so the UI is not touched in the background. The two inner launches let
        // both flows be collected at the same time.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null states are skipped, so nothing is rendered until the view model
                    // publishes its first real state.
                    viewModel.state.filterNotNull().collect(::onBenefitsStateChange)
                }
                launch {
                    viewModel.events
                        .collect(::onNavigation)
                }
            }
        }
    }

    // Utils

    /** Handle render display function for every state */
    private fun onBenefitsStateChange(uiState: BenefitsUiState) {
        // Maintenance leaves the loader as it is and only calls commonNavigator. Error and Success
        // both hide the loader before acting.
        when (uiState) {
            is BenefitsUiState.Error -> {
                binding.benefitsLoader.hideGone()
                alerterHandler.showShortMessage(uiState.messageRes)
            }
            is BenefitsUiState.Loading -> binding.benefitsLoader.showView()
            is BenefitsUiState.Maintenance -> commonNavigator.onMaintenanceStart()
            is BenefitsUiState.Success -> {
                binding.benefitsLoader.hideGone()
                benefitsAdapter.submitList(uiState.items)
            }
        }
    }

    private fun navigateBack(@Suppress("UNUSED_PARAMETER") view: View) {
        onBackPressed()
    }

    private fun onNavigation(state: BenefitsNavigationState) {
        // Retry and Finish launch contracts that take no input. OpenUrl passes the url to the
        // EnergySavingCertificatesContract launcher, whose result goes to onPickResult.
        when (state) {
            is BenefitsNavigationState.Retry -> retryLauncher.launch()
            is BenefitsNavigationState.ShowError -> showErrorText(state.message)
            is BenefitsNavigationState.OpenUrl -> pickerLauncher.launch(state.url)
            is BenefitsNavigationState.Finish -> finishLauncher.launch()
        }
    }

    private fun onRetryResult(@Suppress("UNUSED_PARAMETER") output: Unit) {
        // noOp
    }

    private fun onPickResult(@Suppress("UNUSED_PARAMETER") output: EnergySavingCertificatesContract.EcrModel?) {
        // noOp
    }

    private fun onFinishResult(@Suppress("UNUSED_PARAMETER") output: Unit) {
        // noOp
    }

    private fun setupList(list: RecyclerView) {
        val layoutManager = LinearLayoutManager(list.context)
        list.adapter = benefitsAdapter
        list.layoutManager = layoutManager

        val dividerColor = MaterialDivider(list.context).dividerColor
        // The stroke size from the design resources sets the divider thickness in pixels.
        val dividerSize = list.resources.getDimensionPixelSize(R.dimen.snackbars_stroke_size)
        // With drawLastDivider set to false, no line is drawn under the last row.
        // shouldDrawDivider further limits which rows get a divider.
        val dividerItemDecoration = DividerItemDecoration(
            list.context,
            layoutManager.orientation,
            dividerColor,
            dividerHeight = dividerSize,
            drawLastDivider = false,
            drawDivider = ::shouldDrawDivider,
        )
        list.addItemDecoration(dividerItemDecoration)
    }

    private fun shouldDrawDivider(parent: RecyclerView, child: View): Boolean {
        // Only rows bound to BenefitsViewHolder.BenefitViewHolder get a divider, so other view
        // holder types in the list are drawn without one.
        return parent.getChildViewHolder(child) is BenefitsViewHolder.BenefitViewHolder
    }
}
