/*
 * Open holder exposing an EventDispatcher that subclasses may override.
 */
package app.consent

internal open class EventsRepositoryHolder(
    open val eventsRepository: EventDispatcher
) {
}
