/*
 * Shows a completed-summary screen whose texts come from an activity-scoped view model, and reacts
 * to that view model's submission events by toggling a progress bar, showing an error, starting
 * maintenance handling or asking a second activity-scoped view model to move to the next step.
 * Both flows are collected only while the view is at least STARTED, and collection restarts each
 * time it returns to that state. The continue button records a click and launches an
 * activity-result contract whose result is ignored. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.syleto.squirrel.android.esc.presentation.ui

import app.onboarding.analytics.OnboardingAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.launch
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation.CarpoolingBonusExplanationContract
import common.AlerterHandler
import androidx.core.os.applyWindowInsetsPadding
import androidx.core.os.hideGone
import androidx.core.os.observeScreenView
import androidx.core.os.popFragmentBackStack
import androidx.core.os.showView
import app.ui.binding2.AppBarBinding
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.onboarding.EntryPointSubmissionUiState
import app.onboarding.OnboardingUiState as EntryPointUiState
import app.network3.MaintenanceCallbacks
import address.step.EntryPointViewModel
import address.step.NavigationViewModel

class EntryPointSummaryCompletedStepFragment : ResultFragmentBase() {

    @Inject lateinit var tracker: OnboardingAnalytics
    @Inject lateinit var alerterHandler: AlerterHandler
    @Inject lateinit var commonNavigator: MaintenanceCallbacks

    private val summaryViewModel by activityViewModels<EntryPointViewModel>()
    private val entryPointViewModel by activityViewModels<NavigationViewModel>()

    private var binding: AppBarBinding? = null
    /**
     * Throws if read while binding is null, that is, before onCreateView or after onDestroyView.
     */
    private val getBinding get() = binding!!

    /**
     * Registered in a property initializer so that registration happens while the fragment is
     * being created, before it is started, as the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(CarpoolingBonusExplanationContract()) {
        onLaunchResult(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = AppBarBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance itself stays on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(getBinding) {
            root.applyWindowInsetsPadding()
            toolbar.setNavigationOnClickListener(::onNavigateBackClicked)
        }

        // The view lifecycle's scope cancels the outer coroutine when the view is destroyed, so no
        // collector touches a null binding afterwards.
        with(viewLifecycleOwner) {
            lifecycleScope.launchSummaryCollection()
        }

        observeScreenView(tracker::trackDashboardPageView)
    }

    private fun CoroutineScope.launchSummaryCollection() {
        launch {
            // Both children are cancelled when the view falls below STARTED and are launched again
            // on the next start, so the two flows are re-collected from scratch each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectSummaryState() }
                launch { collectSubmissionEvents() }
            }
        }
    }

    private suspend fun CoroutineScope.collectSummaryState() {
        // Every state other than SummaryCompleted is dropped here and leaves the screen unchanged.
        summaryViewModel.entryPointState
            .filterIsInstance<EntryPointUiState.SummaryCompleted>()
            .collect(::onSummaryStateChange)
    }

    private suspend fun CoroutineScope.collectSubmissionEvents() {
        summaryViewModel.events.collect(::onStepSubmissionStateChange)
    }

    private fun onSummaryStateChange(uiState: EntryPointUiState.SummaryCompleted) = with(getBinding) {
        titleText.text = uiState.bannerLabel
        statusText.text = uiState.titleLabel
        subtitleText.text = uiState.descriptionLabel

        actionButton.apply {
            text = uiState.ctaLabel
            // Each SummaryCompleted emission sets the listener again, replacing the previous one.
            setOnClickListener(::onContinueClicked)
        }
    }

    private fun onStepSubmissionStateChange(state: EntryPointSubmissionUiState) {
        when (state) {
            is EntryPointSubmissionUiState.Loading -> getBinding.progressBar.showView()
            is EntryPointSubmissionUiState.InvalidAuthToken -> {
                commonNavigator.onMaintenanceStart()
            }

            is EntryPointSubmissionUiState.Error -> {
                getBinding.progressBar.hideGone()
                alerterHandler.showError(state.errorMessage)
            }

            is EntryPointSubmissionUiState.Success -> {
                // The spinner is shown, not hidden, on success, so it stays visible while
                // navigation to state.nextStep takes over.
                getBinding.progressBar.showView()
                entryPointViewModel.navigateToNextStep(
                    nextStep = state.nextStep,
                )
            }
        }
    }

    private fun onContinueClicked(view: View) {
        tracker.trackCarpoolBonusExplanationClick()
        resultLauncher.launch()
    }

    /**
     * Required by the launcher's callback. The contract's result type is Unit, so there is nothing
     * to read.
     */
    private fun onLaunchResult(result: Unit) {
        // The result is ignored.
    }

    private fun onNavigateBackClicked(view: View) {
        popFragmentBackStack()
    }
}
