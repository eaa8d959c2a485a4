/*
 * Renders a summary step with two lists, step rows and payment rows, and labels taken from the
 * summary state, then reacts to submission events with a spinner, an error alert, a maintenance
 * callback or navigation to the next step. Both view models come from the host activity, so their
 * state is shared with anything else in that activity that requests them. The view binding exists
 * only between onCreateView and onDestroyView. State is collected only while the view is at least
 * STARTED.
 */
package com.syleto.squirrel.android.esc.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.launch
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation.CarpoolingBonusExplanationContract
import com.google.android.material.divider.MaterialDivider
import app.ui.binding2.ListScreenBinding2
import com.google.android.material.divider.MaterialDividerItemDecoration
import common.AlerterHandler
import androidx.core.os.applyWindowInsetsPadding
import androidx.core.os.hideGone
import androidx.core.os.observeScreenView
import androidx.core.os.popFragmentBackStack
import common.setLightStatusBars
import androidx.core.os.showView
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.onboarding.EntryPointSubmissionUiState
import app.onboarding.OnboardingUiState as EntryPointUiState
import app.network3.MaintenanceCallbacks
import app.onboarding.analytics.OnboardingAnalytics
import address.step.EntryPointViewModel
import address.step.NavigationViewModel

class EntryPointSummaryInProgressStepFragment : SummaryFragmentBase() {

    /**
     * Adapters belong to the fragment rather than the view, so they survive view recreation and
     * are reattached to the new lists in onViewCreated.
     */
    private val summaryAdapter = StepAdapter()
    private val bonusAdapter = UiStateAdapter()
    private val entryPointViewModel: NavigationViewModel by activityViewModels()
    private val stepViewModel: EntryPointViewModel by activityViewModels()
    private var _binding: ListScreenBinding2? = null
    /**
     * Registration happens in a property initializer because the Activity Result API requires it
     * before the fragment is created.
     */
    private val resultLauncher = registerForActivityResult(CarpoolingBonusExplanationContract()) {
        onLauncherResult(it)
    }

    @Inject
    lateinit var tracker: OnboardingAnalytics

    @Inject
    lateinit var alerterHandler: AlerterHandler

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding: ListScreenBinding2 get() = _binding!!

    /**
     * Each submission event sets the spinner and either hands off to the maintenance callback,
     * shows an alert, or advances navigation.
     */
    private fun onStepSubmissionStateChange(state: EntryPointSubmissionUiState) {
        val viewBinding = binding
        when (state) {
            is EntryPointSubmissionUiState.Loading -> viewBinding.progressBar.showView()
            is EntryPointSubmissionUiState.InvalidAuthToken -> commonNavigator.onMaintenanceStart()
            is EntryPointSubmissionUiState.Error -> {
                // Error and Success both hide the spinner shown on Loading before acting.
                viewBinding.progressBar.hideGone()
                alerterHandler.showError(state.errorMessage)
            }

            is EntryPointSubmissionUiState.Success -> {
                viewBinding.progressBar.hideGone()
                entryPointViewModel.navigateToNextStep(state.nextStep)
            }
        }
    }

    private fun onSummaryStateChange(uiState: EntryPointUiState.SummaryInProgress) {
        val viewBinding = binding
        // Both lists are refreshed on every SummaryInProgress emission, not just the first.
        summaryAdapter.submitList(uiState.steps)
        bonusAdapter.submitList(uiState.paymentsDescription.payments)
        with(viewBinding) {
            title.text = uiState.titleLabel
            footerText.text = uiState.paymentsDescription.description
            emptyText.text = uiState.paymentsDescription.title
            subtitle.text = uiState.bannerLabel
            retryButton.apply {
                // A null or blank label such as "  " hides the button entirely; any other text
                // makes it visible.
                visibility = if (uiState.ctaLabel.isNullOrBlank()) View.GONE else View.VISIBLE
                text = uiState.ctaLabel
                // The listener is reassigned on each emission, replacing the previous one rather
                // than stacking.
                setOnClickListener { onExplanationClick(it) }
            }
        }
    }

    private fun onExplanationClick(view: View) {
        tracker.trackCarpoolBonusExplanationClick()
        // The contract takes Unit as input, so the no-argument launch extension is used.
        resultLauncher.launch()
    }

    private fun onNavigateUpClick(view: View) {
        popFragmentBackStack()
    }

    private fun onLauncherResult(unit: Unit) { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ListScreenBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // itself lives on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Status bar appearance is reapplied on every resume.
        setLightStatusBars(true)
    }

    @Suppress("CyclomaticComplexMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val manager = LinearLayoutManager(context)

        with(binding) {
            root.applyWindowInsetsPadding()
            toolbar.setNavigationOnClickListener { onNavigateUpClick(it) }
            secondaryList.apply {
                layoutManager = manager
                adapter = summaryAdapter
                // Dividers follow the list orientation and are drawn between rows but not after
                // the last one.
                addItemDecoration(
                    MaterialDividerItemDecoration(context, manager.orientation).apply {
                        dividerColor = MaterialDivider(context).dividerColor
                        isLastItemDecorated = false
                    }
                )
            }
            itemList.apply {
                val listContext = context
                layoutManager = LinearLayoutManager(listContext)
                bonusAdapter.let { adapter = it }
            }
        }

        // Tied to the view lifecycle, so collection stops when the view is destroyed;
        // repeatOnLifecycle cancels both collectors below STARTED and restarts them on return.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collect suspends indefinitely, so the two flows need separate child
                // coroutines to run side by side.
                launch {
                    // Other state types are dropped, so this screen only updates for
                    // SummaryInProgress.
                    stepViewModel.entryPointState
                        .filterIsInstance<EntryPointUiState.SummaryInProgress>()
                        .collect(::onSummaryStateChange)
                }
                launch {
                    stepViewModel.events.collect(::onStepSubmissionStateChange)
                }
            }
        }
        // Records a page view for this screen through the analytics tracker.
        observeScreenView(tracker::trackDashboardPageView)
    }
}
