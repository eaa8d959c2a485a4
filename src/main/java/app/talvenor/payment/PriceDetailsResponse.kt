package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ── Price details response ────────────────────────────────────────────────────
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.payment.RemotePriceDetailsContentResponse")
data class PriceDetailsResponse(
    val title: String,
    @SerialName("total_price_title") val totalPriceTitle: String,
    @SerialName("total_price_subtitle") val totalPriceSubtitle: String?,
    @SerialName("total_price_formatted_amount") val totalPriceFormattedAmount: String,
    @SerialName("price_details_items") val priceDetailsItems: List<RemotePriceDetailsItem>?,
)
