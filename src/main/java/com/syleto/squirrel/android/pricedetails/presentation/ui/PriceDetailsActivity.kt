/*
 * Shows the price details screen in Compose and reports its page view through the tracker. While
 * the activity is started, it sends view model completion events to the maintenance callback and
 * result codes to the message display.
 */
package com.syleto.squirrel.android.pricedetails.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.os.MessageDisplay
import androidx.core.os.observeScreenView
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import app.theme.PixarTheme
import pricedetails.analytics.PriceDetailsAnalytics
import pricedetails2.PriceDetailsViewModel

class PriceDetailsActivity : PriceDetailsActivityBase() {
    @Inject
    lateinit var tracker: PriceDetailsAnalytics

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var alerterHandler: MessageDisplay

    private val viewModel by viewModels<PriceDetailsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { PixarTheme { PriceDetailsScreen() } }
        observeScreenView(tracker::trackPriceDetailsPageView)
        lifecycleScope.launch {
            // Both collectors are cancelled when the activity falls below STARTED and relaunched
            // when it returns, so nothing is handled while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collect suspends until its flow ends, so each stream gets its own child
                // coroutine; collecting them one after the other would hold up the second.
                launch {
                    viewModel.completionEvents.collect { commonNavigator.onMaintenanceStart() }
                }
                launch {
                    viewModel.resultCodes.collect(alerterHandler::showError)
                }
            }
        }
    }
}
