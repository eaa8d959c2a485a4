/*
 * Flow collector for photo-check states that passes each state, in order, through
 * PhotoCheckStatusCollectJob to the activity's state-change handler.
 */
package com.syleto.squirrel.android.live.presentation.ui

import app.carpool.ui.PhotoCheckStatusUiState

internal class PhotoCheckStatusCollector(
    private val activity: LiveCarpoolActivity,
) : kotlinx.coroutines.flow.FlowCollector<PhotoCheckStatusUiState> {
    override suspend fun emit(value: PhotoCheckStatusUiState) {
        handlePhotoCheckStatus(value)
    }

    suspend fun handlePhotoCheckStatus(state: PhotoCheckStatusUiState) {
        PhotoCheckStatusCollectJob.emitPhotoCheckStatus(activity, state)
    }
}
