/*
 * Shows the promo-code success screen in a success-toned theme and lets the user leave only
 * through its single button, which records a click, returns RESULT_OK and finishes. Back presses
 * are swallowed by a callback registered after the content is set, and page views are reported
 * through observeScreenView.
 */
package com.syleto.squirrel.android.referral.presentation.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import referral.analytics.ReferralAnalytics
import javax.inject.Inject
import androidx.core.os.observeScreenView
import app.theme.PixarTheme
import app.theme.StatusTone

class PromoCodeSuccessActivity : PromoCodeSuccessBaseActivity() {

    @Inject
    lateinit var tracker: ReferralAnalytics

    // Back navigation is disabled on this screen.
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {}
    }

    /**
     * The result is set before finish so that the calling activity receives RESULT_OK.
     */
    private fun onButtonClick() {
        tracker.trackAddPromoCodeSuccessCarpoolButtonClick()
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PixarTheme(statusTone = StatusTone.Success) {
                PromoCodeSuccessScreen(onButtonClick = ::onButtonClick)
            }
        }
        onBackPressedDispatcher.addCallback(backPressCallback)
        observeScreenView(tracker::trackAddPromoCodeSuccessPageView)
    }
}
