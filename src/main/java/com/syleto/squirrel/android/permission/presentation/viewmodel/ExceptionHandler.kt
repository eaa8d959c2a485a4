/*
 * Logs any uncaught exception from a coroutine launched with this context as an error, using a
 * fixed message about marking the notifications permission as requested.
 */
package com.syleto.squirrel.android.permission.presentation.viewmodel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import logging.Logger

internal object ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(
            exception, "🚫 Error while marking the notifications permission as 'requested'"
        )
    }
}
