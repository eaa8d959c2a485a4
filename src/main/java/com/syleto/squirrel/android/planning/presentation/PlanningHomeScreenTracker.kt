/*
 * Exposes the tracker's planning home page view event as a no-argument function that fires it on
 * each call.
 */
package com.syleto.squirrel.android.planning.presentation

import app.analytics2.PlanningAnalyticsTracker

/**
 * Calls [PlanningAnalyticsTracker.trackPlanningHomeScreenView] when [invoke] is called.
 */
internal class PlanningHomeScreenTracker(private val receiver: PlanningAnalyticsTracker) : () -> kotlin.Unit {
  override fun invoke() = receiver.trackPlanningHomePageView()
}
