package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import result.StartNowFailed

/**
 * Handler for errors occurring when immediately starting a carpool instance fails.
 */
internal class StartNowErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        error: Throwable
    ) {
        Logger.e(error, "\uD83D\uDE97 Error while immediately starting carpool instance")

        // Failure reaches the collector as a StartNowFailed value; the error itself is not
        // rethrown.
        collector.emit(StartNowFailed)
    }
}
