/*
 * Links the map view model's photo-check status to the activity through PhotoCheckStatusCollector
 * and emitPhotoCheckStatus. Unlike the itinerary job, the flow is collected directly, with no
 * lifecycle-aware wrapper.
 */
package com.syleto.squirrel.android.live.presentation.ui

import app.carpool.ui.PhotoCheckStatusUiState

internal object PhotoCheckStatusCollectJob {
    suspend fun collect(activity: LiveCarpoolActivity) {
        // Suspends for as long as the status flow keeps being collected.
        activity.mapViewModel.photoCheckStatusState()
            .collect(PhotoCheckStatusCollector(activity))
    }

    suspend fun emitPhotoCheckStatus(
        activity: LiveCarpoolActivity,
        state: PhotoCheckStatusUiState,
    ) {
        applyPhotoCheckStatus(activity, state)
    }

    private fun applyPhotoCheckStatus(
        activity: LiveCarpoolActivity,
        state: PhotoCheckStatusUiState,
    ) {
        activity.onPhotoCheckStatusStateChange(state)
    }
}
