/*
 * Logs an uncaught failure of an activation update, then tracks it and emits the prepared message
 * event, so thrown exceptions end the same way as failed results.
 */
package com.syleto.squirrel.android.syvitra.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.Logger
import presentation.CarpoolReportEvent

class ActivationErrorHandler(
    private val viewModel: SyviTraViewModel,
    private val event: CarpoolReportEvent.ShowMessage
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.instance.error(exception, "Error while updating carpool report's activation")
        // emit suspends and handleException cannot, so the follow-up runs in a fresh coroutine in
        // viewModelScope.
        viewModel.viewModelScope.launch {
            viewModel.syviTraTracker.trackActivationFailure()
            viewModel.eventChannel.emit(event)
        }
    }
}
