/*
 * Hosts the custom carpool report screen in Compose under PixarTheme. Logging out from the screen
 * is delegated to a CommonNavigator created on this activity.
 */
package com.syleto.squirrel.android.syvitra.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import app.network3.MaintenanceCallbacks
import app.theme.PixarTheme
import dagger.hilt.android.AndroidEntryPoint
import navigation.CommonNavigator

/** The custom carpool report: a report between two chosen dates. */
@AndroidEntryPoint
class CustomSyviTraActivity : CustomSyviTraInjectedActivity() {

    lateinit var commonNavigator: MaintenanceCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PixarTheme {
                // The screen's onLogout is bound to navigateToLogoutUser of a navigator built from
                // this activity.
                CustomSyviTraScreen(onLogout = CommonNavigator(this)::navigateToLogoutUser)
            }
        }
    }
}
