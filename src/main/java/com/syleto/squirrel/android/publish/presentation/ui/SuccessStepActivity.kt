/*
 * Shows a Compose success screen whose button logs a click and then closes the activity.
 * Navigation events from the view model are collected only while the activity is started, and each
 * event calls the shared navigator. Back presses are absorbed by an empty, always-enabled callback
 * that is registered at the end of onCreate.
 */
package com.syleto.squirrel.android.publish.presentation.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

import unnamed.AppTheme
import unnamed.BaseActivity
import unnamed.CommonNavigator
import unnamed.PublishTracker
import unnamed.SuccessStepScreen
import unnamed.SuccessStepViewModel
import unnamed.onBackPressedCallback

@AndroidEntryPoint
class SuccessStepActivity : BaseActivity() {

    @Inject
    lateinit var tracker: PublishTracker

    @Inject
    lateinit var commonNavigator: CommonNavigator

    private val viewModel: SuccessStepViewModel by viewModels()
    /**
     * Enabled from construction, and nothing disables it, so it stays active for the whole life of
     * the activity.
     */
    private val backPressCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back navigation is disabled on this screen.
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                SuccessStepScreen(onButtonClick = ::onButtonClick)
            }
        }
        onBackPressedCallback(tracker::trackSuccessScreenViewEvent)

        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts when it
            // returns, so no navigation runs while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.navigationEvents().collect {
                        commonNavigator.navigate()
                    }
                }
            }
        }

        // Registered last because the dispatcher offers a back press to the most recently added
        // enabled callback first.
        onBackPressedDispatcher.addCallback(backPressCallback)
    }

    /**
     * Records the click before finish() closes this screen; it does not go through the navigator.
     */
    private fun onButtonClick() {
        tracker.trackButtonClickEvent()
        finish()
    }
}
