package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import sb.NavigationDevice
import sb.NavigationState

/**
 * Builds a NavigationState.Navigate from the given device and string, passing both through
 * unchanged with no checks or defaults.
 */
private class NavigationStateMapper {
    suspend operator fun invoke(device: NavigationDevice, value: String): NavigationState.Navigate =
        NavigationState.Navigate(device, value)
}
