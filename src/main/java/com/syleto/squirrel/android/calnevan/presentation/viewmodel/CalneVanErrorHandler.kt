/*
 * Logs a failed carpool-details fetch, then emits CarpoolDetailsFailed to the given collector
 * instead of rethrowing.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import result.CarpoolDetailsFailed

/**
 * Handler for errors occurring when fetching carpool's details fails.
 */
internal class CalneVanErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        error: Throwable
    ) {
        Logger.logError(error, "\uD83D\uDE97 Error while fetching the carpool details")

        // The failure becomes a value that the collector handles like any other.
        collector.emit(CarpoolDetailsFailed)
    }
}
