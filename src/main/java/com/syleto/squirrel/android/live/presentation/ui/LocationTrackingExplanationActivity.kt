package com.syleto.squirrel.android.live.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import app.network3.MaintenanceCallbacks

/**
 * Explains why the app tracks the location during a live carpool; an invalid session ends in the
 * maintenance/logout flow.
 */
class LocationTrackingExplanationActivity : LocationTrackingExplanationActivityBase() {

    lateinit var maintenanceCallbacks: MaintenanceCallbacks

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LocationTrackingExplanationScreen(onLogout = { maintenanceCallbacks.onMaintenanceStart() })
        }
    }
}
