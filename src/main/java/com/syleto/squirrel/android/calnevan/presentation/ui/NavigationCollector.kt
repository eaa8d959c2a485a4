/*
 * Flow collector for navigation inputs: each emitted value goes to forwardNavigation, which calls
 * the activity's onNavigateToLiveScreen and suspends the emission until that call returns.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import navigation.OpenLiveCarpool

internal class NavigationCollector(private val activity: CalneVanActivity) : FlowCollector<OpenLiveCarpool.NavigationInput> {

    override suspend fun emit(value: OpenLiveCarpool.NavigationInput) = handleNavigation(value)

    suspend fun handleNavigation(value: OpenLiveCarpool.NavigationInput) = forwardNavigation(activity, value)
}
