package app.chat3

/**
 * Marker object for the chat state of a user the chat cannot authenticate
 */
object ChatUnauthenticatedState
