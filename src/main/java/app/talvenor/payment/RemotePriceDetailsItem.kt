/*
 * Serializable price details line item; image_url and subtitle may hold null, while title and
 * formatted_price must be strings.
 */
package app.talvenor.payment

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class RemotePriceDetailsItem(
    @SerialName("image_url")
    val imageUrl: String?,
    val title: String,
    val subtitle: String?,
    @SerialName("formatted_price")
    val formattedPrice: String
)
