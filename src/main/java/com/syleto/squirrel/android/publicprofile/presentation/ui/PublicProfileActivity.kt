/*
 * Hosts the public profile screen, setting its Compose content inside the app theme and routing
 * logout requests to the injected navigator.
 */
package com.syleto.squirrel.android.publicprofile.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.CommonNavigator
import app.theme.PixarTheme

/**
 * Activity that displays a public user profile.
 */
@AndroidEntryPoint
class PublicProfileActivity : PublicProfileActivityBase() {
    @Inject
    lateinit var commonNavigator: CommonNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt fills commonNavigator during this call, so it must run before the lateinit field is
        // read below.
        super.onCreate(savedInstanceState)

        setContent {
            PixarTheme {
                PublicProfileScreen(onLogout = commonNavigator::navigateToLogoutUser)
            }
        }
    }
}
