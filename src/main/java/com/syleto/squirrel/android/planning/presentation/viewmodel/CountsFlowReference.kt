/*
 * Exposes ObserveTripInstanceCounts as a no-argument function; each call invokes the use case
 * again and returns its flow of integer counts keyed by string.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import usecase.ObserveTripInstanceCounts

/**
 * Reference to [ObserveTripInstanceCounts.invoke].
 */
internal class CountsFlowReference(private val receiver: ObserveTripInstanceCounts) : () -> Flow<Map<String, Int>> {
    override fun invoke() = receiver.invoke()
}
