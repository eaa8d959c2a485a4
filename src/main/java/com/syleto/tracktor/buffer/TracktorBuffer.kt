/*
 * Bounded in-memory queue of pending events. add accepts an event only while isSizeLimitReached
 * allows it, and the lock on the instance keeps that check and the insert together; direct access
 * through buffer or tracktorBuffer skips the lock.
 */
package com.syleto.tracktor.buffer

import com.syleto.tracktor.configuration.TracktorConfiguration
import com.syleto.tracktor.model.Event

import java.util.concurrent.ConcurrentLinkedQueue

open class TracktorBuffer(val tracktorConfiguration: TracktorConfiguration) {

    val buffer = ConcurrentLinkedQueue<Event>()

    val memoryHelper = MemoryHelper()

    open val tracktorBuffer: ConcurrentLinkedQueue<Event>
        get() {
            return buffer
        }

    open fun add(event: Event): Boolean {
        synchronized(this) {
            return if (!isSizeLimitReached(event)) {
                buffer.add(event)
            } else {
                false
            }
        }
    }

    open fun isEmpty(): Boolean {
        synchronized(this) {
            return buffer.isEmpty()
        }
    }

    open fun clear() {
        synchronized(this) {
            buffer.clear()
        }
    }

    fun remove(item: Event) {
        synchronized(this) {
            buffer.remove(item)
        }
    }

    /**
     * Serializes the whole queue on every call, so the cost grows with its contents. Example: with
     * eventMaxCount 50 the 51st event is rejected, and with a 1000-byte limit a 900-byte queue
     * rejects a 100-byte event, since 1000 >= 1000.
     */
    open fun isSizeLimitReached(event: Event): Boolean {
        val bufferWeight = memoryHelper.sizeOf(buffer)
        val eventWeight = memoryHelper.sizeOf(event)

        return buffer.size >= tracktorConfiguration.eventMaxCount || bufferWeight >= tracktorConfiguration.requestMaxSizeInBytes || bufferWeight + eventWeight >= tracktorConfiguration.requestMaxSizeInBytes
    }

}
