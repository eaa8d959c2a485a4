/*
 * Displays the confirmation screen shown after a request is sent, inside the app theme. It reports
 * two events through the injected tracker: a page view, and a click on the screen's single button,
 * which then opens the home screen.
 */
package com.syleto.squirrel.android.triprequest.presentation.ui

import app.analytics.messaging.MessagingAnalyticsTracker
import android.os.Bundle
import androidx.activity.compose.setContent
import javax.inject.Inject
import navigation2.HomeContract
import app.theme.PixarTheme
import androidx.core.os.observeScreenView

internal class RequestSentActivity : RequestSentActivityBase() {
    @Inject
    lateinit var tracker: MessagingAnalyticsTracker

    // The home screen's result is not used.
    private val launcher = registerForActivityResult(HomeContract()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PixarTheme {
                RequestSentScreen(
                    onButtonClick = ::onButtonClick,
                )
            }
        }
        observeScreenView(tracker::onRequestSentPageViewed)
    }

    private fun onButtonClick() {
        tracker.onRequestSentOkButtonClick()
        // The launcher was registered as a field when the activity was built, because
        // activity-result launchers must be registered before the activity starts; this call
        // passes a default HomeContract.Input.
        launcher.launch(HomeContract.Input())
    }
}
