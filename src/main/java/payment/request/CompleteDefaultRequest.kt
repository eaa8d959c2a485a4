/*
 * Payment request that also carries card data, so one value works as both a PaymentRequest and a
 * CardInfo.
 */
package payment.request

import com.syleto.squirrel.common.model.CardBrand
import com.syleto.squirrel.common.model.PaymentMode
import com.syleto.squirrel.common.model.PaymentPriceDetails
import kotlinx.parcelize.Parcelize

@Parcelize
data class CompleteDefaultRequest(
    override val formattedPriceBeforeDiscount: String?,
    val isFreePayment: Boolean = false,
    override val formattedPriceToPay: String,
    override val brandName: CardBrand,
    override val lastFourDigits: String,
    override val hasDiscount: Boolean,
    override val mode: PaymentMode? = null,
    override val priceDetails: PaymentPriceDetails? = null,
) : PaymentRequest, CardInfo
