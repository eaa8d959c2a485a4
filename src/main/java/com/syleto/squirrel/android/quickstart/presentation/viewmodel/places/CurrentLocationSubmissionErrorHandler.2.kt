/*
 * Turns an error raised while submitting the current location into a log entry and one Failure
 * result emitted to the given collector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import submission.SubmissionState

suspend fun currentLocationSubmissionErrorHandler(collector: FlowCollector<SubmissionState.Result>, throwable: Throwable) {
    Logger.error(throwable, "\ud83c\udfce\ufe0f Error when submitting current location as pick-up place")
    return collector.emit(SubmissionState.Result.Failure)
}
