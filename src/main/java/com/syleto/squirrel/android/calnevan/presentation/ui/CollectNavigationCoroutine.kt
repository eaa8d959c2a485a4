/*
 * Collects the view model's navigation events with a NavigationCollector. That collector calls
 * back into forwardNavigation, so each input reaches the activity's onNavigateToLiveScreen, and
 * collection suspends until the flow ends.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import navigation.OpenLiveCarpool

internal suspend fun collectNavigation(activity: CalneVanActivity) = CalneVanActivity
    .getViewModelFor(activity)
    .navigationEvents.collect(NavigationCollector(activity))

internal suspend fun forwardNavigation(activity: CalneVanActivity, value: OpenLiveCarpool.NavigationInput) = navigateToLive(activity, value)

private suspend fun navigateToLive(activity: CalneVanActivity, value: OpenLiveCarpool.NavigationInput) = activity.onNavigateToLiveScreen(value)
