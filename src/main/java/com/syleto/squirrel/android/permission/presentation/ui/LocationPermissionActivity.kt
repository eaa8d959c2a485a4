/*
 * Hosts the location permission screen, whose Compose content comes entirely from
 * PermissionComposables.content.
 */
package com.syleto.squirrel.android.permission.presentation.ui

import android.os.Bundle
import androidx.activity.compose.setContent

class LocationPermissionActivity : HiltLocationPermissionActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent(content = PermissionComposables.content)
    }
}
