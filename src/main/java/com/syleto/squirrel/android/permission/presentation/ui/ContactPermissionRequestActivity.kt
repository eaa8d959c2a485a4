/*
 * Shows a screen asking for the contacts permission and reports the outcome to its caller as a
 * result code. Button taps, back presses and resumes are forwarded to the view model, which
 * answers through two flows. uiState sets the texts and shows short messages, while events drives
 * navigation: the system permission prompt, app settings, or finishing with a result. Results from
 * the prompt and the settings screen are passed back to the view model, which closes the loop.
 */
package com.syleto.squirrel.android.permission.presentation.ui

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.os.MessageDisplay
import androidx.core.os.getAppSettingsIntent
import dagger.hilt.android.AndroidEntryPoint
import databinding.ContactPermissionRequestBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import model.ContactPermissionRequestUiState
import model.ContactPermissionUiState
import app.permission2.Permission.Contacts
import app.permission2.PermissionRequestContract
import app.permission2.checkPermissionState
import app.permission2.isGranted
import logging.Logger2
import app.live.model.ContactPermissionRequestViewModel

/**
 * Results are passed back via [Activity#setResult]:
 * [RESULT_REQUESTED] : Activity has been closed after a completion (permission has been handled).
 * [RESULT_DISMISSED] : Activity has been dismissed.
 * [RESULT_CANCELED] : Activity has been closed after a cancellation (cross or back button).
 */
@AndroidEntryPoint
class ContactPermissionRequestActivity : HiltContactPermissionRequestActivity() {

    companion object {
        const val RESULT_REQUESTED = 11
        const val RESULT_DISMISSED = 12
        const val RESULT_CANCELED = 10
    }

    private val viewModel: ContactPermissionRequestViewModel by viewModels()

    @Inject lateinit var alerterHandler: MessageDisplay

    private val binding by lazy { ContactPermissionRequestBinding.inflate(layoutInflater) }

    /**
     * The callback value is only logged; the view model gets a fresh checkPermissionState reading
     * instead. Both launchers are field initializers because AndroidX requires
     * registerForActivityResult to be called before the activity is started.
     */
    private val permissionLauncher = registerForActivityResult(
        PermissionRequestContract()
    ) {
        Logger2.debug("🚫 Contacts permission request result: %s", it)
        viewModel.onPermissionRequestResult(checkPermissionState(Contacts))
    }

    /**
     * The settings screen's result code is ignored, and only whether contacts is granted on return
     * is reported.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onAppSettingsResult(isGranted(Contacts))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        lifecycleScope.launch {
            // Collection at CREATED keeps running while the activity is stopped, so events emitted
            // in the background are still handled until it is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.uiState.filterNotNull().collect(::onUiStateChange)
                }

                launch {
                    viewModel.events.collect(::onRequestStateChange)
                }
            }
        }

        // Back and the toolbar's navigation icon both finish with RESULT_CANCELED.
        onBackPressedDispatcher.addCallback(this) {
            finishWithCancel()
        }

        binding.toolbar.setNavigationOnClickListener {
            finishWithCancel()
        }

        binding.grantButton.setOnClickListener {
            // Passes whether contacts is already granted, and the view model answers with an event
            // on the events flow.
            viewModel.onRequestPermission(isGranted(Contacts))
        }

        binding.skipButton.setOnClickListener {
            viewModel.onFallbackAction()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the permission prompt or app settings.
        viewModel.onRationaleDismissed()
    }

    private fun onUiStateChange(state: ContactPermissionUiState) {
        when (state) {
            is ContactPermissionUiState.ShowMessage -> {
                alerterHandler.showShortMessage(state.messageRes)
            }

            is ContactPermissionUiState.Content -> {
                binding.title.text = state.title
                binding.skipButton.text = state.buttonText
            }
        }
    }

    private fun onRequestStateChange(state: ContactPermissionRequestUiState) {
        when (state) {
            is ContactPermissionRequestUiState.OpenAppSettings -> {
                // The result comes back through settingsLauncher.
                settingsLauncher.launch(this.getAppSettingsIntent())
            }

            is ContactPermissionRequestUiState.RequestPermission -> {
                permissionLauncher.launch(Contacts)
            }

            is ContactPermissionRequestUiState.Completed -> {
                setResult(RESULT_REQUESTED)
                finish()
            }

            is ContactPermissionRequestUiState.Dismissed -> {
                setResult(RESULT_DISMISSED)
                finish()
                // Zero enter and exit animations make the dismissal close without a transition.
                overridePendingTransition(0, 0)
            }

            is ContactPermissionRequestUiState.ShowError -> {
                alerterHandler.showShortMessage(state.messageRes)
            }
        }
    }

    private fun finishWithCancel() {
        setResult(RESULT_CANCELED)
        finish()
    }
}
