/*
 * Coroutine exception handler that logs any exception it receives as an error with a fixed
 * screen-view tracking message; the caller supplies the key it registers under.
 */
package com.syleto.squirrel.android.common.core.android

import kotlinx.coroutines.CoroutineExceptionHandler
import logging.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ScreenViewTrackingExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(exception, "Failed to track the screen view event")
    }
}
