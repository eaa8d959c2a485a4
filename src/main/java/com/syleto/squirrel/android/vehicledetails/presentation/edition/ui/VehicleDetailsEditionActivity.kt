/*
 * Hosts the vehicle details edition flow: Hilt injects the navigator, then the Compose content
 * wraps a navigation host in the app theme and gives it the navigator's logout action.
 */
package com.syleto.squirrel.android.vehicledetails.presentation.edition.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.CommonNavigator
import app.theme.PixarTheme

@AndroidEntryPoint
class VehicleDetailsEditionActivity : VehicleDetailsEditionActivityBase() {

    @Inject
    lateinit var commonNavigator: CommonNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PixarTheme {
                // Remembered so recomposition keeps the same controller, which the nav host and
                // every step screen share.
                val navController = rememberNavController()
                VehicleDetailsNavHost(
                    navController = navController,
                    onLogout = commonNavigator::navigateToLogoutUser,
                )
            }
        }
    }
}
