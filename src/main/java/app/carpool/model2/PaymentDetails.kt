package app.carpool.model2

/**
 * The price of a trip request, as the server formats it.
 */
data class PaymentDetails(
    val price: String,
    val discountedPrice: String?,
    val paymentMode: PaymentMode2?,
) {
    enum class PaymentMode2 {
        PAY_IN_CASH,
        PAY_BY_BBL_VIA_PAYPAL,
        FREE,
        PAY_BY_BBL_TO_WALLET,
        PAY_TO_WALLET,
        PAY_ONLINE,
    }
}
