/*
 * Shows the referral-code success screen with two exits. The primary button records a click and
 * launches the referral contract, and the activity finishes whatever result comes back. The
 * secondary button finishes at once with result code 2. Back presses are swallowed, and page views
 * are reported through observeScreenView.
 */
package com.syleto.squirrel.android.referral.presentation.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.launch
import referral.analytics.ReferralAnalytics
import referral.ReferralContract
import javax.inject.Inject
import androidx.core.os.observeScreenView
import app.theme.PixarTheme

class ReferralSuccessActivity : ReferralSuccessBaseActivity() {

    @Inject
    lateinit var tracker: ReferralAnalytics

    /**
     * Registered in a property initializer so it exists before the activity starts. The steps are
     * the referral dashboard's; whatever it returns, this activity closes.
     */
    private val launcher: ActivityResultLauncher<Unit> = registerForActivityResult(ReferralContract()) {
        finish()
    }

    // Back navigation is disabled on this screen.
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {}
    }

    private fun onSecondaryButtonClick() {
        // Result code 2 is neither RESULT_OK nor RESULT_CANCELED, so the caller can tell this exit
        // apart from both.
        setResult(2)
        finish()
    }

    private fun onPrimaryButtonClick() {
        tracker.trackAddReferralCodeSuccessCompleteStepsButtonClick()
        // The activity does not finish here; it stays open until the launcher's result callback
        // calls finish.
        launcher.launch()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PixarTheme {
                ReferralSuccessScreen(
                    onPrimaryButtonClick = ::onPrimaryButtonClick,
                    onSecondaryButtonClick = ::onSecondaryButtonClick
                )
            }
        }
        onBackPressedDispatcher.addCallback(backPressCallback)
        observeScreenView(tracker::trackAddReferralCodeSuccessPageView)
    }
}
