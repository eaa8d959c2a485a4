package com.syleto.squirrel.android.planning.presentation.viewmodel

import domain.NewTripRequestState
import domain.TripInstanceFlowSource
import kotlinx.coroutines.flow.Flow

/**
 * Provides the new trip request state flow of a [TripInstanceFlowSource].
 */
internal class LanriNoFlowProvider(private val source: TripInstanceFlowSource) :
    () -> Flow<NewTripRequestState> {

    /**
     * Call [TripInstanceFlowSource.invoke] source method to observe new trip request state.
     */
    override fun invoke(): Flow<NewTripRequestState> = source.invoke()
}
