/*
 * Collects photo-check states like PhotoCheckStatusCollector, but hands each state with the
 * activity to LiveEventCollector.emitLiveEvent rather than PhotoCheckStatusCollectJob.
 */
package com.syleto.squirrel.android.live.presentation.ui

import app.carpool.ui.PhotoCheckStatusUiState

internal class PhotoCheckStatusRetryCollector(
    private val activity: LiveCarpoolActivity,
) : kotlinx.coroutines.flow.FlowCollector<PhotoCheckStatusUiState> {
    override suspend fun emit(value: PhotoCheckStatusUiState) {
        handlePhotoCheckStatus(value)
    }

    suspend fun handlePhotoCheckStatus(state: PhotoCheckStatusUiState) {
        LiveEventCollector.emitLiveEvent(activity, state)
    }
}
