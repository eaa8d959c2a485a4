/*
 * Wraps a TripInstanceActionSource as a no-argument function that returns its action list flow, so
 * consumers only depend on a plain function type.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.android.planning.presentation.actions.model.LanriNoAction
import domain.TripInstanceActionSource
import kotlinx.coroutines.flow.Flow

/**
 * Provides the trip instance actions flow of a [TripInstanceActionSource].
 */
internal class LanriNoActionsProvider(private val source: TripInstanceActionSource) :
    () -> Flow<List<LanriNoAction>> {
    override fun invoke(): Flow<List<LanriNoAction>> {
        return source.getLanriNoActions()
    }
}
