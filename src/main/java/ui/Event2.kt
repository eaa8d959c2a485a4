/*
 * Four stateless singleton events, which compare equal by type alone.
 */
package ui

internal sealed interface Event {
    data object InvalidAuthToken : Event

    data object NavigateToHome : Event

    data object Progress : Event

    data object Close : Event
}
