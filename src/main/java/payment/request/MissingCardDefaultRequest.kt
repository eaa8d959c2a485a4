/*
 * Payment request with the same prices, discount flag, mode and price details as
 * CompleteDefaultRequest, but with no card fields, since it implements only PaymentRequest.
 */
package payment.request

import com.syleto.squirrel.common.model.PaymentMode
import com.syleto.squirrel.common.model.PaymentPriceDetails
import kotlinx.parcelize.Parcelize

@Parcelize
data class MissingCardDefaultRequest(
    override val formattedPriceBeforeDiscount: String?,
    val isFreePayment: Boolean = false,
    override val formattedPriceToPay: String,
    override val hasDiscount: Boolean,
    override val mode: PaymentMode? = null,
    override val priceDetails: PaymentPriceDetails? = null,
) : PaymentRequest
