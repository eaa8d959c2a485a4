/*
 * Handles a failed trip-instance fetch by logging the Throwable with a fixed message; it emits
 * nothing to the collector.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import intent.IntentScope
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

@Suppress("NOTHING_TO_INLINE")
private class FetchLanriNoErrorHandler {
    suspend inline operator fun invoke(
        collector: FlowCollector<IntentScope>,
        error: Throwable
    ) = Logger.Companion.error(error, "📅 Failed to fetch the Trip Instance")
}
