/*
 * Shows a screen asking for the notifications permission, passes button taps and permission
 * results to the view model, and reacts to what the view model sends back. In onCreate, two
 * collectors run while the activity is at least STARTED. One of them renders the UI state: texts,
 * toolbar visibility and back handling. The other acts on one-off events by starting the system
 * permission request, opening the app settings, or finishing with RESULT_OK. Leaving through the
 * toolbar, or through back when back is enabled, finishes with RESULT_CANCELED.
 */
package com.syleto.squirrel.android.permission.presentation.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.NotificationsPermissionRequestBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import model.NotificationsPermissionRequestUiState
import ui.location.permission.NotificationsPermissionUiState
import app.permission2.Permission
import app.permission2.checkPermissionState
import app.permission2.isGranted
import app.permission2.shouldShowRationale
import app.permission2.PermissionRequestContract
import androidx.core.os.getAppSettingsIntent
import kotlinx.coroutines.flow.filterNotNull
import logging.Logger2
import permission2.PermissionAnalytics
import app.live.model.NotificationsPermissionRequestViewModel

class NotificationsPermissionRequestActivity : HiltNotificationsPermissionRequestActivity() {

    @Inject
    lateinit var tracker: PermissionAnalytics

    private val viewModel: NotificationsPermissionRequestViewModel by viewModels()

    private val binding by lazy { createBinding() }

    private var backCallback: OnBackPressedCallback? = null

    private fun createBinding() =
        NotificationsPermissionRequestBinding.inflate(layoutInflater)

    /**
     * Registered as a property initializer because the result API requires registration before the
     * activity reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(PermissionRequestContract()) { onPermissionResult(it) }

    private fun finishWithCancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun onGrantClick() {
        val activity = this
        // The view model receives the current grant state and the rationale flag. Whatever should
        // happen next comes back through the events flow, not through a return value.
        viewModel.onRequestPermission(
            isGranted = activity.isGranted(Permission.Notifications),
            wasRequested = activity.shouldShowRationale(Permission.Notifications)
        )
    }

    private fun onSkipClick() {
        viewModel.onSkip()
    }

    private fun onRequestStateChange(state: NotificationsPermissionRequestUiState) {
        when (state) {
            is NotificationsPermissionRequestUiState.RequestPermission -> {
                permissionLauncher.launch(state.permission)
            }
            is NotificationsPermissionRequestUiState.OpenSettings -> {
                startActivity(getAppSettingsIntent())
            }
            is NotificationsPermissionRequestUiState.Finish -> {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun onStateChange(state: NotificationsPermissionUiState) {
        binding.notificationsPermissionToolbar.isVisible = state.isBackActionEnabled
        // Back presses are always consumed; they only close the screen when back is enabled
        backCallback?.remove()
        backCallback = onBackPressedDispatcher.addCallback(this) {
            if (state.isBackActionEnabled) {
                finishWithCancel()
            }
        }
        // This listener finishes the activity without checking the state. It is reachable only
        // when the toolbar is visible, which is when back is enabled.
        binding.notificationsPermissionToolbar.setNavigationOnClickListener {
            finishWithCancel()
        }
        binding.descriptionText.text = getString(state.descriptionResId)
        binding.grantButton.text = getString(state.requestButtonLabelResId)
        binding.skipButton.text = getString(state.skipButtonLabelResId)
    }

    private fun onPermissionResult(granted: Boolean) {
        Logger2.debug("\uD83D\uDEAB Notifications permission request result: %s", granted)
        val activity = this
        // The launcher's boolean is only logged. The view model instead gets the permission state
        // read again from the system.
        viewModel.onPermissionRequestResult(activity.checkPermissionState(Permission.Notifications))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to the lazy binding inflates the layout here, before the collectors
        // touch any views.
        setContentView(binding.root)
        val owner = this
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null states are skipped, so nothing is rendered until the view model has a
                // state.
                viewModel.state.filterNotNull().collect {
                    onStateChange(it)
                }
            }
        }
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // These events are not filtered, so every emitted value triggers its action once
                // when it is collected.
                viewModel.events.collect {
                    onRequestStateChange(it)
                }
            }
        }
        binding.grantButton.setOnClickListener { onGrantClick() }
        binding.skipButton.setOnClickListener { onSkipClick() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when the user comes back from the permission dialog or
        // the settings screen.
        tracker.trackNotificationsPermission()
    }
}
