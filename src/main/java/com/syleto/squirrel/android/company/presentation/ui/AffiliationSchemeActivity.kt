/*
 * Renders the affiliation scheme screen from AffiliationSchemeViewModel. The view model's state
 * flow drives the progress indicator, the texts and the button, and its close events finish the
 * activity. Both flows are collected in separate coroutines, and only while the activity is at
 * least STARTED. The button's listener is replaced on every Error or Success state, so a click
 * acts on the most recent of those states and reports through that state's own
 * onCloseButtonClicked callback.
 */
package com.syleto.squirrel.android.company.presentation.ui

import app.analytics3.CompanyAnalytics
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding5.LoadingStateBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import company.ui.DialogState as CompanyAffiliationSchemeUiState
import app.network3.MaintenanceCallbacks
import androidx.core.os.MessageDisplay
import androidx.core.os.hideGone
import androidx.core.os.observeScreenView
import androidx.core.os.showView
import company.viewmodel.AffiliationSchemeViewModel

class AffiliationSchemeActivity : AffiliationSchemeActivityBase() {

    private val viewModel: AffiliationSchemeViewModel by viewModels()

    @Inject
    lateinit var tracker: CompanyAnalytics

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val binding: LoadingStateBinding by lazy { createBinding() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        observeScreenView(tracker::trackHowToAffiliateView)
        lifecycleScope.launch {
            // repeatOnLifecycle cancels both child collectors when the activity stops and
            // relaunches them on the next start, while the outer launch stays suspended here until
            // the activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // filterNotNull skips null states, so nothing is rendered until the view model
                    // emits its first non-null state.
                    viewModel.state.filterNotNull().collect(::onStateChanged)
                }

                launch {
                    viewModel.closeEvents.collect {
                        close()
                    }
                }
            }
        }
    }

    private fun close() {
        finish()
    }

    private fun onStateChanged(status: CompanyAffiliationSchemeUiState) = with(binding) {
        when (status) {
            is CompanyAffiliationSchemeUiState.Loading -> progress.showView()

            is CompanyAffiliationSchemeUiState.InvalidAuthToken -> {
                // In this branch the progress view and the button keep whatever state they already
                // had, and only the maintenance callback runs.
                commonNavigator.onMaintenanceStart()
            }

            is CompanyAffiliationSchemeUiState.Error -> {
                progress.hideGone()
                alerterHandler.showShortMessage(textRes = status.errorMessageResId)
                button.setOnClickListener { onPrimaryClick(status, it) }
            }

            is CompanyAffiliationSchemeUiState.Success -> {
                progress.hideGone()
                caption.text = status.title
                message.text = status.content
                button.setOnClickListener { onSecondaryClick(status, it) }
            }
        }
    }

    private fun onPrimaryClick(status: CompanyAffiliationSchemeUiState, view: View) {
        // This cast always holds because this handler is attached only in the Error branch.
        status as CompanyAffiliationSchemeUiState.Error
        status.onCloseButtonClicked()
    }

    private fun onSecondaryClick(status: CompanyAffiliationSchemeUiState, view: View) {
        status as CompanyAffiliationSchemeUiState.Success
        status.onCloseButtonClicked()
    }

    private fun createBinding(): LoadingStateBinding = LoadingStateBinding.inflate(layoutInflater)
}
