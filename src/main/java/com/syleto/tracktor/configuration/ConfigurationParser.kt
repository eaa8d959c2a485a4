/*
 * Maps a configuration JSON object onto TracktorConfiguration. All six keys are required: getLong
 * and getInt throw JSONException when a key is missing or cannot be read as a number, and the
 * whole read fails. For example, emit_frequency 5000 and retries_max 3 give emitFrequencyInMs 5000
 * and retriesMax 3.
 */
package com.syleto.tracktor.configuration

import org.json.JSONException
import org.json.JSONObject

class ConfigurationParser() {

    val EMIT_FREQUENCY_ID = "emit_frequency"
    val EVENT_MAX_COUNT_ID = "event_max_count"
    val EVENT_MAX_SIZE_ID = "event_max_size"
    val REQUEST_MAX_SIZE_ID ="request_max_size"
    val RETRIES_FREQUENCY_ID = "retries_frequency"
    val RETRIES_MAX_ID = "retries_max"

    @Throws(JSONException::class)
    fun readConfigurationFromJson(configurationJson: JSONObject) : TracktorConfiguration {
        val emitFrequencyInMs = configurationJson.getLong(EMIT_FREQUENCY_ID)
        val eventMaxCount = configurationJson.getInt(EVENT_MAX_COUNT_ID)
        val eventMaxSize = configurationJson.getInt(EVENT_MAX_SIZE_ID)
        // request_max_size becomes requestMaxSizeInBytes and event_max_size becomes
        // eventMaxSizeInBytes, both read as ints.
        val requestMaxSizeInByte = configurationJson.getInt(REQUEST_MAX_SIZE_ID)
        val retryFrequencyInMs = configurationJson.getLong(RETRIES_FREQUENCY_ID)
        val retryMax = configurationJson.getInt(RETRIES_MAX_ID)

        val tracktorConfiguration = TracktorConfiguration(
                emitFrequencyInMs = emitFrequencyInMs,
                eventMaxCount = eventMaxCount,
                eventMaxSizeInBytes = eventMaxSize,
                requestMaxSizeInBytes = requestMaxSizeInByte,
                retriesFrequencyInMs = retryFrequencyInMs,
                retriesMax = retryMax)

        return tracktorConfiguration
    }
}
