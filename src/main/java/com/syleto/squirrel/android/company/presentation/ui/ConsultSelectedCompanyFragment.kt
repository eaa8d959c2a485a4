/*
 * Shows one selected company on a toolbar screen and handles the events of deleting it. The screen
 * view model's state fills the subtitle and logo and wires the primary button. Its event flow
 * drives a progress indicator, error alerts, the maintenance callback, or a finish through the
 * activity-scoped navigation view model. Both flows are collected only while the view is at least
 * STARTED. The binding exists only between onCreateView and onDestroyView.
 */
package com.syleto.squirrel.android.company.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.load
import company.ui.ConsultSelectedCompanyEvent as CompanyDeletionUiState
import company.ui.ConsultSelectedCompanyUiState
import common.AlerterHandler
import androidx.core.os.applyWindowInsetsPadding
import androidx.core.os.hideGone
import androidx.core.os.observeScreenView
import androidx.core.os.showView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding5.ToolbarScreenBinding
import design.R
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import app.analytics3.CompanyAnalytics
import company.viewmodel.CompanyNavigationViewModel
import company.viewmodel.ConsultSelectedCompanyViewModel

@AndroidEntryPoint
class ConsultSelectedCompanyFragment : CompanyScreenFragmentBase() {
    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var alerterHandler: AlerterHandler

    @Inject
    lateinit var tracker: CompanyAnalytics

    /**
     * Scoped to this fragment, so it holds the company state and emits the deletion events for
     * this screen only.
     */
    private val viewModel by viewModels<ConsultSelectedCompanyViewModel>()
    /**
     * Scoped to the host activity, so navigation requests go to the instance shared with the other
     * company screens.
     */
    private val deletionViewModel by activityViewModels<CompanyNavigationViewModel>()

    private var _binding: ToolbarScreenBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ToolbarScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Stops both collectors when the view drops below STARTED and starts them again on
            // return, so the UI is not updated off screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Each flow gets its own child coroutine because collect suspends and would
                    // otherwise block the other flow. Null states are skipped until the view model
                    // provides one.
                    viewModel.state.filterNotNull().collect(::onStateChanged)
                }
                launch {
                    viewModel.eventFlow.collect(::onDeleteStateChanged)
                }
            }
        }

        with(binding) {
            root.applyWindowInsetsPadding()
            toolbar.setNavigationOnClickListener(::onNavigateUpClick)
            secondaryButton.setOnClickListener(::onDeleteClick)
        }

        observeScreenView(tracker::trackEditPageView)
    }

    private fun onDeleteClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        tracker.trackModifyCompanyClick()
        // Passes null as the argument for the add-or-edit navigation.
        deletionViewModel.navigateToAddOrEditCompany(null)
    }

    private fun onNavigateUpClick(
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        deletionViewModel.navigateBack()
    }

    private fun onStateChanged(state: ConsultSelectedCompanyUiState) {
        with(binding) {
            subtitle.text = state.displayName
            icon.apply {
                // A null logoUrl gives null data, which shows the fallback drawable. A failed load
                // shows the error drawable.
                load(state.logoUrl?.toUri()) {
                    crossfade(true)
                    placeholder(R.drawable.ic_company_placeholder)
                    error(R.drawable.ic_company_placeholder)
                    fallback(R.drawable.ic_company_placeholder)
                }
            }
            // Sets the listener again on every state, so a click calls onDelete of the latest
            // state.
            primaryButton.setOnClickListener { invokeClickAction(state, it) }
        }
    }

    private fun invokeClickAction(
        state: ConsultSelectedCompanyUiState,
        @Suppress("UNUSED_PARAMETER") view: View,
    ) {
        // Gives deletion to the state's own callback, so this screen keeps no delete logic.
        state.onDelete()
    }

    private fun onDeleteStateChanged(state: CompanyDeletionUiState) {
        when (state) {
            is CompanyDeletionUiState.Loading -> {
                binding.progress.showView()
            }

            is CompanyDeletionUiState.SessionExpired -> commonNavigator.onMaintenanceStart()

            is CompanyDeletionUiState.ShowError -> {
                binding.progress.hideGone()
                // Hides the spinner started by Loading before showing the error message resource.
                alerterHandler.showShortMessage(state.messageRes)
            }

            is CompanyDeletionUiState.Deleted -> deletionViewModel.finishSuccessfully()
        }
    }
}
