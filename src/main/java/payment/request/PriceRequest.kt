/*
 * Gives the formatted price to pay, a discount flag and a nullable price before discount.
 */
package payment.request

interface PriceRequest {
    val hasDiscount: Boolean
    val formattedPriceBeforeDiscount: String?
    val formattedPriceToPay: String
}
