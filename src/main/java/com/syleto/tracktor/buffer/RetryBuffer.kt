/*
 * Unbounded FIFO of TracktorData waiting to be resent. Every method delegates to one
 * ConcurrentLinkedQueue, which retryBuffer and buffer also expose directly, so callers can change
 * it outside these methods.
 */
package com.syleto.tracktor.buffer

import com.syleto.tracktor.model.TracktorData

import java.util.concurrent.ConcurrentLinkedQueue

open class RetryBuffer {

    val buffer = ConcurrentLinkedQueue<TracktorData>()

    open val retryBuffer: ConcurrentLinkedQueue<TracktorData>
        get() = buffer

    open fun add(tracktorData: TracktorData): Boolean {
        return buffer.add(tracktorData)
    }

    open fun isEmpty() = buffer.isEmpty()

    /**
     * Returns null when the queue is empty.
     */
    open fun poll(): TracktorData? = buffer.poll()

    open fun peek(): TracktorData? = buffer.peek()

    open fun remove(tracktorData: TracktorData) {
        buffer.remove(tracktorData)
    }

    open fun clear() {
        buffer.clear()
    }
}
