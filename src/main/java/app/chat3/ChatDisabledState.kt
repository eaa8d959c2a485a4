package app.chat3

/**
 * Marker object for the disabled chat state
 */
object ChatDisabledState
