package app.chat3

/**
 * Marker object for the idle chat state
 */
object ChatIdleState
