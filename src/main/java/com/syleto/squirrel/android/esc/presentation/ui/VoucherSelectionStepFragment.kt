/*
 * Shows a list of voucher items from a step view model and sends the user's submission. It routes
 * each outcome to a short message, a loader, maintenance handling or the activity-wide navigation
 * view model. onViewCreated wires the toolbar, the submit button and the list. It then starts two
 * collectors that run only while the view is at least STARTED: one for the list state and one for
 * submission events. The binding exists only between onCreateView and onDestroyView. A separator
 * above the submit button is hidden once the list cannot scroll further down, and this is
 * rechecked after each list update and each scroll.
 */
package com.syleto.squirrel.android.esc.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import address.step.NavigationViewModel
import address.step.VoucherSelectionStepViewModel
import androidx.core.os.MessageDisplay
import androidx.core.os.applyWindowInsetsPadding
import common.setLightStatusBars
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network3.MaintenanceCallbacks
import app.onboarding.ItemsResult as VoucherSelectionStepUiState
import app.onboarding.StepEvent as VoucherSelectionStepSubmissionUiState
import app.onboarding.analytics.OnboardingAnalytics
import app.ui.binding2.VoucherSelectionStepBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

class VoucherSelectionStepFragment : VoucherBaseFragment() {

    private var _binding: VoucherSelectionStepBinding? = null
    /**
     * Throws if read outside the view's lifetime, so code that may run late uses _binding with
     * safe calls instead.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity so the next-step navigation is shared beyond this fragment, while
     * submissionViewModel below belongs to this fragment alone.
     */
    private val voucherSelectionViewModel: NavigationViewModel by activityViewModels()
    private val submissionViewModel: VoucherSelectionStepViewModel by viewModels()
    private val stepAdapter = VoucherSelectionAdapter()

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks
    @Inject
    lateinit var alerterHandler: MessageDisplay
    @Inject
    lateinit var tracker: OnboardingAnalytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = VoucherSelectionStepBinding.inflate(inflater, container, false).apply {
        _binding = this
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // stepAdapter is a fragment field and outlives the view, so it is detached here before the
        // binding is dropped.
        binding.voucherSelectionStepItemsList.adapter = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        setLightStatusBars(
            isLight = true
        )
        // Runs on every resume, so coming back to this step records the event again.
        tracker.trackVoucherType()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyWindowInsetsPadding()
        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
        binding.submitButton.setOnClickListener(::onSubmitClicked)
        binding.voucherSelectionStepItemsList.setupItemsList()
        // repeatOnLifecycle cancels collection on stop and restarts it on start. Each collect
        // suspends, so each flow gets its own coroutine.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                submissionViewModel.stepState.collect(::onStepStateChange)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                submissionViewModel.eventFlow.collect(::onStepSubmissionStateChange)
            }
        }
    }

    private fun applySeparatorVisibility(
        isAtEnd: Boolean,
    ) {
        // Runs from a posted runnable that may execute after onDestroyView, hence the safe calls
        // on _binding.
        _binding?.voucherSelectionStepButtonSeparator?.visibility = if (isAtEnd) View.GONE else View.VISIBLE
    }

    private fun onStepStateChange(
        state: VoucherSelectionStepUiState
    ) {
        when (state) {
            is VoucherSelectionStepUiState.Error -> alerterHandler.showShortMessage(state.errorMessage)
            is VoucherSelectionStepUiState.ItemsEmpty -> commonNavigator.onMaintenanceStart()
            is VoucherSelectionStepUiState.Success -> {
                // The check runs in the commit callback, after the new list has been applied, so
                // canScrollVertically sees the updated content.
                stepAdapter.submitList(state.items) {
                    updateSeparatorVisibility()
                }
                binding.submitButton.isEnabled = state.isSubmitButtonEnabled
            }
        }
    }

    private fun onStepSubmissionStateChange(
        state: VoucherSelectionStepSubmissionUiState
    ) {
        // StepDismiss shows the loader, while Error and NavigateToNextStep hide it. StepEmpty
        // hands off to maintenance without touching the loader.
        when (state) {
            is VoucherSelectionStepSubmissionUiState.StepEmpty -> commonNavigator.onMaintenanceStart()
            is VoucherSelectionStepSubmissionUiState.StepDismiss -> binding.loaderView.showLoader()
            is VoucherSelectionStepSubmissionUiState.Error -> {
                binding.loaderView.hideLoader()
                alerterHandler.showShortMessage(state.errorMessage)
            }
            is VoucherSelectionStepSubmissionUiState.NavigateToNextStep -> {
                binding.loaderView.hideLoader()
                voucherSelectionViewModel.navigateToNextStep(state.nextStep)
            }
        }
    }

    private fun onBackClicked(
        view: View,
    ) {
        // Does nothing when the fragment is not attached to an activity.
        activity?.onBackPressed()
    }

    private fun onSubmitClicked(
        view: View,
    ) {
        submissionViewModel.onStepSubmission()
    }

    private fun RecyclerView.setupItemsList() {
        layoutManager = LinearLayoutManager(context)
        adapter = stepAdapter
        addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    updateSeparatorVisibility()
                }
            }
        )
    }

    // Hides the separator above the button once the list cannot scroll further down.
    private fun updateSeparatorVisibility() {
        // Skips the check unless the fragment is added, not hidden and its view is attached and
        // visible, so binding is not read after the view is gone.
        if (!isVisible) return
        // Direction 1 means downward. For example, a list shorter than its viewport cannot scroll
        // down, so isListAtEnd is true and the separator becomes GONE.
        val isListAtEnd = !binding.voucherSelectionStepItemsList.canScrollVertically(1)
        // Posting defers the visibility change until after the current scroll or layout pass.
        binding.voucherSelectionStepButtonSeparator.post {
            applySeparatorVisibility(isListAtEnd)
        }
    }
}
