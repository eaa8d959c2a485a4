/*
 * Thin delegating front over TracktorBufferHelper: adding an event falls back to
 * flushImmediatelyThenAddEvent when addNewEventToBuffer returns false, while flushing and ending
 * pass straight through.
 */
package com.syleto.tracktor.buffer

import com.syleto.tracktor.model.Event

open class BufferRepository(val tracktorBufferHelper: TracktorBufferHelper) {

    open fun add(event: Event) {
        if (!tracktorBufferHelper.addNewEventToBuffer(event)) {
            tracktorBufferHelper.flushImmediatelyThenAddEvent(event)
        }
    }

    open fun flushImmediately() {
        tracktorBufferHelper.flushImmediately()
    }

    open fun end() {
        tracktorBufferHelper.end()
    }

    val TAG = "BufferRepository"
}
