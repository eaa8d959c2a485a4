/*
 * Price details for JSON mapping: formattedPrice is required, the discounted price may be null,
 * and mode becomes null when the field is absent.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePaymentDetails(
    @SerialName("formatted_discounted_price")
    val formattedDiscountedPrice: String?,
    @SerialName("formatted_price")
    val formattedPrice: String,
    val mode: RemotePaymentMode? = null
)
