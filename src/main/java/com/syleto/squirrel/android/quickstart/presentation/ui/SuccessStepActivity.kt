/*
 * Shows a success screen after a request is sent, tracks its view and OK click, and closes when OK
 * is tapped. While the activity is at least started, each view model event calls
 * onMaintenanceStart on the injected navigator. An always-enabled back callback swallows back
 * presses, leaving the OK button as the screen's own exit.
 */
package com.syleto.squirrel.android.quickstart.presentation.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import androidx.core.os.observeScreenView
import app.theme.PixarTheme
import quickstart.tracking.QuickstartEventTracker
import quickstart.viewmodel.SuccessStepViewModel

class SuccessStepActivity : SuccessStepActivityBase() {

    private val viewModel: SuccessStepViewModel by viewModels()
    private val backPressedCallback = BackPressedCallback()

    @Inject
    lateinit var tracker: QuickstartEventTracker

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PixarTheme {
                SuccessStepScreen(onButtonClick = ::onButtonClick)
            }
        }
        observeScreenView(tracker::trackRequestSentSuccessPageView)
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so events are not handled
            // while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.events.collect {
                        // The event value is ignored, so every emission leads to the same call.
                        commonNavigator.onMaintenanceStart()
                    }
                }
            }
        }
        onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    private fun onButtonClick() {
        tracker.trackRequestSentSuccessPageOkButtonClick()
        finish()
    }

    /**
     * Created enabled and never disabled, so back does nothing here.
     */
    private class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // no-op
        }
    }
}
