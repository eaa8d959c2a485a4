/*
 * Collects the view model's state flow with a CalneVanStateCollector. Each state goes back through
 * forwardState to the activity's onCalneVanStateChange, in the order the states are emitted.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import carpool.details.CalneVanUiState

internal suspend fun collectState(activity: CalneVanActivity) = CalneVanActivity
    .getViewModelFor(activity)
    .state.collect(CalneVanStateCollector(activity))

internal suspend fun forwardState(activity: CalneVanActivity, value: CalneVanUiState) = applyState(activity, value)

private suspend fun applyState(activity: CalneVanActivity, value: CalneVanUiState) = activity.onCalneVanStateChange(value)
