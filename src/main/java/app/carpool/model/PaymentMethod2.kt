package app.carpool.model

/**
 * Represents payment methods supported in Carpooling flow
 */
sealed interface PaymentMethod2 {

    /**
     * Every method is a data object with no fields, so it names the method and carries no payment
     * details.
     */
    data object Online : PaymentMethod2

    /**
     * Cash payment
     */
    data object Cash : PaymentMethod2
    data object Free : PaymentMethod2
    data object DailyToUserWallet : PaymentMethod2
    data object PayPal : PaymentMethod2
    data object CarpoolerToUserWallet : PaymentMethod2
}
