/*
 * Entry point that turns named, versioned payloads into timestamped events for BufferRepository.
 * add builds a TracktorEvent from a string map, and addGraph builds a TracktorGraphEvent from any
 * Serializable. Both stamp the current formatted date and drop empty maps or null payloads without
 * notice. flush requests an immediate send only when NetworkHelper reports a connection, and end
 * passes shutdown to the repository.
 */
package com.syleto.tracktor.buffer

import com.syleto.tracktor.helper.DateFormatingHelper
import com.syleto.tracktor.helper.NetworkHelper
import com.syleto.tracktor.model.TracktorEvent
import com.syleto.tracktor.model.TracktorGraphEvent

import java.io.Serializable

open class TracktorBufferClient(val networkHelper: NetworkHelper,
                                val dateFormatingHelper: DateFormatingHelper,
                                val bufferRepository: BufferRepository) {

    open fun add(name: String, version: Int, payload: Map<String, String>) {
        if (payload.isNotEmpty()) {
            bufferRepository.add(createTracktorEvent(name, version, payload))
        }
    }

    open fun addGraph(name: String, version: Int, payload: Serializable?) {
        if (payload != null) {
            bufferRepository.add(createTracktorEventGraph(name, version, payload))
        }
    }

    open fun createTracktorEvent(name: String, version: Int, payload: Map<String, String>): TracktorEvent =
            TracktorEvent(name, version, payload, dateFormatingHelper.formatCurrentDate())

    open fun createTracktorEventGraph(name: String, version: Int, payload: Serializable): TracktorGraphEvent =
            TracktorGraphEvent(name, version, payload, dateFormatingHelper.formatCurrentDate())

    open fun flush() {
        // When offline the call does nothing, leaving events buffered.
        if (networkHelper.isConnected()) {
            bufferRepository.flushImmediately()
        }
    }

    open fun end() {
        bufferRepository.end()
    }
}
