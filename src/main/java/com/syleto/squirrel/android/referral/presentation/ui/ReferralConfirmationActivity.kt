/*
 * Shows the referral confirmation Compose screen and turns the view model's navigation states into
 * ways of leaving the activity. onCreate sets the themed content, then collects navigationState
 * while the activity is started and passes each value to onNavigationStateChanged. Finished
 * returns result code 2 and closes only this activity, Closed launches the exit contract and
 * closes the task, and other states do nothing.
 */
package com.syleto.squirrel.android.referral.presentation.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.launch
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syleto.squirrel.android.referral.presentation.viewmodel.ReferralConfirmationViewModel
import contract.ReferralExitContract
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import model.ReferralConfirmationNavigationState
import theme.AppTheme

@AndroidEntryPoint
class ReferralConfirmationActivity : ComponentActivity() {

    private val viewModel: ReferralConfirmationViewModel by viewModels()

    /**
     * Registered at construction, before the activity starts, as the result API requires; the
     * empty callback ignores any result.
     */
    private val launcher: ActivityResultLauncher<Unit> = registerForActivityResult(ReferralExitContract()) { }

    private fun onNavigationStateChanged(newState: ReferralConfirmationNavigationState) {
        when (newState) {
            ReferralConfirmationNavigationState.Finished -> {
                setResult(2)
                finish()
            }
            ReferralConfirmationNavigationState.Closed -> {
                // Opens the next screen, then closes every activity of this task
                launcher.launch()
                finishAffinity()
            }
            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                ReferralConfirmationScreen(viewModel = viewModel)
            }
        }

        this.lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted on each return, so navigation
            // never acts while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationState.collect {
                    onNavigationStateChanged(it)
                }
            }
        }
    }
}
