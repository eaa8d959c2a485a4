/*
 * Carries whether a transfer is allowed, read from transfer_available, plus the reasons read from
 * transfer_unavailable_reasons, a list that may be null.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.payment.RemotePaymentAccountTransfer")
data class RemotePaymentAccountTransfer(
    @SerialName("transfer_available")
    val isTransferEnabled: Boolean,
    @SerialName("transfer_unavailable_reasons")
    val disabledTransferReasons: List<RemoteDisabledTransferReason>?,
)
