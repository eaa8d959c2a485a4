package app.paymentcard

/**
 * Event markers for the registration form.
 */
sealed interface RegistrationEventMarker {
    /**
     * Stateless objects, so each marker is one shared instance.
     */
    object StartEvent: RegistrationEventMarker
    object FinishEvent: RegistrationEventMarker
}
