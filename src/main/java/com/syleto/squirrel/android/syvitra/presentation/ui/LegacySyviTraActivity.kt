/*
 * Drives a monthly report screen from two view model flows: a screen state flow that switches
 * between loading, error and content layouts, and an event flow that reports the outcome of
 * flipping the report switch. Both flows are collected only while the activity is at least
 * started. When the user flips the switch, activationListener passes the change to the view model.
 * Values coming back from the view model set the switch through setCheckedSilently. An invalid
 * auth token in either flow calls commonNavigator.onMaintenanceStart.
 */
package com.syleto.squirrel.android.syvitra.presentation.ui

import android.os.Bundle
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.carpool.SyviTraState as LegacySyviTraUiState
import app.carpool.MonthlyReportState as LegacySyviTraUpdateUiState
import app.ui.settings.SettingsBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import carpool.attestation.CarpoolAttestationAnalytics
import androidx.core.os.MessageDisplay
import viewutils.hideViews as hideGone
import viewutils.showViews as showView
import syvitra.viewmodel.LegacySyviTraViewModel

/**
 * Carpool report screen, with the switch that turns the monthly report on or off
 */
class LegacySyviTraActivity : LegacySyviTraInjectedActivity() {

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var syviTraTracker: CarpoolAttestationAnalytics

    /**
     * Lazy, so inflation waits until onCreate first reads binding, when layoutInflater is ready.
     */
    private val binding: SettingsBinding by lazy {
        SettingsBinding.inflate(layoutInflater)
    }

    private val viewModel: LegacySyviTraViewModel
            by viewModels<LegacySyviTraViewModel>()

    /**
     * Meant for user flips only; setCheckedSilently detaches it while the code sets the switch
     * itself.
     */
    private val activationListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        viewModel.onMonthlyReportActivationStateUpdate(isChecked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the activity drops below STARTED and
            // starts it again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getState().collect(::onSyviTraStateChange)
            }
        }

        // A separate coroutine is needed because collect suspends, so the first launch never
        // reaches a second collect.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getEvents().collect(::onSyviTraActivationStateChange)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Placed in onResume, so a page view is tracked each time the screen returns to the
        // foreground, not only on creation.
        syviTraTracker.trackPageView()
    }

    private fun onSyviTraActivationStateChange(uiState: LegacySyviTraUpdateUiState) {
        when (uiState) {
            is LegacySyviTraUpdateUiState.Loading -> {
                // Keeps the switch disabled while a request is in flight, so the user cannot send
                // a second change.
                binding.toggleSwitch.isEnabled = false
            }

            is LegacySyviTraUpdateUiState.InvalidAuthToken -> {
                commonNavigator.onMaintenanceStart()
            }

            is LegacySyviTraUpdateUiState.Error -> {
                binding.toggleSwitch.isEnabled = true
                // Resets the switch to the state carried by the error, reverting the user's flip
                // when the view model reports it as still unchanged.
                setCheckedSilently(binding.toggleSwitch, uiState.isMonthlyReportActivated, activationListener)
                alerterHandler.showShortMessage(uiState.errorMessage)
            }
        }
    }

    private fun onSyviTraStateChange(uiState: LegacySyviTraUiState) {
        when (uiState) {
            is LegacySyviTraUiState.Loading -> {
                showView(binding.progressBar)
                // Loading hides description and content so only the progress bar shows.
                hideGone(binding.descriptionText)
                hideGone(binding.contentGroup)
            }

            is LegacySyviTraUiState.InvalidAuthToken -> {
                commonNavigator.onMaintenanceStart()
            }

            is LegacySyviTraUiState.Error -> {
                hideGone(binding.progressBar)
                showView(binding.descriptionText)
                hideGone(binding.contentGroup)
                binding.descriptionText.setText(uiState.errorMessage)
            }

            is LegacySyviTraUiState.Success -> {
                hideGone(binding.progressBar)
                showView(binding.contentGroup)

                binding.footerText.setText(uiState.title)
                binding.subtitleText.setText(uiState.description)

                binding.toggleSwitch.isEnabled = true
                binding.toggleSwitch.setText(uiState.monthlyReportActivationLabel)
                setCheckedSilently(binding.toggleSwitch, uiState.isMonthlyReportActivated, activationListener)
                binding.titleText.setText(uiState.monthlyReportActivationStatusLabel)
            }
        }
    }

    private fun setCheckedSilently(
        button: CompoundButton,
        isButtonChecked: Boolean,
        listener: CompoundButton.OnCheckedChangeListener
    ) {
        // Without detaching, setting isChecked would fire activationListener. For example, a
        // Success with true while the switch shows false would call
        // onMonthlyReportActivationStateUpdate(true) as if the user had flipped it.
        button.setOnCheckedChangeListener(null)
        button.isChecked = isButtonChecked
        button.setOnCheckedChangeListener(listener)
    }
}
