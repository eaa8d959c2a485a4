/*
 * Holds a money amount as whole cents, for example 1250 for 12.50, alongside a preformatted
 * display string and its currency string.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.payment.RemotePaymentAmount")
data class RemotePaymentAmount(
    @SerialName("amount_cents")
    val amountCents: Int,
    @SerialName("amount_formatted")
    val amountFormatted: String,
    @SerialName("amount_currency")
    val amountCurrency: String,
)
