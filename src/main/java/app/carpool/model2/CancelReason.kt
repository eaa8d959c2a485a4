package app.carpool.model2

/**
 * The reason a trip instance is cancelled for; the trip-instance repository sends none to the
 * server.
 */
sealed interface CancelReason
