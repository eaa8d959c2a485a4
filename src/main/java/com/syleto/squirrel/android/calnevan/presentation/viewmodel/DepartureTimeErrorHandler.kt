/*
 * Logs a failed departure-time edit with logFailure, then emits DepartureTimeEditionFailed to the
 * given collector.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import result.DepartureTimeEditionFailed

/**
 * Handler for errors occurring when editing carpool's departure time fails.
 */
internal class DepartureTimeErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        error: Throwable
    ) {
        Logger.logFailure(error, "\uD83D\uDE97 Failed to edit carpool's departure time")

        // The error continues downstream as a value rather than being rethrown.
        collector.emit(DepartureTimeEditionFailed)
    }
}
