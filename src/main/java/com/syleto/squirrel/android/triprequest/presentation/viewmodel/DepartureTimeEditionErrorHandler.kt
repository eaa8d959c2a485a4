package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import outcome.DepartureTimeEditionError

/**
 * Handles errors when editing the departure time of a carpool: logs them and emits
 * [DepartureTimeEditionError].
 */
internal class DepartureTimeEditionErrorHandler(
    private val flowCollector: FlowCollector<Any>,
    private val throwable: Throwable
) {

    suspend fun handle() {
        // Uses AppLogger.report, not AppLogger.e as StartNowErrorHandler does, and logs before
        // emitting DepartureTimeEditionError downstream.
        AppLogger.report(throwable, "🔍 Failed to edit carpool's departure time")
        flowCollector.emit(DepartureTimeEditionError)
    }
}
