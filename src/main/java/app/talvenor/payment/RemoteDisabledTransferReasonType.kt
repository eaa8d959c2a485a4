/*
 * Enumerates the kinds of reason a transfer can be disabled for; values match by constant name,
 * and UNKNOWN is the reason's default type.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.payment.RemoteDisabledTransferReasonType")
enum class RemoteDisabledTransferReasonType {
    MINIMUM_AMOUNT_NOT_REACHED,
    IDENTITY_CHECK_REQUIRED,
    EMAIL_CHECK_REQUIRED,
    KYC_CHECK_REQUIRED,
    KYC_CHECK_IN_PROGRESS,
    UNKNOWN;
}
