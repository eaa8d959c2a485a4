/*
 * Shows the price details screen, passes the price details screen-view tracker to trackScreenView
 * on every onCreate, and while the activity is started turns each close event from the view model
 * into a back navigation and each message resource into an error alert.
 */
package com.syleto.squirrel.android.pricedetails.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syleto.squirrel.android.pricedetails.presentation.viewmodel.PriceDetailsViewModelV2
import common.AlerterHandler
import common.trackScreenView
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.CommonNavigator
import tracking.Tracker

class PriceDetailsActivityV2 : BaseActivity() {

    @Inject
    lateinit var commonNavigator: CommonNavigator
    @Inject
    lateinit var alerterHandler: AlerterHandler
    @Inject
    lateinit var tracker: Tracker

    private val viewModel: PriceDetailsViewModelV2 by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent { PriceDetailsScreen() }
        trackScreenView(tracker::trackPriceDetailsScreenViewEvent)

        lifecycleScope.launch {
            // Both collectors are cancelled when the activity drops below STARTED and relaunched
            // when it returns, so neither navigation nor alerts run while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A collect call suspends until it is cancelled, so each flow needs its own child
                // coroutine; collected one after the other, the second would never start.
                launch {
                    viewModel.closeEvent.collect {
                        commonNavigator.navigateBack()
                    }
                }
                launch {
                    viewModel.messageResource.collect(alerterHandler::showError)
                }
            }
        }
    }
}
