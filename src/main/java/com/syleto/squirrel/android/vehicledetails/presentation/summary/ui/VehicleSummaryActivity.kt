/*
 * Shows the vehicle summary Compose screen inside PixarTheme and passes the screen's logout
 * callback to the injected CommonNavigator.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.summary.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import javax.inject.Inject
import navigation.CommonNavigator
import app.theme.PixarTheme

class VehicleSummaryActivity : VehicleSummaryActivityBase() {

    /**
     * This must be injected before setContent composes, because the bound reference reads it and
     * an unset lateinit throws.
     */
    @Inject
    lateinit var commonNavigator: CommonNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PixarTheme {
                VehicleSummaryScreen(
                    onLogout = commonNavigator::navigateToLogoutUser,
                )
            }
        }
    }
}
