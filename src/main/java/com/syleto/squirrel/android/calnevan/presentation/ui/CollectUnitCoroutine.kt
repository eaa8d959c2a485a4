/*
 * Collects the view model's back events, and each one calls navigateBackFor on the activity.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

internal suspend fun collectUnit(activity: CalneVanActivity) = CalneVanActivity
    .getViewModelFor(activity)
    .backEvents.collect(UnitCollector(activity))
