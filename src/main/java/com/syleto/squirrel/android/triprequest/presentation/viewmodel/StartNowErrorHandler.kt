package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import outcome.StartNowError

/**
 * Handles errors when immediately starting a carpool instance: logs them and emits [StartNowError].
 */
internal class StartNowErrorHandler(
    private val flowCollector: FlowCollector<Any>,
    private val throwable: Throwable
) {

    /**
     * Logging happens before the emit, so the error is still recorded even if emitting suspends or
     * throws downstream.
     */
    suspend fun handle() {
        AppLogger.e(throwable, "🔍 Error while immediately starting carpool instance")
        flowCollector.emit(StartNowError)
    }
}
