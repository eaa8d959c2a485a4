/*
 * Handles errors in the current-location submission flow by logging the cause and then emitting
 * SuggestionEvent.Result.Failure, so collectors receive a failure result instead of the exception.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import suggestion.SuggestionEvent

internal object CurrentLocationSubmissionErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<SuggestionEvent.Result>, cause: Throwable) {
        Logger.error(cause, "🏎️ Error when submitting current location as pick-up place")
        collector.emit(SuggestionEvent.Result.Failure)
    }
}
