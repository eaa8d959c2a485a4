/*
 * Pairs a card network's type string with its logo URL.
 */
package payment

data class PaymentCardNetwork(
    val cardType: String,
    val cardLogoUrl: String,
)
