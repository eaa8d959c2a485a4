/*
 * Lists two navigation targets: document capture and the pending-success screen.
 */
package app.ui.state

sealed interface NavigationEvent {
    data object OpenDocumentCapture : NavigationEvent
    data object OpenPendingSuccessScreen : NavigationEvent
}
