package app.events

import kotlinx.coroutines.flow.Flow

/**
 * A source whose states are read as a flow (the ESC eligibility repository): each collection
 * emits what the source holds.
 */
interface EventSource {
    fun observeStates(): Flow<Event2>

    /** Idle: eligible; Loaded: not eligible; Loading: the call failed; Failed: the session is invalid. */
    enum class Event2 { Idle, Loaded, Loading, Failed }
}
