/*
 * Serializes an Event by its runtime subtype, so the fields of TracktorEvent, TracktorGraphEvent
 * or FailureEvent are written, not just those of the declared type.
 */
package com.syleto.tracktor.network

import com.syleto.tracktor.model.Event
import com.syleto.tracktor.model.FailureEvent
import com.syleto.tracktor.model.TracktorEvent
import com.syleto.tracktor.model.TracktorGraphEvent
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class EventTypeAdapter : JsonSerializer<Event> {

    override fun serialize(src: Event, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // Passing the concrete class keeps Gson from calling this adapter again, since it is
        // registered for Event alone; other subtypes use a default Gson without the snake_case
        // policy.
        return when (src) {
            is TracktorEvent -> context.serialize(src, TracktorEvent::class.java)
            is TracktorGraphEvent -> context.serialize(src, TracktorGraphEvent::class.java)
            is FailureEvent -> context.serialize(src, FailureEvent::class.java)
            else -> Gson().toJsonTree(src)
        }
    }
}
