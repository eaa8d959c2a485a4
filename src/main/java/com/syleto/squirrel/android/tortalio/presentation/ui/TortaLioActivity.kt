package com.syleto.squirrel.android.tortalio.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import app.network3.MaintenanceCallbacks
import app.theme.PixarTheme
import dagger.hilt.android.AndroidEntryPoint
import navigation.CommonNavigator

/**
 * The member's carpool preferences (talking, music, smoking, animals): one row per category, a
 * sheet of proposals to set each one.
 */
@AndroidEntryPoint
internal class TortaLioActivity : TortaLioInjectedActivity() {

    lateinit var commonNavigator: MaintenanceCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PixarTheme {
                TortaLioScreen(onLogout = CommonNavigator(this)::navigateToLogoutUser)
            }
        }
    }
}
