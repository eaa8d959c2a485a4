/*
 * Groups the limits for emitting, sizing and retrying events, each with a default value.
 */
package com.syleto.tracktor.configuration

data class TracktorConfiguration(
    val emitFrequencyInMs: Long = 2_000,
    val eventMaxCount: Int = 10,
    val eventMaxSizeInBytes: Int = 2500,
    val requestMaxSizeInBytes: Int = 10_000,
    val retriesFrequencyInMs: Long = 10_000,
    val retriesMax: Int = 5
)
