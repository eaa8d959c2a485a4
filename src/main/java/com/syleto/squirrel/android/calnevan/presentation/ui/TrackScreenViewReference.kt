/*
 * Wraps the trip-details analytics as a no-argument function that records one page view per call.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import analytics2.TripDetailsAnalytics

internal class TrackScreenViewReference(
    private val analytics: TripDetailsAnalytics
) : () -> Unit {

    override fun invoke() {
        analytics.trackPageView()
    }
}
